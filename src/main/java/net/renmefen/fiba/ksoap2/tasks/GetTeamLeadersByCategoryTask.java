/*
 * Fetches the team leaders of one game with a SOAP call, sending the game ID and a type parameter.
 * createRequest stores the service data in a static field and must run before execute.
 * performTaskInBackground sends a SOAP 1.1 envelope and hands an object reply to
 * parseSOAPResponse. parseSOAPResponse builds one category per child of teamLeaders, with a home
 * and an away player from getPlayer. Faults and unparsable numbers surface as exceptions that the
 * base class reports through onTaskFailed.
 */
package net.renmefen.fiba.ksoap2.tasks;

import java.util.ArrayList;

import net.renmefen.fiba.ksoap2.wsclient.AbstractProgressableAsyncTask;
import net.renmefen.fiba.models.PlayerProfileModel;
import net.renmefen.fiba.models.TeamLeadersCategory;
import net.renmefen.fiba.models.WSDataModel;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Loads the team leaders of one game: per category (points, rebounds, assists) the best home and
 * away player with his average.
 */
public class GetTeamLeadersByCategoryTask extends
		AbstractProgressableAsyncTask<SoapObject, ArrayList<TeamLeadersCategory>> {

	/**
	 * Static, so it holds whatever the most recent createRequest call of this class passed in, for
	 * every instance.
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
		// the game info method answers with the team leaders for this type
		request.addProperty(getProperty("type", "leaders"));
		return request;
	}

	@Override
	protected ArrayList<TeamLeadersCategory> performTaskInBackground(SoapObject parameter)
			throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.setOutputSoapObject(parameter);
		HttpTransportSE httpTransport = new HttpTransportSE(WS_DATA.getWsdlUrl());
		httpTransport.debug = true;
		// The SOAP action is the namespace and method name joined directly; debug keeps the raw
		// request and response dumps available on the transport.
		httpTransport.call(WS_DATA.getNamespace() + WS_DATA.getMethodName(), envelope);

		ArrayList<TeamLeadersCategory> result = new ArrayList<TeamLeadersCategory>();
		if (envelope.bodyIn instanceof SoapObject) {
			result = parseSOAPResponse((SoapObject) envelope.bodyIn);
		} else if (envelope.bodyIn instanceof SoapFault) {
			// A fault becomes an exception whose message the base class passes to onTaskFailed;
			// any other non-object reply leaves the list empty.
			throw new Exception(((SoapFault) envelope.bodyIn).getMessage());
		}
		return result;
	}

	/**
	 * An unknown game (no result element) gives an empty list.
	 */
	private ArrayList<TeamLeadersCategory> parseSOAPResponse(SoapObject response) {
		ArrayList<TeamLeadersCategory> result = new ArrayList<TeamLeadersCategory>();
		SoapObject gameInfoResult = (SoapObject) response.getProperty(WS_DATA.getResult());
		if (gameInfoResult != null) {
			SoapObject teamLeaders = (SoapObject) gameInfoResult.getProperty("teamLeaders");
			for (int i = 0; i < teamLeaders.getPropertyCount(); i++) {
				SoapObject category = (SoapObject) teamLeaders.getProperty(i);
				// Each child is cast to SoapObject, and its homeTeamPlayer and awayTeamPlayer
				// entries are likewise expected to be objects.
				result.add(new TeamLeadersCategory(
						category.getPrimitivePropertySafelyAsString("categoryType"),
						getPlayer((SoapObject) category.getProperty("homeTeamPlayer")),
						getPlayer((SoapObject) category.getProperty("awayTeamPlayer"))));
			}
		}
		return result;
	}

	/**
	 * A leader: id, names, shirt number, games and his average in the category.
	 */
	private static PlayerProfileModel getPlayer(SoapObject playerProperty) {
		PlayerProfileModel player = new PlayerProfileModel();
		// The ID, shirt number and games count must be integer text, or Integer.valueOf throws and
		// the task fails.
		player.setId(Integer.valueOf(playerProperty.getPrimitivePropertySafelyAsString("id")));
		player.setName(playerProperty.getPrimitivePropertySafelyAsString("name"));
		player.setSurname(playerProperty.getPrimitivePropertySafelyAsString("surname"));
		player.setShirtNumber(Integer.valueOf(playerProperty
				.getPrimitivePropertySafelyAsString("shirtNumber")));
		player.setS_g(Integer.valueOf(playerProperty.getPrimitivePropertySafelyAsString("s_g")));
		// Replacing commas lets a decimal comma parse: "12,5" becomes "12.5" and then 12.5.
		player.setS_avg(Double.valueOf(playerProperty.getPrimitivePropertySafelyAsString("s_avg")
				.replace(",", ".")));
		return player;
	}
}
