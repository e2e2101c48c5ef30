/*
 * Loads the leaders of one statistics category from a SOAP method and builds a
 * StatisticsPlayerModel per entry. createRequest sends the fixed competition, season and parent
 * round from CompetitionTest with the category. It also stores the WSDataModel in the static
 * WS_DATA read by getProperty, the background call and the parser, so it must run before the task
 * executes. Each entry combines the player from CommonTasksMethods.getBoxScorePlayer, the team
 * from getTeam and the four category values. A SOAP fault is rethrown as an exception with its
 * message.
 */
package net.renmefen.fiba.ksoap2.tasks;

import java.util.ArrayList;

import net.renmefen.fiba.ksoap2.wsclient.AbstractProgressableAsyncTask;
import net.renmefen.fiba.models.BoxScorePlayerModel;
import net.renmefen.fiba.models.StatisticsPlayerModel;
import net.renmefen.fiba.models.TeamModel;
import net.renmefen.fiba.models.WSDataModel;
import net.renmefen.fiba.util.CompetitionTest;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Lists the player leaders of one statistics category, best first: each player with his team,
 * his statistics totals (s_g games) and the category's games, total, attempts and average.
 */
public class GetPlayerStatsTask extends
		AbstractProgressableAsyncTask<SoapObject, ArrayList<StatisticsPlayerModel>> {

	private static WSDataModel WS_DATA;

	private static PropertyInfo getProperty(String name, String value) {
		PropertyInfo property = new PropertyInfo();
		property.setNamespace(WS_DATA.getNamespace());
		property.setName(name);
		property.setValue(value);
		return property;
	}

	public static SoapObject createRequest(String statsCategory, WSDataModel wsInitData) {
		WS_DATA = wsInitData;
		SoapObject request = new SoapObject(WS_DATA.getNamespace(), WS_DATA.getMethodName());
		request.addProperty(getProperty("competitionID", CompetitionTest.CompetitionID));
		request.addProperty(getProperty("season", CompetitionTest.Year));
		request.addProperty(getProperty("roundID", CompetitionTest.ParentRoundID));
		request.addProperty(getProperty("category", statsCategory));
		request.addProperty(getProperty("topN", "24"));
		return request;
	}

	@Override
	protected ArrayList<StatisticsPlayerModel> performTaskInBackground(SoapObject parameter)
			throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.setOutputSoapObject(parameter);
		HttpTransportSE httpTransport = new HttpTransportSE(WS_DATA.getWsdlUrl());
		httpTransport.debug = true;
		httpTransport.call(WS_DATA.getNamespace() + WS_DATA.getMethodName(), envelope);

		// An empty list is returned when the body is neither an object nor a fault, and also when
		// the result element is missing.
		ArrayList<StatisticsPlayerModel> result = new ArrayList<StatisticsPlayerModel>();
		if (envelope.bodyIn instanceof SoapObject) {
			result = parseSOAPResponse((SoapObject) envelope.bodyIn);
		} else if (envelope.bodyIn instanceof SoapFault) {
			throw new Exception(((SoapFault) envelope.bodyIn).getMessage());
		}
		return result;
	}

	private ArrayList<StatisticsPlayerModel> parseSOAPResponse(SoapObject response)
			throws Exception {
		ArrayList<StatisticsPlayerModel> result = new ArrayList<StatisticsPlayerModel>();
		SoapObject playerStatsResult = (SoapObject) response.getProperty(WS_DATA.getResult());
		if (playerStatsResult != null) {
			// Entries keep the order of the service's answer; nothing is sorted here.
			for (int i = 0; i < playerStatsResult.getPropertyCount(); i++) {
				SoapObject playerStats = (SoapObject) playerStatsResult.getProperty(i);
				BoxScorePlayerModel p = CommonTasksMethods.getBoxScorePlayer(playerStats, false);
				TeamModel team = CommonTasksMethods.getTeam((SoapObject) playerStats.getProperty("team"));
				// Integer.valueOf throws NumberFormatException on a non-numeric value. The
				// exception leaves parseSOAPResponse and performTaskInBackground, so one bad entry
				// fails the whole list rather than being skipped.
				int gamesPlayed = Integer.valueOf(playerStats.getPrimitivePropertySafelyAsString("gamesPlayed"));
				int total = Integer.valueOf(playerStats.getPrimitivePropertySafelyAsString("total"));
				int attempts = Integer.valueOf(playerStats.getPrimitivePropertySafelyAsString("attempts"));
				// Decimal commas are turned into points before parsing: "12,5" becomes "12.5" and
				// parses as 12.5, while a value already written with a point passes unchanged.
				double average = Double.valueOf(playerStats
						.getPrimitivePropertySafelyAsString("average").replace(",", "."));
				// StatisticsPlayerModel is built positionally: the player's values follow the
				// constructor's parameter order, and the games played, total, attempts, average
				// and team close the list, so any change to that constructor must be matched here.
				result.add(new StatisticsPlayerModel(p.getId(), p.getName(), p.getSurname(),
						p.getShirtNumber(), p.getLicenceNumber(), p.getPlaceOfBirth(),
						p.getCountryOfBirth(), p.getNationality(), p.getHeight(),
						p.getDateOfBirth(), p.getCurrentClub(), p.getPosition(),
						p.getStrPositionShort(), p.getStrPosition(), p.getStrBirthPlace(),
						p.getStrBirthDate(), false, p.getS_min(), p.getS_2pm(),
						p.getS_2pa(), p.getS_1pm(), p.getS_1pa(), p.getS_3pm(), p.getS_3pa(),
						p.getS_ro(), p.getS_rd(), p.getS_as(), p.getS_pf(), p.getS_rf(),
						p.getS_to(), p.getS_st(), p.getS_bs(), p.getS_pts(), p.getS_2pp(),
						p.getS_1pp(), p.getS_3pp(), p.getS_g(), p.getS_avg(), p.getPlusMinus(),
						gamesPlayed, total, attempts, average, team));
			}
		}
		return result;
	}
}
