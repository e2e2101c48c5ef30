/*
 * Loads one player's profile through a SOAP method and builds a PlayerProfileModel from it.
 * createRequest sends the fixed competition, parent round and season from CompetitionTest with the
 * player id. It also stores the WSDataModel in the static WS_DATA, which getProperty, the
 * background call and the parser read, so it must run first. The parser reads the player and
 * statistics through CommonTasksMethods.getBoxScorePlayer and the headshot through getPicture and
 * getPictureVersions. GetPlayerPhotoTask makes the same call.
 */
package net.renmefen.fiba.ksoap2.tasks;

import net.renmefen.fiba.ksoap2.wsclient.AbstractProgressableAsyncTask;
import net.renmefen.fiba.models.BoxScorePlayerModel;
import net.renmefen.fiba.models.PictureModel;
import net.renmefen.fiba.models.PlayerProfileModel;
import net.renmefen.fiba.models.WSDataModel;
import net.renmefen.fiba.util.CompetitionTest;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Loads one player's profile: personal details, the statistics totals of the round (s_g games)
 * and the headshot with its versions.
 */
public class GetPlayerProfileTask extends
		AbstractProgressableAsyncTask<SoapObject, PlayerProfileModel> {

	private static WSDataModel WS_DATA;

	private static PropertyInfo getProperty(String name, String value) {
		PropertyInfo property = new PropertyInfo();
		property.setNamespace(WS_DATA.getNamespace());
		property.setName(name);
		property.setValue(value);
		return property;
	}

	/**
	 * Also records wsInitData for getProperty and the background call.
	 */
	public static SoapObject createRequest(String playerID, WSDataModel wsInitData) {
		WS_DATA = wsInitData;
		SoapObject request = new SoapObject(WS_DATA.getNamespace(), WS_DATA.getMethodName());
		request.addProperty(getProperty("competitionID", CompetitionTest.CompetitionID));
		request.addProperty(getProperty("roundID", CompetitionTest.ParentRoundID));
		request.addProperty(getProperty("playerID", playerID));
		request.addProperty(getProperty("season", CompetitionTest.Year));
		return request;
	}

	@Override
	protected PlayerProfileModel performTaskInBackground(SoapObject parameter) throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.setOutputSoapObject(parameter);
		HttpTransportSE httpTransport = new HttpTransportSE(WS_DATA.getWsdlUrl());
		httpTransport.debug = true;
		httpTransport.call(WS_DATA.getNamespace() + WS_DATA.getMethodName(), envelope);

		// Once the call returns there are three outcomes: a fault throws, a missing result element
		// gives null, and a body of any other kind leaves this empty PlayerProfileModel.
		PlayerProfileModel result = new PlayerProfileModel();
		if (envelope.bodyIn instanceof SoapObject) {
			result = parseSOAPResponse((SoapObject) envelope.bodyIn);
		} else if (envelope.bodyIn instanceof SoapFault) {
			throw new Exception(((SoapFault) envelope.bodyIn).getMessage());
		}
		return result;
	}

	/**
	 * Returns null when the result element is missing. The headshot is optional.
	 */
	private PlayerProfileModel parseSOAPResponse(SoapObject response) throws Exception {
		// A null result element ends parsing before the headshot or player is read.
		SoapObject profileResult = (SoapObject) response.getProperty(WS_DATA.getResult());
		if (profileResult == null) {
			return null;
		}
		PictureModel headshot = null;
		// Any exception while reading the headshot, such as a missing element or a failed cast, is
		// swallowed and leaves it null, so a player without a photo still gets a profile.
		try {
			SoapObject headshotProperty = (SoapObject) profileResult.getProperty("headshot");
			PictureModel picture = CommonTasksMethods.getPicture(headshotProperty);
			picture.setPictureVersion(CommonTasksMethods
					.getPictureVersions((SoapObject) headshotProperty.getProperty("versions")));
			headshot = picture;
		} catch (Exception e) {
			// no headshot
		}
		BoxScorePlayerModel p = CommonTasksMethods.getBoxScorePlayer(profileResult, false);
		// The constructor is positional: the parsed player's values are passed in its parameter
		// order, so a change to PlayerProfileModel's parameters must be matched here argument by
		// argument.
		return new PlayerProfileModel(p.getId(), p.getName(), p.getSurname(),
				p.getShirtNumber(), p.getLicenceNumber(), p.getPlaceOfBirth(),
				p.getCountryOfBirth(), p.getNationality(), p.getHeight(),
				p.getDateOfBirth(), p.getCurrentClub(), p.getPosition(),
				p.getStrPositionShort(), p.getStrPosition(), p.getStrBirthPlace(),
				p.getStrBirthDate(), false, p.getS_min(), p.getS_2pm(),
				p.getS_2pa(), p.getS_1pm(), p.getS_1pa(), p.getS_3pm(), p.getS_3pa(),
				p.getS_ro(), p.getS_rd(), p.getS_as(), p.getS_pf(), p.getS_rf(),
				p.getS_to(), p.getS_st(), p.getS_bs(), p.getS_pts(), p.getS_2pp(),
				p.getS_1pp(), p.getS_3pp(), p.getS_g(), p.getS_avg(), p.getPlusMinus(),
				null, headshot, null);
	}
}
