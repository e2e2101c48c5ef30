/*
 * Asks the game-info SOAP method for one game's head-to-head history and copies its eight values
 * as text into a HistoricalResultSummary. createRequest records the WSDataModel in the static
 * WS_DATA, which getProperty, the background call and the parser all read, so it must run before
 * the task executes. The value is shared by every instance, and the last call sets it. A SOAP
 * fault is rethrown as an exception with its message.
 */
package net.renmefen.fiba.ksoap2.tasks;

import net.renmefen.fiba.ksoap2.wsclient.AbstractProgressableAsyncTask;
import net.renmefen.fiba.models.HistoricalResultSummary;
import net.renmefen.fiba.models.WSDataModel;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Loads the head-to-head history of the two teams of one game, every value as display text.
 */
public class GetHistoricalResultTask extends
		AbstractProgressableAsyncTask<SoapObject, HistoricalResultSummary> {

	/**
	 * Set only by createRequest and null until then.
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
		// the game info method answers with the historical results for this type
		request.addProperty(getProperty("type", "history"));
		return request;
	}

	@Override
	protected HistoricalResultSummary performTaskInBackground(SoapObject parameter)
			throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.setOutputSoapObject(parameter);
		HttpTransportSE httpTransport = new HttpTransportSE(WS_DATA.getWsdlUrl());
		httpTransport.debug = true;
		httpTransport.call(WS_DATA.getNamespace() + WS_DATA.getMethodName(), envelope);

		// Null survives when the body is neither an object nor a fault, as well as when the result
		// element is missing, so callers must handle a null summary.
		HistoricalResultSummary result = null;
		if (envelope.bodyIn instanceof SoapObject) {
			result = parseSOAPResponse((SoapObject) envelope.bodyIn);
		} else if (envelope.bodyIn instanceof SoapFault) {
			throw new Exception(((SoapFault) envelope.bodyIn).getMessage());
		}
		return result;
	}

	/**
	 * Stays null when the result element is missing (an unknown game).
	 */
	private HistoricalResultSummary parseSOAPResponse(SoapObject response) {
		HistoricalResultSummary summary = null;
		SoapObject gameInfoResult = (SoapObject) response.getProperty(WS_DATA.getResult());
		if (gameInfoResult != null) {
			SoapObject history = (SoapObject) gameInfoResult.getProperty("historicalResults");
			summary = new HistoricalResultSummary();
			// Each value is read with the safe accessor and kept as text; nothing is parsed to a
			// number here.
			summary.setWinsTeamA(history.getPrimitivePropertySafelyAsString("winsTeamA"));
			summary.setWinsTeamB(history.getPrimitivePropertySafelyAsString("winsTeamB"));
			summary.setOverallScoreA(history.getPrimitivePropertySafelyAsString("overallScoreA"));
			summary.setOverallScoreB(history.getPrimitivePropertySafelyAsString("overallScoreB"));
			summary.setBiggestWinA(history.getPrimitivePropertySafelyAsString("biggestWinA"));
			summary.setBiggestWinB(history.getPrimitivePropertySafelyAsString("biggestWinB"));
			summary.setLatestStrikeA(history.getPrimitivePropertySafelyAsString("latestStrikeA"));
			summary.setLatestStrikeB(history.getPrimitivePropertySafelyAsString("latestStrikeB"));
		}
		return summary;
	}
}
