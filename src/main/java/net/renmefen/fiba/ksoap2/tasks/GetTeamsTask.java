/*
 * Loads every team of the competition, season and round given by CompetitionTest from a fixed SOAP
 * endpoint, together with each team's players and coaches. performTaskInBackground sends the
 * request from createRequest and passes a SoapObject reply to parseSOAPResponse. The parser uses
 * CommonTasksMethods for the team and coach records and the local getPlayers for the roster.
 * Namespace, method and URL are constants, so no setup call is needed before the task runs.
 */
package net.renmefen.fiba.ksoap2.tasks;

import java.util.ArrayList;

import net.renmefen.fiba.ksoap2.wsclient.AbstractProgressableAsyncTask;
import net.renmefen.fiba.models.BoxScorePlayerModel;
import net.renmefen.fiba.models.TeamModel;
import net.renmefen.fiba.util.CompetitionTest;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetTeamsTask extends AbstractProgressableAsyncTask<SoapObject, ArrayList<TeamModel>> {
    /**
     * Used for the request, for each argument and, joined with WS_METHOD_NAME, as the SOAP action.
     */
    private static final String WS_NAMESPACE = "http://www.league-services.example/";

    private static final String WS_METHOD_NAME = "GetTeams";
    private static final String WSDL_URL = "http://cms.league-services.example/WebServices/Mobile.asmx?WSDL";

    private static PropertyInfo getProperty(String name, String value) {
        PropertyInfo property = new PropertyInfo();
        property.setNamespace(WS_NAMESPACE);
        property.setName(name);
        property.setValue(value);
        return property;
    }

    /**
     * Takes no parameters, so every call produces an equivalent request with arguments
     * competitionID, season, roundID.
     */
    public static SoapObject createRequest() {
        SoapObject request = new SoapObject(WS_NAMESPACE, WS_METHOD_NAME);
        request.addProperty(getProperty("competitionID", CompetitionTest.CompetitionID));
        request.addProperty(getProperty("season", CompetitionTest.Year));
        request.addProperty(getProperty("roundID", CompetitionTest.ParentRoundID));
        return request;
    }

    @Override
    protected ArrayList<TeamModel> performTaskInBackground(SoapObject parameter) throws Exception {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.setOutputSoapObject(parameter);
        HttpTransportSE httpTransport = new HttpTransportSE(WSDL_URL);
        httpTransport.debug = true;
        // The SOAP action is WS_NAMESPACE directly followed by WS_METHOD_NAME.
        httpTransport.call(WS_NAMESPACE + WS_METHOD_NAME, envelope);
        ArrayList<TeamModel> result = new ArrayList<>();
        if (envelope.bodyIn instanceof SoapObject) {
            SoapObject soapObject = (SoapObject) envelope.bodyIn;
            result = parseSOAPResponse(soapObject);
        } else if (envelope.bodyIn instanceof SoapFault) {
            SoapFault soapFault = (SoapFault) envelope.bodyIn;
            throw new Exception(soapFault.getMessage());
        }
        return result;
    }

    private ArrayList<TeamModel> parseSOAPResponse(SoapObject response) {
        ArrayList<TeamModel> result = new ArrayList<>();

        // The result element is looked up by the fixed name GetTeamsResult, so changing
        // WS_METHOD_NAME does not change it.
        SoapObject teamsResult = (SoapObject) response.getProperty("GetTeamsResult");
        if (teamsResult != null) {
            // Produces one TeamModel per child element in reply order; a null result element gives
            // an empty list.
            for (int i = 0; i < teamsResult.getPropertyCount(); i++) {
                SoapObject teamProperty = (SoapObject) teamsResult.getProperty(i);
                TeamModel team = CommonTasksMethods.getTeam(teamProperty);
                /**
                 * Set players
                 */
                SoapObject playersProperty = (SoapObject) teamProperty.getProperty("players");
                // Players come from the local getPlayers, which fills only the identity and
                // biographical fields it sets.
                team.setListPlayers(getPlayers(playersProperty));

                /**
                 * Set coaches
                 */
                SoapObject coachesProperty = (SoapObject) teamProperty.getProperty("coaches");
                // Each team is added only after both its players and its coaches are attached.
                team.setListCoach(CommonTasksMethods.getCoaches(coachesProperty));
                result.add(team);
            }
        }
        return result;
    }

    /**
     * Builds one BoxScorePlayerModel per child of players using setters. id, shirtNumber and
     * licenceNumber must be integer text, and height must parse as a double. Otherwise
     * NumberFormatException propagates and the whole team list is lost. An element with no
     * children yields an empty list.
     */
    private static ArrayList<BoxScorePlayerModel> getPlayers(SoapObject playersProperty) {
        ArrayList<BoxScorePlayerModel> listPlayers = new ArrayList<>();
        for (int j = 0; j < playersProperty.getPropertyCount(); j++) {
            BoxScorePlayerModel p = new BoxScorePlayerModel();
            SoapObject playerProperty = (SoapObject) playersProperty.getProperty(j);
            p.setName(playerProperty.getPrimitivePropertySafelyAsString("name"));
            p.setSurname(playerProperty.getPrimitivePropertySafelyAsString("surname"));
            p.setId(Integer.valueOf(playerProperty.getPrimitivePropertySafelyAsString("id")));
            p.setShirtNumber(Integer.valueOf(playerProperty.getPrimitivePropertySafelyAsString("shirtNumber")));
            p.setLicenceNumber(Integer.valueOf(playerProperty.getPrimitivePropertySafelyAsString("licenceNumber")));
            p.setPlaceOfBirth(playerProperty.getPrimitivePropertySafelyAsString("placeOfBirth"));
            p.setCountryOfBirth(playerProperty.getPrimitivePropertySafelyAsString("countryOfBirth"));
            p.setNationality(playerProperty.getPrimitivePropertySafelyAsString("nationality"));
            // height is parsed with Double.valueOf, so decimal text such as "2.05" gives 2.05.
            p.setHeight(Double.valueOf(playerProperty.getPrimitivePropertySafelyAsString("height")));
            p.setDateOfBirth(playerProperty.getPrimitivePropertySafelyAsString("dateOfBirth"));
            p.setCurrentClub(playerProperty.getPrimitivePropertySafelyAsString("currentClub"));
            p.setPosition(playerProperty.getPrimitivePropertySafelyAsString("position"));
            p.setStrPositionShort(playerProperty.getPrimitivePropertySafelyAsString("strPositionShort"));
            p.setStrPosition(playerProperty.getPrimitivePropertySafelyAsString("strPosition"));
            p.setStrBirthPlace(playerProperty.getPrimitivePropertySafelyAsString("strBirthPlace"));
            p.setStrBirthDate(playerProperty.getPrimitivePropertySafelyAsString("strBirthDate"));
            listPlayers.add(p);
        }
        return listPlayers;
    }
}
