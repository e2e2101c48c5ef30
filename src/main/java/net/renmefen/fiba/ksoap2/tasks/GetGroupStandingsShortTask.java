/*
 * Loads group standings and returns one GroupModel per group, each holding the IDs and names of
 * its teams. Endpoint details come from the static GroupedTeamsFragment.wsInitData, which is read
 * both when createRequest builds the body and when performTaskInBackground sends it, so that field
 * must be set before either runs. The request carries the competition and season from
 * CompetitionTest and the round ID from Utils.getGroupStandRoundID(0).
 */
package net.renmefen.fiba.ksoap2.tasks;

import java.util.ArrayList;

import net.renmefen.fiba.fragments.GroupedTeamsFragment;
import net.renmefen.fiba.ksoap2.wsclient.AbstractProgressableAsyncTask;
import net.renmefen.fiba.models.GroupModel;
import net.renmefen.fiba.models.GroupTeamModel;
import net.renmefen.fiba.util.CompetitionTest;
import net.renmefen.fiba.util.Utils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetGroupStandingsShortTask extends
        AbstractProgressableAsyncTask<SoapObject, ArrayList<GroupModel>> {

    /**
     * The namespace is read from GroupedTeamsFragment.wsInitData, so a null field there fails here
     * with a NullPointerException.
     */
    private static PropertyInfo getProperty(String propertyName, String propertyValue) {
        PropertyInfo prop = new PropertyInfo();
        prop.setNamespace(GroupedTeamsFragment.wsInitData.getNamespace());
        prop.setName(propertyName);
        prop.setValue(propertyValue);

        return prop;
    }

    /*
     * @return object contains body parameters to invoke service
     */
    public static SoapObject createRequest() {
        SoapObject request = new SoapObject(GroupedTeamsFragment.wsInitData.getNamespace(), GroupedTeamsFragment.wsInitData.getMethodName());
        request.addProperty(getProperty("competitionID", CompetitionTest.CompetitionID));
        request.addProperty(getProperty("season", CompetitionTest.Year));
        // roundID is whatever Utils.getGroupStandRoundID returns for argument 0; competitionID and
        // season come before it in the body.
        request.addProperty(getProperty("roundID", Utils.getGroupStandRoundID(0)));

        return request;
    }

    /**
     * Executes a background SOAP request
     */
    @Override
    protected ArrayList<GroupModel> performTaskInBackground(
            SoapObject parameter) throws Exception {
        ArrayList<GroupModel> result = new ArrayList<GroupModel>();
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.setOutputSoapObject(parameter);

        HttpTransportSE httpTransport = new HttpTransportSE(GroupedTeamsFragment.wsInitData.getWsdlUrl());
        httpTransport.debug = true;// check response in httpTransport.responseDump;
        httpTransport.call(GroupedTeamsFragment.wsInitData.getNamespace() + GroupedTeamsFragment.wsInitData.getMethodName(), soapEnvelope);

        if (soapEnvelope.bodyIn instanceof SoapObject) {
            SoapObject response = (SoapObject) soapEnvelope.bodyIn;
            result = parseSOAPResponse(response);
        } else if (soapEnvelope.bodyIn instanceof SoapFault) {
            //server didn't send SoapObject no result, throw Exception
            SoapFault fault = (SoapFault) soapEnvelope.bodyIn;
            throw new Exception(fault.getMessage());
        }
        return result;
    }

    private ArrayList<GroupModel> parseSOAPResponse(SoapObject sop) {
        ArrayList<GroupModel> listGroup = new ArrayList<GroupModel>();
        GroupModel group;
        SoapObject groupStandingsResult = (SoapObject) sop
                .getProperty(GroupedTeamsFragment.wsInitData.getResult());
        if (groupStandingsResult != null) {
            // Each child of the result element is one group holding a groupName and a teams list.
            for (int i = 0; i < groupStandingsResult.getPropertyCount(); i++) {
                SoapObject groupDescription = (SoapObject) groupStandingsResult
                        .getProperty(i);
                group = new GroupModel();
                group.setGroupName(groupDescription
                        .getPrimitivePropertySafelyAsString("groupName"));

                SoapObject teams = (SoapObject) groupDescription
                        .getProperty("teams");
                ArrayList<GroupTeamModel> groupTeamsList = new ArrayList<GroupTeamModel>();
                // Each team contributes only id and teamName; an id that is not a decimal integer
                // makes Integer.valueOf throw NumberFormatException.
                for (int j = 0; j < teams.getPropertyCount(); j++) {
                    SoapObject team = (SoapObject) teams.getProperty(j);
                    GroupTeamModel groupTeam = new GroupTeamModel();
                    groupTeam.setId(Integer.valueOf(team
                            .getPrimitivePropertyAsString("id")));
                    groupTeam.setName(team
                            .getPrimitivePropertyAsString("teamName"));
                    groupTeamsList.add(groupTeam);
                }
                group.setListGroupTeam(groupTeamsList);
                // The group is rebuilt through the full constructor. The name and team list carry
                // over and the seventh argument is null. Cities, country, round ID, round name and
                // location are taken from the getters of the model made above, where only the name
                // and teams were set.
                group = new GroupModel(group.getGroupName(), group.getCities(), group.getCountry(), group.getRoundID(), group.getRoundName(), group.getLocation(), null, groupTeamsList);

                listGroup.add(group);
            }
        }
        return listGroup;
    }
}
