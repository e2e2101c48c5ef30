/*
 * Requests one category of team statistics for the competition, season and round in
 * CompetitionTest and converts the reply into a list of StatisticsTeamModel, one per team entry.
 * This task keeps no configuration of its own. Namespace, method name, endpoint and result element
 * all come from the static TeamStatisticsFragment.wsInitData, which must be set before
 * createRequest is called or the task runs. performTaskInBackground sends the request, raises a
 * SOAP fault as an Exception, and passes a SoapObject reply to parseSOAPResponse.
 */
package net.renmefen.fiba.ksoap2.tasks;

import java.util.ArrayList;

import net.renmefen.fiba.fragments.TeamStatisticsFragment;
import net.renmefen.fiba.ksoap2.wsclient.AbstractProgressableAsyncTask;
import net.renmefen.fiba.models.BoxScorePlayerModel;
import net.renmefen.fiba.models.StatisticsTeamModel;
import net.renmefen.fiba.util.CompetitionTest;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Task for retrieving Team Statistics Task
 */
public class GetTeamStatsTask extends AbstractProgressableAsyncTask<SoapObject, ArrayList<StatisticsTeamModel>> {

    /**
     * The namespace is read from TeamStatisticsFragment.wsInitData each time this is called.
     */
    private static PropertyInfo getProperty(String name, String value) {
        PropertyInfo property = new PropertyInfo();
        property.setNamespace(TeamStatisticsFragment.wsInitData.getNamespace());
        property.setName(name);
        property.setValue(value);
        return property;
    }

    /**
     * Only the category varies between calls, and topN is always the string "24". Arguments go in
     * the order competitionID, season, roundID, category, topN.
     */
    public static SoapObject createRequest( String statsCategory) {
        SoapObject request = new SoapObject(TeamStatisticsFragment.wsInitData.getNamespace(), TeamStatisticsFragment.wsInitData.getMethodName());
        request.addProperty(getProperty("competitionID", CompetitionTest.CompetitionID));
        request.addProperty(getProperty("season", CompetitionTest.Year));
        request.addProperty(getProperty("roundID", CompetitionTest.ParentRoundID));
        request.addProperty(getProperty("category", statsCategory));
        request.addProperty(getProperty("topN", "24"));
        return request;
    }

    @Override
    protected ArrayList<StatisticsTeamModel> performTaskInBackground(SoapObject parameter) throws Exception {

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.setOutputSoapObject(parameter);
        HttpTransportSE httpTransport = new HttpTransportSE(TeamStatisticsFragment.wsInitData.getWsdlUrl());
         httpTransport.debug = true;
        httpTransport.call(TeamStatisticsFragment.wsInitData.getNamespace()+ TeamStatisticsFragment.wsInitData.getMethodName(), envelope);

        // An empty list is returned when bodyIn is neither a SoapObject nor a SoapFault.
        ArrayList<StatisticsTeamModel> result = new ArrayList<>();

        if (envelope.bodyIn instanceof SoapObject) {
            SoapObject soapObject = (SoapObject) envelope.bodyIn;

            result = parseSOAPResponse(soapObject);
        } else if (envelope.bodyIn instanceof SoapFault) {
            SoapFault soapFault = (SoapFault) envelope.bodyIn;
            throw new Exception(soapFault.getMessage());
        }

        return result;
    }

    /**
     * Returns an empty list, never null, when the result element is null or has no children.
     */
    private ArrayList<StatisticsTeamModel> parseSOAPResponse(SoapObject response) throws Exception {
        ArrayList<StatisticsTeamModel> result = new ArrayList<>();

        SoapObject teamStatsResult = (SoapObject) response.getProperty(TeamStatisticsFragment.wsInitData.getResult());
        if (teamStatsResult != null) {

            for (int i=0;i<teamStatsResult.getPropertyCount();i++) {

                // Each child of the result element is cast to SoapObject and read as one team's
                // statistics.
                SoapObject teamStatsDesription = (SoapObject) teamStatsResult.getProperty(i);

                int idTeam = Integer.valueOf(teamStatsDesription.getPrimitivePropertySafelyAsString("id"));
                // teamName and type use getPrimitivePropertyAsString, while the numeric fields use
                // the Safely variant.
                String teamName = teamStatsDesription.getPrimitivePropertyAsString("teamName");
                String type = teamStatsDesription.getPrimitivePropertyAsString("type");

                int s_ro =  Integer.valueOf(teamStatsDesription.getPrimitivePropertySafelyAsString("s_ro"));
                int s_rd =  Integer.valueOf(teamStatsDesription.getPrimitivePropertySafelyAsString("s_rd"));
                int s_as =  Integer.valueOf(teamStatsDesription.getPrimitivePropertySafelyAsString("s_as"));
                int s_pf =  Integer.valueOf(teamStatsDesription.getPrimitivePropertySafelyAsString("s_pf"));
                int s_to =  Integer.valueOf(teamStatsDesription.getPrimitivePropertySafelyAsString("s_to"));
                int s_st =  Integer.valueOf(teamStatsDesription.getPrimitivePropertySafelyAsString("s_st"));
        		int s_bs =  Integer.valueOf(teamStatsDesription.getPrimitivePropertySafelyAsString("s_bs"));
        		int s_pts =  Integer.valueOf(teamStatsDesription.getPrimitivePropertySafelyAsString("s_pts"));

                SoapObject totalsProperty =  (SoapObject)teamStatsDesription.getProperty("totals");
                // totals and averages are both parsed with the flag true, so the same
                // BoxScorePlayerModel type carries team sums and per-game averages.
                BoxScorePlayerModel totals = CommonTasksMethods.getBoxScorePlayer(totalsProperty, true);

                SoapObject averagesProperty =  (SoapObject)teamStatsDesription.getProperty("averages");
                BoxScorePlayerModel averages = CommonTasksMethods.getBoxScorePlayer(averagesProperty, true);

                // gamesPlayed, total and attempts must be integer text, and average must parse as
                // a double. Any other text throws NumberFormatException out of the task and
                // discards the entries already parsed.
                int gamesPlayed = Integer.valueOf(teamStatsDesription.getPrimitivePropertySafelyAsString("gamesPlayed"));
                int total = Integer.valueOf(teamStatsDesription.getPrimitivePropertySafelyAsString("total"));
                int attempts = Integer.valueOf(teamStatsDesription.getPrimitivePropertySafelyAsString("attempts"));
                double average = Double.valueOf(teamStatsDesription.getPrimitivePropertySafelyAsString("average"));


                // logo, iocCode and city receive the literal strings "logo", "iocCode" and "city",
                // and players and coaches are null, since none of these is read from this reply.
                result.add(new StatisticsTeamModel(idTeam, teamName, "logo", "iocCode", "city", type, null, null, s_ro, s_rd, s_as, s_pf, s_to, s_st, s_bs, s_pts, totals, averages, gamesPlayed, total, attempts, average));
            }
        }
        return result;
    }
}
