/*
 * Fetches a list of games and maps each reply entry to a GameModel. Four factory methods build the
 * request body and also set two static fields that are read later: WS_DATA for the endpoint, and
 * isRequestAllGames to choose the parser. Because both fields are static, a factory must be called
 * just before the task runs, and the last call made decides how every instance sends and parses.
 * createRequestAllGames selects CommonTasksMethods.getAllGamesDates; the other three select
 * CommonTasksMethods.getGame.
 */
package net.renmefen.fiba.ksoap2.tasks;

import java.util.ArrayList;

import net.renmefen.fiba.ksoap2.wsclient.AbstractProgressableAsyncTask;
import net.renmefen.fiba.models.GameModel;
import net.renmefen.fiba.models.WSDataModel;
import net.renmefen.fiba.models.WSRequestModel;
import net.renmefen.fiba.util.CompetitionTest;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetGamesTask extends AbstractProgressableAsyncTask<SoapObject, ArrayList<GameModel>> {

	// Web service info, set in createRequest...(...)
	private static WSDataModel WS_DATA;
	/**
	 * Chooses the per-entry parser. Each factory sets it explicitly, so a previous all-games
	 * request does not carry over to the next one.
	 */
	private static boolean isRequestAllGames = false;

	private static PropertyInfo getProperty(String propertyName, String propertyValue) {
		PropertyInfo prop = new PropertyInfo();
		prop.setNamespace(WS_DATA.getNamespace());
		prop.setName(propertyName);
		prop.setValue(propertyValue);

		return prop;
	}

	/*
	 * @return object contains body parameters to invoke service
	 */
	public static SoapObject createRequest(WSDataModel wsInitData) {
		WS_DATA = wsInitData;
		isRequestAllGames = false;
		SoapObject request = new SoapObject(WS_DATA.getNamespace(), WS_DATA.getMethodName());
		// Fixed round and date range. Unlike the WSRequestModel overload, this one adds no teamID.
		request.addProperty(getProperty("roundID", CompetitionTest.ParentRoundID));
		request.addProperty(getProperty("dateFrom", "2005-09-01"));
		request.addProperty(getProperty("dateTo", "2005-09-17"));

		return request;
	}

	/*
	 * @return object contains body parameters to invoke service
	 */
	public static SoapObject createRequest(WSRequestModel wsRequest, WSDataModel wsInitData) {
		WS_DATA = wsInitData;
		isRequestAllGames = false;
		SoapObject request = new SoapObject(WS_DATA.getNamespace(), WS_DATA.getMethodName());
		request.addProperty(getProperty("roundID", wsRequest.getRoundID()));
		request.addProperty(getProperty("dateFrom", wsRequest.getDateFrom()));
		request.addProperty(getProperty("dateTo", wsRequest.getDateTo()));
		// This overload always sends teamID as the text 0; the caller chooses only the round and
		// the dates.
		request.addProperty(getProperty("teamID", "0"));

		return request;
	}

	/*
	 * @return object contains body parameters to invoke service
	 * 
	 * @isRequestAllGames makes the response be parsed with
	 * getAllGamesDates(...)
	 */
	public static SoapObject createRequestAllGames(WSDataModel wsInitData) {
		WS_DATA = wsInitData;
		isRequestAllGames = true;
		SoapObject request = new SoapObject(WS_DATA.getNamespace(), WS_DATA.getMethodName());
		// Round and dates are fixed literals here rather than values from CompetitionTest.
		request.addProperty(getProperty("roundID", "8722"));
		request.addProperty(getProperty("dateFrom", "2013-09-04"));
		request.addProperty(getProperty("dateTo", "2013-09-22"));

		return request;
	}

	/*
	 * @return object contains body parameters to invoke service
	 */
	public static SoapObject createRequestTeamGames(int teamID, WSDataModel wsInitData) {
		WS_DATA = wsInitData;
		isRequestAllGames = false;
		SoapObject request = new SoapObject(WS_DATA.getNamespace(), WS_DATA.getMethodName());
		request.addProperty(getProperty("roundID", CompetitionTest.ParentRoundID));
		request.addProperty(getProperty("dateFrom", "2013-01-01"));
		request.addProperty(getProperty("dateTo", "2013-12-12"));
		// teamID is sent as decimal text, together with the round from CompetitionTest and a fixed
		// date range.
		request.addProperty(getProperty("teamID", String.valueOf(teamID)));

		return request;
	}

	/**
	 * Executes a background SOAP request
	 */
	@Override
	protected ArrayList<GameModel> performTaskInBackground(SoapObject parameter) throws Exception {
		ArrayList<GameModel> result = new ArrayList<GameModel>();
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.setOutputSoapObject(parameter);

		HttpTransportSE httpTransport = new HttpTransportSE(WS_DATA.getWsdlUrl());
		httpTransport.debug = true;// check response in httpTransport.responseDump;
		httpTransport.call(WS_DATA.getNamespace() + WS_DATA.getMethodName(), soapEnvelope);

		if (soapEnvelope.bodyIn instanceof SoapObject) {
			SoapObject response = (SoapObject) soapEnvelope.bodyIn;
			result = parseSOAPResponse(response);
		} else if (soapEnvelope.bodyIn instanceof SoapFault) {
			// server didn't send SoapObject no result, throw Exception
			SoapFault fault = (SoapFault) soapEnvelope.bodyIn;
			throw new Exception(fault.getMessage());
		}
		return result;
	}

	private ArrayList<GameModel> parseSOAPResponse(SoapObject sop) {
		ArrayList<GameModel> games = new ArrayList<GameModel>();
		GameModel game = null;
		// A null result element leaves the list empty.
		SoapObject gamesResult = (SoapObject) sop.getProperty(WS_DATA.getResult());
		if (gamesResult != null) {
			for (int i = 0; i < gamesResult.getPropertyCount(); i++) {
				SoapObject gameProperty = (SoapObject) gamesResult.getProperty(i);
				// The flag is read at parse time, so it reflects the factory called most recently.
				if (!isRequestAllGames) {
					game = CommonTasksMethods.getGame(gameProperty);
				} else {
					game = CommonTasksMethods.getAllGamesDates(gameProperty);// for
																			// getting
																			// all
																			// dates
				}
				games.add(game);
			}
		}
		return games;
	}
}
