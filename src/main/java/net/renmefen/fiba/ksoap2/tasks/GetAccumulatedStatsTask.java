/*
 * Calls the GetAccumulatedStats SOAP method and turns its reply into a list of BoxScoreTeamModel,
 * one per team. createRequest builds the request SoapObject with competition, season, round and
 * team parameters, and the caller hands that object to the task as its parameter.
 * performTaskInBackground sends it over HTTP and passes a normal reply to parseSOAPResponse. That
 * method uses CommonTasksMethods for players, coaches, totals and averages.
 */
package net.renmefen.fiba.ksoap2.tasks;

import java.util.ArrayList;

import net.renmefen.fiba.ksoap2.wsclient.AbstractProgressableAsyncTask;
import net.renmefen.fiba.models.BoxScorePlayerModel;
import net.renmefen.fiba.models.BoxScoreTeamModel;
import net.renmefen.fiba.models.CoachModel;
import net.renmefen.fiba.util.CompetitionTest;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetAccumulatedStatsTask extends AbstractProgressableAsyncTask<SoapObject, ArrayList<BoxScoreTeamModel>> {

    //<editor-fold desc="Change for other method">
    private static final String WSDL_URL = "http://cms.basket-stats.example/FEWebServices/Mobile.asmx?WSDL";
    /**
     * The SOAP action sent with the call is WS_NAMESPACE followed by this name, so both constants
     * must match the service.
     */
    private static final String WS_METHOD_NAME = "GetAccumulatedStats";
    private static final String WS_NAMESPACE = "http://www.basket-stats.example/";
    //</editor-fold>

    private static PropertyInfo getProperty(String name, String value) {
        PropertyInfo property = new PropertyInfo();
        // Each parameter carries the service namespace so that its element is qualified the same
        // way as the request element.
        property.setNamespace(WS_NAMESPACE);
        property.setName(name);
        property.setValue(value);
        return property;
    }

    /**
     * The team id is fixed here as "288", while the competition, season and round values are read
     * from CompetitionTest.
     */
    public static SoapObject createRequest() {
        SoapObject request = new SoapObject(WS_NAMESPACE, WS_METHOD_NAME);
        request.addProperty(getProperty("competitionID", CompetitionTest.CompetitionID));
        request.addProperty(getProperty("season", CompetitionTest.Year));
        request.addProperty(getProperty("roundID", CompetitionTest.ParentRoundID));
        request.addProperty(getProperty("teamID", "288"));
        return request;
    }

    @Override
    protected ArrayList<BoxScoreTeamModel> performTaskInBackground(SoapObject parameter) throws Exception {
        //make web service call for accumulated team and player stats
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // SOAP 1.1 envelope; the request built by createRequest becomes its body.
        envelope.setOutputSoapObject(parameter);
        HttpTransportSE httpTransport = new HttpTransportSE(WSDL_URL);
        httpTransport.debug = true;
        // Blocks until the reply arrives, so it belongs in this background step and not on the
        // main thread.
        httpTransport.call(WS_NAMESPACE + WS_METHOD_NAME, envelope);
        ArrayList<BoxScoreTeamModel> result = new ArrayList<BoxScoreTeamModel>();
        // bodyIn is either the parsed reply or a SoapFault. A fault is rethrown as an Exception
        // carrying the fault message, and any other body type returns the empty list created
        // above.
        if (envelope.bodyIn instanceof SoapObject) {
            SoapObject soapObject = (SoapObject) envelope.bodyIn;
            result = parseSOAPResponse(soapObject);
        } else if (envelope.bodyIn instanceof SoapFault) {
            SoapFault soapFault = (SoapFault) envelope.bodyIn;
            throw new Exception(soapFault.getMessage());
        }
        return result;
    }

    private ArrayList<BoxScoreTeamModel> parseSOAPResponse(SoapObject response) throws Exception {
        ArrayList<BoxScoreTeamModel> result = new ArrayList<BoxScoreTeamModel>();

        // Each child of GetAccumulatedStatsResult is one team; if the result is null, an empty
        // list is returned.
        SoapObject boxScoreResult = (SoapObject) response.getProperty("GetAccumulatedStatsResult");
        if(boxScoreResult != null) {
            for (int i = 0; i < boxScoreResult.getPropertyCount(); i++) {
                ArrayList<BoxScorePlayerModel> listPlayers = new ArrayList<BoxScorePlayerModel>();
                SoapObject boxScoreTeamResult = (SoapObject) boxScoreResult.getProperty(i);
                int id = Integer.valueOf(boxScoreTeamResult.getPrimitivePropertySafelyAsString("id"));
                String teamName = boxScoreTeamResult.getPrimitivePropertySafelyAsString("teamName");
                String logo = boxScoreTeamResult.getPrimitivePropertySafelyAsString("logo");
                String iocCode = "iocCode";
                String city = "city";
                String type = boxScoreTeamResult.getPrimitivePropertySafelyAsString("type");

                SoapObject playersProperty = (SoapObject) boxScoreTeamResult.getProperty("players");
                for (int j = 0; j < playersProperty.getPropertyCount(); j++) {

                    SoapObject player = (SoapObject) playersProperty.getProperty(j);

                    // Players are read with the full profile plus statistics (statisticsOnly
                    // false), so a bad profile value throws out of the whole parse.
                    BoxScorePlayerModel bspm = CommonTasksMethods.getBoxScorePlayer(player, false);
                    listPlayers.add(bspm);

                }
                //coaches
                SoapObject coachesProperty = (SoapObject) boxScoreTeamResult.getProperty("coaches");
                ArrayList<CoachModel> listCoaches = CommonTasksMethods.getCoaches(coachesProperty);


                // Team-level counts are read straight from the team element and parsed to int; a
                // non-numeric value throws and ends the parse.
                int s_ro = Integer.valueOf(boxScoreTeamResult.getPrimitivePropertySafelyAsString("s_ro"));
                int s_rd = Integer.valueOf(boxScoreTeamResult.getPrimitivePropertySafelyAsString("s_rd"));
                int s_as = Integer.valueOf(boxScoreTeamResult.getPrimitivePropertySafelyAsString("s_as"));
                int s_pf = Integer.valueOf(boxScoreTeamResult.getPrimitivePropertySafelyAsString("s_pf"));
                int s_to = Integer.valueOf(boxScoreTeamResult.getPrimitivePropertySafelyAsString("s_to"));
                int s_st = Integer.valueOf(boxScoreTeamResult.getPrimitivePropertySafelyAsString("s_st"));
                int s_bs = Integer.valueOf(boxScoreTeamResult.getPrimitivePropertySafelyAsString("s_bs"));
                int s_pts = Integer.valueOf(boxScoreTeamResult.getPrimitivePropertySafelyAsString("s_pts"));


                //Player totals
                SoapObject totalsProperty = (SoapObject) boxScoreTeamResult.getProperty("totals");
                // Totals and averages use the same statistic layout as a player but have no
                // profile, hence statisticsOnly true.
                BoxScorePlayerModel totals = CommonTasksMethods.getBoxScorePlayer(totalsProperty, true);

                //Player averages
                SoapObject averagesProperty = (SoapObject) boxScoreTeamResult.getProperty("averages");
                BoxScorePlayerModel averages = CommonTasksMethods.getBoxScorePlayer(averagesProperty, true);

                // Argument order follows the BoxScoreTeamModel constructor: team identity, then
                // players and coaches, then team counts, then the totals and averages rows.
                result.add(new BoxScoreTeamModel(id, teamName, logo, iocCode, city, type, listPlayers, listCoaches, s_ro, s_rd, s_as, s_pf, s_to, s_st, s_bs, s_pts, totals, averages));
            }
        }
        return result;
    }
}
