/*
 * Fetches a full team profile from the SOAP service and parses it into one TeamProfileModel.
 * createRequest stores the WSDataModel in the static WS_DATA and builds a request from
 * CompetitionTest values plus the team id. performTaskInBackground then posts that request and
 * hands a SoapObject reply to parseSOAPResponse. The parser reads identity and contact fields, the
 * photo, every player through CommonTasksMethods.getBoxScorePlayer, the coaches and eight integer
 * counters. createRequest must be called before the task runs because the other methods read
 * WS_DATA, and a SOAP fault becomes an Exception carrying the fault message.
 */
package net.renmefen.fiba.ksoap2.tasks;

import java.util.ArrayList;

import net.renmefen.fiba.ksoap2.wsclient.AbstractProgressableAsyncTask;
import net.renmefen.fiba.models.BoxScorePlayerModel;
import net.renmefen.fiba.models.CoachModel;
import net.renmefen.fiba.models.PictureModel;
import net.renmefen.fiba.models.TeamProfileModel;
import net.renmefen.fiba.models.WSDataModel;
import net.renmefen.fiba.util.CompetitionTest;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Retrieve team profile task
 */
public class GetTeamProfileTask extends AbstractProgressableAsyncTask<SoapObject, TeamProfileModel> {



    /**
     * Set by createRequest and shared across instances, so the most recent createRequest call
     * decides the endpoint, namespace, method and result element for every task of this class.
     */
    private static WSDataModel WS_DATA;

    /**
     * Builds one named string argument in the namespace from WS_DATA; calling it before
     * createRequest fails because WS_DATA is still null.
     */
    private static PropertyInfo getProperty(String name, String value) {
        PropertyInfo property = new PropertyInfo();
        property.setNamespace(WS_DATA.getNamespace());
        property.setName(name);
        property.setValue(value);
        return property;
    }

    /**
     * Arguments are added in the order competitionID, roundID, teamID, season.
     */
    public static SoapObject createRequest(String teamID, WSDataModel wsInitData) {
        WS_DATA = wsInitData;



        SoapObject request = new SoapObject(WS_DATA.getNamespace(), WS_DATA.getMethodName());
        request.addProperty(getProperty("competitionID", CompetitionTest.CompetitionID));
        request.addProperty(getProperty("roundID", CompetitionTest.ParentRoundID));
        request.addProperty(getProperty("teamID", teamID));
        request.addProperty(getProperty("season", CompetitionTest.Year));
        return request;
    }

    @Override
    protected TeamProfileModel performTaskInBackground(SoapObject parameter) throws Exception {

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.setOutputSoapObject(parameter);
        HttpTransportSE httpTransport = new HttpTransportSE(WS_DATA.getWsdlUrl());
        httpTransport.debug = true;
        // The SOAP action is the namespace immediately followed by the method name.
        httpTransport.call(WS_DATA.getNamespace() + WS_DATA.getMethodName(), envelope);
        // Returned unchanged when bodyIn is neither a SoapObject nor a SoapFault.
        TeamProfileModel result = new TeamProfileModel();
        if (envelope.bodyIn instanceof SoapObject) {
            SoapObject soapObject = (SoapObject) envelope.bodyIn;
            result = parseSOAPResponse(soapObject);
        } else if (envelope.bodyIn instanceof SoapFault) {
            SoapFault soapFault = (SoapFault) envelope.bodyIn;
            throw new Exception(soapFault.getMessage());
        }
        return result;
    }


    private TeamProfileModel parseSOAPResponse(SoapObject response) throws Exception {
        TeamProfileModel result = null;

        // Filled only when the result element is present; otherwise result stays null and this
        // list is dropped.
        ArrayList<BoxScorePlayerModel> listPlayers = new ArrayList<>();

        SoapObject teamProfileResult = (SoapObject) response.getProperty(WS_DATA.getResult());

        if (teamProfileResult != null) {
            PictureModel teamPhoto = null;
            // Any exception while reading the photo or its versions is swallowed. If the first
            // lookup fails, teamPhoto stays null; if only the versions step fails, the photo is
            // kept without versions. Either way the rest of the profile is still built.
            try {
                SoapObject teamPhotoDesription = (SoapObject) teamProfileResult.getProperty("teamPhoto");
                teamPhoto = CommonTasksMethods.getPicture(teamPhotoDesription);

                SoapObject versionsProperty = (SoapObject) teamPhotoDesription.getProperty("versions");
                teamPhoto.setPictureVersion(CommonTasksMethods.getPictureVersions(versionsProperty));
            } catch (Exception e) {
            }

            // Integer.valueOf throws NumberFormatException for text that is not a decimal integer,
            // and this method rethrows it, ending the task with that exception.
            int idTeamProfile = Integer.valueOf(teamProfileResult.getPrimitivePropertySafelyAsString("id"));
            String teamName = teamProfileResult.getPrimitivePropertySafelyAsString("teamName");


            String logo = teamProfileResult.getPrimitivePropertySafelyAsString("logo");
            String iocCode = teamProfileResult.getPrimitivePropertySafelyAsString("iocCode");

            String city = teamProfileResult.getPrimitivePropertySafelyAsString("city");
            String type = teamProfileResult.getPrimitivePropertySafelyAsString("type");
            String homepage = teamProfileResult.getPrimitivePropertySafelyAsString("homepage");
            String street = teamProfileResult.getPrimitivePropertySafelyAsString("street");
            String phone = teamProfileResult.getPrimitivePropertySafelyAsString("phone");
            String fax = teamProfileResult.getPrimitivePropertySafelyAsString("fax");
            String email = teamProfileResult.getPrimitivePropertySafelyAsString("email");
            String plz = teamProfileResult.getPrimitivePropertySafelyAsString("plz");
            String country = teamProfileResult.getPrimitivePropertySafelyAsString("country");

            // Each child of players is cast to SoapObject and parsed with the flag false, giving
            // one BoxScorePlayerModel per child in reply order. A players element with no children
            // yields an empty list.
            SoapObject playersProperty = (SoapObject) teamProfileResult.getProperty("players");
            for (int j = 0; j < playersProperty.getPropertyCount(); j++) {
                SoapObject playerProperty = (SoapObject) playersProperty.getProperty(j);
                BoxScorePlayerModel p = CommonTasksMethods.getBoxScorePlayer(playerProperty, false);
                listPlayers.add(p);
            }

            SoapObject coachesProperty = (SoapObject) teamProfileResult.getProperty("coaches");
            ArrayList<CoachModel> listCoaches = CommonTasksMethods.getCoaches(coachesProperty);

            // The eight counters are parsed the same way as id, so any non-integer value aborts
            // the whole profile rather than becoming zero.
            int s_ro = Integer.valueOf(teamProfileResult.getPrimitivePropertySafelyAsString("s_ro"));
            int s_rd = Integer.valueOf(teamProfileResult.getPrimitivePropertySafelyAsString("s_rd"));
            int s_as = Integer.valueOf(teamProfileResult.getPrimitivePropertySafelyAsString("s_as"));
            int s_pf = Integer.valueOf(teamProfileResult.getPrimitivePropertySafelyAsString("s_pf"));
            int s_to = Integer.valueOf(teamProfileResult.getPrimitivePropertySafelyAsString("s_to"));
            int s_st = Integer.valueOf(teamProfileResult.getPrimitivePropertySafelyAsString("s_st"));
            int s_bs = Integer.valueOf(teamProfileResult.getPrimitivePropertySafelyAsString("s_bs"));
            int s_pts = Integer.valueOf(teamProfileResult.getPrimitivePropertySafelyAsString("s_pts"));

            // The two nulls after s_pts go to fields this call does not fill.
            result = new TeamProfileModel(idTeamProfile, teamName, logo,
                    iocCode, city,
                    type, listPlayers, listCoaches,
                    s_ro, s_rd,
                    s_as, s_pf,
                    s_to, s_st,
                    s_bs, s_pts, null, null,
                    teamPhoto, homepage, street, phone, fax, email, plz, country);

        }
        return result;
    }
}
