/*
 * Builds a SOAP request carrying a game ID, sends it over HTTP on a background thread and turns
 * the reply into one score pair per quarter. createRequest must run before the task executes,
 * because it stores the service data in a static field that getProperty, performTaskInBackground
 * and parseSOAPResponse all read. A SOAP fault or an unparsable score ends as an exception, which
 * the base class hands to onTaskFailed.
 */
package net.renmefen.fiba.ksoap2.tasks;

import java.util.ArrayList;

import net.renmefen.fiba.ksoap2.wsclient.AbstractProgressableAsyncTask;
import net.renmefen.fiba.models.ScoreModel;
import net.renmefen.fiba.models.WSDataModel;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Loads the quarter scores of one game (team A first), one entry per quarter played.
 */
public class GetQuarterScoresBoxscoreTask extends
		AbstractProgressableAsyncTask<SoapObject, ArrayList<ScoreModel>> {

	/**
	 * Shared by every instance of this class, so the last createRequest call decides the service
	 * data that any instance of this class then uses.
	 */
	private static WSDataModel WS_DATA;

	private static PropertyInfo getProperty(String name, String value) {
		PropertyInfo property = new PropertyInfo();
		property.setNamespace(WS_DATA.getNamespace());
		property.setName(name);
		property.setValue(value);
		return property;
	}

	public static SoapObject createRequest(String gameID, WSDataModel wsInitData) {
		WS_DATA = wsInitData;
		SoapObject request = new SoapObject(WS_DATA.getNamespace(), WS_DATA.getMethodName());
		request.addProperty(getProperty("gameID", gameID));
		return request;
	}

	@Override
	protected ArrayList<ScoreModel> performTaskInBackground(SoapObject parameter)
			throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.setOutputSoapObject(parameter);
		HttpTransportSE httpTransport = new HttpTransportSE(WS_DATA.getWsdlUrl());
		httpTransport.debug = true;
		// The SOAP action is the namespace and method name joined with no separator; debug keeps
		// the raw request and response dumps on the transport.
		httpTransport.call(WS_DATA.getNamespace() + WS_DATA.getMethodName(), envelope);

		ArrayList<ScoreModel> result = new ArrayList<ScoreModel>();
		if (envelope.bodyIn instanceof SoapObject) {
			result = parseSOAPResponse((SoapObject) envelope.bodyIn);
		} else if (envelope.bodyIn instanceof SoapFault) {
			// A reply that is neither an object nor a fault leaves the empty list as the result.
			throw new Exception(((SoapFault) envelope.bodyIn).getMessage());
		}
		return result;
	}

	/**
	 * An unknown game (no result element) gives an empty list.
	 */
	private ArrayList<ScoreModel> parseSOAPResponse(SoapObject response) {
		ArrayList<ScoreModel> result = new ArrayList<ScoreModel>();
		SoapObject boxScoreResult = (SoapObject) response.getProperty(WS_DATA.getResult());
		if (boxScoreResult != null) {
			SoapObject quarterScores = (SoapObject) boxScoreResult.getProperty("quarterScores");
			for (int i = 0; i < quarterScores.getPropertyCount(); i++) {
				SoapObject score = (SoapObject) quarterScores.getProperty(i);
				// Integer.valueOf throws NumberFormatException for a non-numeric score, which
				// fails the whole task rather than skipping that quarter.
				result.add(new ScoreModel(
						Integer.valueOf(score.getPrimitivePropertySafelyAsString("scoreA")),
						Integer.valueOf(score.getPrimitivePropertySafelyAsString("scoreB"))));
			}
		}
		return result;
	}
}
