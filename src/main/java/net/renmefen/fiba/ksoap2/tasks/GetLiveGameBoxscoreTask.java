/*
 * Asks one SOAP method whether a given game is live and answers with a Boolean. createRequest
 * stores the WSDataModel in the static WS_DATA that getProperty and performTaskInBackground read,
 * so it must be called before the task runs. A SOAP fault is rethrown as an exception carrying its
 * message.
 */
package net.renmefen.fiba.ksoap2.tasks;

import net.renmefen.fiba.ksoap2.wsclient.AbstractProgressableAsyncTask;
import net.renmefen.fiba.models.WSDataModel;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Tells whether one game is being played now.
 */
public class GetLiveGameBoxscoreTask extends AbstractProgressableAsyncTask<SoapObject, Boolean> {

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

	/**
	 * Never null: an unknown game (no result element) is not live.
	 */
	@Override
	protected Boolean performTaskInBackground(SoapObject parameter) throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.setOutputSoapObject(parameter);
		HttpTransportSE httpTransport = new HttpTransportSE(WS_DATA.getWsdlUrl());
		httpTransport.debug = true;
		httpTransport.call(WS_DATA.getNamespace() + WS_DATA.getMethodName(), envelope);

		// Starts as false, so a body that is neither an object nor a fault, or a missing result
		// element, comes out as not live.
		Boolean result = Boolean.FALSE;
		if (envelope.bodyIn instanceof SoapObject) {
			SoapObject boxScoreResult = (SoapObject) ((SoapObject) envelope.bodyIn)
					.getProperty(WS_DATA.getResult());
			if (boxScoreResult != null) {
				// Boolean.valueOf gives true only for the text "true" in any letter case; "1",
				// "yes" or anything else gives false.
				result = Boolean.valueOf(boxScoreResult.getPrimitivePropertySafelyAsString("isLive"));
			}
		} else if (envelope.bodyIn instanceof SoapFault) {
			throw new Exception(((SoapFault) envelope.bodyIn).getMessage());
		}
		return result;
	}
}
