/*
 * Asks a SOAP method for the pictures of the competition, optionally narrowed to one game, and
 * builds a PictureModel with its versions for each entry. Both request builders end in
 * createGameRequest, which stores the WSDataModel in the static WS_DATA read by getProperty, the
 * background call and the parser, so a builder must run before the task executes. The picture and
 * its versions are read by CommonTasksMethods, and a SOAP fault is rethrown as an exception with
 * its message.
 */
package net.renmefen.fiba.ksoap2.tasks;

import java.util.ArrayList;

import net.renmefen.fiba.ksoap2.wsclient.AbstractProgressableAsyncTask;
import net.renmefen.fiba.models.PictureModel;
import net.renmefen.fiba.models.WSDataModel;
import net.renmefen.fiba.util.CompetitionTest;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import android.app.Activity;

/**
 * Lists the pictures of the competition, or of one game, each with its versions (0 the small
 * one, 1 the large one).
 */
public class GetPicturesTask extends
		AbstractProgressableAsyncTask<SoapObject, ArrayList<PictureModel>> {

	private static WSDataModel WS_DATA;

	private static PropertyInfo getProperty(String name, String value) {
		PropertyInfo property = new PropertyInfo();
		property.setNamespace(WS_DATA.getNamespace());
		property.setName(name);
		property.setValue(value);
		return property;
	}

	/**
	 * The latest pictures of the competition.
	 */
	public static SoapObject createRequest(WSDataModel wsInitData, Activity activity) {
		// Delegates with an empty game id, so both kinds of request carry the same seven
		// properties and differ only in that value.
		return createGameRequest("", wsInitData, activity);
	}

	/**
	 * The pictures of one game.
	 */
	public static SoapObject createGameRequest(String gameID, WSDataModel wsInitData,
			Activity activity) {
		WS_DATA = wsInitData;
		SoapObject request = new SoapObject(WS_DATA.getNamespace(), WS_DATA.getMethodName());
		// Category, competition and season come from the fixed values in CompetitionTest; the
		// limit is sent as the text "30" and the two size names as "big" and "small".
		request.addProperty(getProperty("category", CompetitionTest.PictureCategory));
		request.addProperty(getProperty("competitionID", CompetitionTest.CompetitionID));
		request.addProperty(getProperty("limit", "30"));
		request.addProperty(getProperty("sizeBig", "big"));
		request.addProperty(getProperty("sizeSmall", "small"));
		request.addProperty(getProperty("season", CompetitionTest.Year));
		request.addProperty(getProperty("gameID", gameID));
		return request;
	}

	@Override
	protected ArrayList<PictureModel> performTaskInBackground(SoapObject parameter)
			throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.setOutputSoapObject(parameter);
		HttpTransportSE httpTransport = new HttpTransportSE(WS_DATA.getWsdlUrl());
		httpTransport.debug = true;
		httpTransport.call(WS_DATA.getNamespace() + WS_DATA.getMethodName(), envelope);

		// Starts as an empty list, which is returned when the body is neither an object nor a
		// fault.
		ArrayList<PictureModel> result = new ArrayList<PictureModel>();
		if (envelope.bodyIn instanceof SoapObject) {
			result = parseSOAPResponse((SoapObject) envelope.bodyIn);
		} else if (envelope.bodyIn instanceof SoapFault) {
			throw new Exception(((SoapFault) envelope.bodyIn).getMessage());
		}
		return result;
	}

	private ArrayList<PictureModel> parseSOAPResponse(SoapObject response) {
		ArrayList<PictureModel> result = new ArrayList<PictureModel>();
		SoapObject picturesResult = (SoapObject) response.getProperty(WS_DATA.getResult());
		if (picturesResult != null) {
			// Each child of the result element becomes one picture, in the order received; a
			// missing result element gives an empty list.
			for (int i = 0; i < picturesResult.getPropertyCount(); i++) {
				SoapObject pictureProperty = (SoapObject) picturesResult.getProperty(i);
				PictureModel picture = CommonTasksMethods.getPicture(pictureProperty);
				picture.setPictureVersion(CommonTasksMethods
						.getPictureVersions((SoapObject) pictureProperty.getProperty("versions")));
				result.add(picture);
			}
		}
		return result;
	}
}
