/*
 * Calls the competitions SOAP operation for the competition ID and season held in CompetitionTest
 * and turns the reply into a list of CompetitionModel objects. createRequest builds the request
 * body, which the caller passes to the task as its parameter. performTaskInBackground sends that
 * body over HTTP in a SOAP 1.1 envelope and hands a SoapObject reply to parseSOAPResponse. The
 * parser walks each competition, reading one code, the name, ID and gender, and passes the nested
 * seasons and their rounds to getSeasons. A SoapFault reply is rethrown as an Exception carrying
 * the fault message.
 */
package net.renmefen.fiba.ksoap2.tasks;

import java.util.ArrayList;

import net.renmefen.fiba.ksoap2.wsclient.AbstractProgressableAsyncTask;
import net.renmefen.fiba.models.CompetitionModel;
import net.renmefen.fiba.models.RoundModel;
import net.renmefen.fiba.models.SeasonModel;
import net.renmefen.fiba.util.CompetitionTest;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetCompetitionsTask extends
        AbstractProgressableAsyncTask<SoapObject, ArrayList<CompetitionModel>> {

    // Web service info
    private static final String WS_METHOD_NAME = "GetCompetitions_v2";
    private static final String WS_NAMESPACE = "http://www.fibaeurope.com/";
    private static final String WSDL_URL = "http://cms.example/FEWebServices/Mobile.asmx?WSDL";

    /**
     * Wraps one request parameter as a PropertyInfo in the service namespace, so the serializer
     * writes it as a namespace-qualified child of the method element; every value is passed as a
     * string.
     */
    private static PropertyInfo getProperty(String propertyName,
                                            String propertyValue) {
        PropertyInfo prop = new PropertyInfo();
        prop.setNamespace(WS_NAMESPACE);
        prop.setName(propertyName);
        prop.setValue(propertyValue);

        return prop;
    }

    /*
     * @return object contains body parameters to invoke service
     */
    public static SoapObject createRequest() {
        // The request element is named after the operation, and parameters are written in the
        // order they are added: competitionID, then season.
        SoapObject request = new SoapObject(WS_NAMESPACE, WS_METHOD_NAME);
        request.addProperty(getProperty("competitionID",
                CompetitionTest.CompetitionID));
        request.addProperty(getProperty("season", CompetitionTest.Year));
        return request;
    }

    /**
     * Executes a background SOAP request
     */
    @Override
    protected ArrayList<CompetitionModel> performTaskInBackground(
            SoapObject parameter) throws Exception {
        ArrayList<CompetitionModel> result = new ArrayList<CompetitionModel>();
        // setOutputSoapObject makes the request the body that call() serializes into the SOAP 1.1
        // envelope.
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        soapEnvelope.setOutputSoapObject(parameter);

        HttpTransportSE httpTransport = new HttpTransportSE(WSDL_URL);
        httpTransport.debug = true;// check response in httpTransport.responseDump;
        // The SOAPAction is the namespace and method name joined directly, so the namespace's
        // trailing slash separates them. call() blocks until the reply is parsed into bodyIn, and
        // network or XML errors it throws propagate out of this method.
        httpTransport.call(WS_NAMESPACE + WS_METHOD_NAME, soapEnvelope);

        // If bodyIn is neither a SoapObject nor a SoapFault, the empty list created above is
        // returned unchanged.
        if (soapEnvelope.bodyIn instanceof SoapObject) {
            SoapObject response = (SoapObject) soapEnvelope.bodyIn;
            result = parseSOAPResponse(response);
        } else if (soapEnvelope.bodyIn instanceof SoapFault) {
            // server didn't send SoapObject no result, throw Exception
            SoapFault fault = (SoapFault) soapEnvelope.bodyIn;
            throw new Exception(fault.getMessage());
        }
        return result;
    }

    /**
     * Parses the SOAP response into competitions
     *
     * @param sop {@link SoapObject} - the SOAP representation of competitions
     *            data
     * @return the list of competitions to fill adapter with
     */
    private ArrayList<CompetitionModel> parseSOAPResponse(SoapObject sop) {

        ArrayList<CompetitionModel> listCompetitions = new ArrayList<CompetitionModel>();

        // The payload sits two levels down: first the element named after the method plus Result,
        // then its competitions child; each child of competitions is one competition.
        SoapObject allCompetitions = (SoapObject) sop
                .getProperty(WS_METHOD_NAME + "Result");
        SoapObject competitions = (SoapObject) allCompetitions
                .getProperty("competitions");

        // A null competitions element yields an empty list rather than a failure further down.
        if (competitions == null) {
            return listCompetitions;
        }

        for (int i = 0; i < competitions.getPropertyCount(); i++) {

            SoapObject competition = (SoapObject) competitions
                    .getProperty(i);

            SoapObject competitionCodes = (SoapObject) competition
                    .getProperty("competitionCodes");
            ArrayList<String> listCompetitionsCodes = new ArrayList<String>();
            // Only one code is read, because the lookup returns the first child named string; a
            // competition with several codes still gets a one-entry list.
            listCompetitionsCodes.add(competitionCodes
                    .getPrimitivePropertySafelyAsString("string"));

            String competitionName = competition
                    .getPrimitivePropertySafelyAsString("competitionName");
            String competitionID = competition
                    .getPrimitivePropertySafelyAsString("competitionID");
            String gender = competition
                    .getPrimitivePropertySafelyAsString("gender");

            SoapObject seasons = (SoapObject) competition
                    .getProperty("seasons");
            ArrayList<SeasonModel> listSeasons = getSeasons(seasons);

            CompetitionModel objCompetition = new CompetitionModel(
                    listCompetitionsCodes, competitionName, competitionID,
                    listSeasons, gender);

            listCompetitions.add(objCompetition);
        }
        return listCompetitions;
    }

    /**
     * Builds one SeasonModel per child of seasons, each holding its year and the RoundModel list
     * parsed from its rounds child. The year, id, roundNumber and parentRoundID go through
     * Integer.valueOf, so any value that is not a decimal integer throws NumberFormatException,
     * which escapes performTaskInBackground.
     */
    private static ArrayList<SeasonModel> getSeasons(SoapObject seasons) {
        ArrayList<SeasonModel> listSeasons = new ArrayList<SeasonModel>();

        for (int j = 0; j < seasons.getPropertyCount(); j++) {

            SoapObject season = (SoapObject) seasons
                    .getProperty(j);
            int year = Integer.valueOf(season
                    .getPrimitivePropertySafelyAsString("year"));

            SoapObject rounds = (SoapObject) season.getProperty("rounds");

            ArrayList<RoundModel> listRounds = new ArrayList<RoundModel>();

            for (int i = 0; i < rounds.getPropertyCount(); i++) {
                SoapObject round = (SoapObject) rounds.getProperty(i);
                // Boolean.valueOf gives true only for the text true in any letter case, so a dts
                // of True gives true, while 1 or yes gives false.
                RoundModel objRound = new RoundModel(Integer.valueOf(round
                        .getPrimitivePropertySafelyAsString("id")),
                        round.getPrimitivePropertyAsString("name"),
                        Boolean.valueOf(round
                                .getPrimitivePropertyAsString("dts")),
                        Boolean.valueOf(round
                                .getPrimitivePropertyAsString("licensable")),
                        Integer.valueOf(round
                                .getPrimitivePropertySafelyAsString("roundNumber")),
                        Integer.valueOf(round
                                .getPrimitivePropertySafelyAsString("parentRoundID")),

                        round.getPrimitivePropertySafelyAsString("roundType"),
                        round.getPrimitivePropertySafelyAsString("roundSystem"),
                        round.getPrimitivePropertySafelyAsString("roundCode"),
                        round.getPrimitivePropertySafelyAsString("FullName"));

                listRounds.add(objRound);
            }

            listSeasons.add(new SeasonModel(year, listRounds));
        }
        return listSeasons;
    }
}
