/*
 * Builds a SOAP 1.1 request for one team's profile, sends it on a background thread through
 * AbstractProgressableAsyncTask, and turns the reply into a TeamProfileModel. That model holds
 * only the team's id, name, city, photo and contact fields. createRequest stores the given
 * WSDataModel in the static WS_DATA, and getProperty, performTaskInBackground and
 * parseSOAPResponse all read it, so createRequest must run before the task executes. Competition,
 * round and season come from CompetitionTest; only the team id varies per call.
 */
package net.renmefen.fiba.ksoap2.tasks;

import net.renmefen.fiba.ksoap2.wsclient.AbstractProgressableAsyncTask;
import net.renmefen.fiba.models.PictureModel;
import net.renmefen.fiba.models.TeamProfileModel;
import net.renmefen.fiba.models.WSDataModel;
import net.renmefen.fiba.util.CompetitionTest;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetTeamProfileInfoTask extends AbstractProgressableAsyncTask<SoapObject, TeamProfileModel> {
    /**
     * Shared by all instances and null until createRequest assigns it, so the latest createRequest
     * call decides the namespace, method, endpoint and result element for every instance.
     */
    private static WSDataModel WS_DATA;

    /**
     * Wraps one named string argument as a PropertyInfo in the namespace taken from WS_DATA.
     */
    private static PropertyInfo getProperty(String name, String value) {
        PropertyInfo property = new PropertyInfo();
        property.setNamespace(WS_DATA.getNamespace());
        property.setName(name);
        property.setValue(value);
        return property;
    }

    /**
     * Arguments are added in the order competitionID, roundID, teamID, season, each sent as a
     * string.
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
        // The SOAP action is the namespace string directly followed by the method name, with
        // nothing between them.
        httpTransport.call(WS_DATA.getNamespace() + WS_DATA.getMethodName(), envelope);
        // This empty model is returned when bodyIn is neither a SoapObject nor a SoapFault; a
        // parsed reply can still give null when the result element is null.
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


    private TeamProfileModel parseSOAPResponse(SoapObject response) {
        TeamProfileModel result = null;

        // The result element is looked up by the name WS_DATA.getResult() supplies.
        SoapObject teamProfileResult = (SoapObject) response.getProperty(WS_DATA.getResult());

        if (teamProfileResult != null) {
                // Nothing here catches a failure while reading teamPhoto or its versions, so any
                // exception from these lookups ends the task.
                SoapObject teamPhotoDesription = (SoapObject) teamProfileResult.getProperty("teamPhoto");
                PictureModel teamPhoto = CommonTasksMethods.getPicture(teamPhotoDesription);

                SoapObject versionsProperty = (SoapObject) teamPhotoDesription.getProperty("versions");
                teamPhoto.setPictureVersion(CommonTasksMethods.getPictureVersions(versionsProperty));

            // Integer.valueOf throws NumberFormatException for text that is not a decimal integer,
            // which aborts the whole parse.
            int idTeamProfile = Integer.valueOf(teamProfileResult.getPrimitivePropertySafelyAsString("id"));
            String teamName = teamProfileResult.getPrimitivePropertySafelyAsString("teamName");

            String city = teamProfileResult.getPrimitivePropertySafelyAsString("city");
            String homepage = teamProfileResult.getPrimitivePropertySafelyAsString("homepage");
            String street = teamProfileResult.getPrimitivePropertySafelyAsString("street");
            String phone = teamProfileResult.getPrimitivePropertySafelyAsString("phone");
            String fax = teamProfileResult.getPrimitivePropertySafelyAsString("fax");
            String email = teamProfileResult.getPrimitivePropertySafelyAsString("email");
            String plz = teamProfileResult.getPrimitivePropertySafelyAsString("plz");
            String country = teamProfileResult.getPrimitivePropertySafelyAsString("country");

            // Fields this call does not read get empty strings, nulls and zero counters, so logo,
            // players, coaches and the statistic values from this task carry no data.
            result = new TeamProfileModel(idTeamProfile, teamName, "",
                    "", city,
                    "", null, null,
                    0, 0,
                    0, 0,
                    0, 0,
                    0, 0, null, null,
                    teamPhoto, homepage, street, phone, fax, email, plz, country);
        }
        return result;
    }

}
