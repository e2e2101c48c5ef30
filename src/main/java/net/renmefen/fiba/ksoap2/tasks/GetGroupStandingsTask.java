/*
 * Calls the standings SOAP service for one round and turns the answer into groups of teams.
 * createRequest builds the call from the fixed competition id and season in CompetitionTest plus
 * the round id. performTaskInBackground sends it over HTTP and hands a normal body to
 * parseSOAPResponse, while a SOAP fault becomes an exception carrying the fault's message. Every
 * step reads StandingsFragment.wsInitData, so it must be set before createRequest or execution.
 */
package net.renmefen.fiba.ksoap2.tasks;

import java.util.ArrayList;

import net.renmefen.fiba.fragments.StandingsFragment;
import net.renmefen.fiba.ksoap2.wsclient.AbstractProgressableAsyncTask;
import net.renmefen.fiba.models.GroupModel;
import net.renmefen.fiba.models.GroupTeamModel;
import net.renmefen.fiba.util.CompetitionTest;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Loads the group standings of one round: the groups, each with its teams in ranking order and
 * their played/won/lost games, points for/against and ranking points. Reads its namespace,
 * method, URL and result name from the static StandingsFragment.wsInitData, which must be set
 * before any request is built or run.
 */
public class GetGroupStandingsTask extends
		AbstractProgressableAsyncTask<SoapObject, ArrayList<GroupModel>> {

	/**
	 * Each request parameter goes through here, so every parameter carries the same namespace as
	 * the request itself.
	 */
	private static PropertyInfo getProperty(String propertyName, String propertyValue) {
		PropertyInfo prop = new PropertyInfo();
		prop.setNamespace(StandingsFragment.wsInitData.getNamespace());
		prop.setName(propertyName);
		prop.setValue(propertyValue);
		return prop;
	}

	/*
	 * @return object contains body parameters to invoke service
	 */
	public static SoapObject createRequest(String roundID) {
		SoapObject request = new SoapObject(StandingsFragment.wsInitData.getNamespace(),
				StandingsFragment.wsInitData.getMethodName());
		request.addProperty(getProperty("competitionID", CompetitionTest.CompetitionID));
		request.addProperty(getProperty("season", CompetitionTest.Year));
		request.addProperty(getProperty("roundID", roundID));
		return request;
	}

	/**
	 * Executes a background SOAP request
	 */
	@Override
	protected ArrayList<GroupModel> performTaskInBackground(SoapObject parameter) throws Exception {
		ArrayList<GroupModel> result = new ArrayList<GroupModel>();
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.setOutputSoapObject(parameter);

		// The endpoint is the WSDL URL from wsInitData; with debug set, the transport keeps the
		// raw request and response texts.
		HttpTransportSE httpTransport = new HttpTransportSE(StandingsFragment.wsInitData.getWsdlUrl());
		httpTransport.debug = true;
		// The SOAP action is the namespace with the method name appended directly, with no
		// separator added.
		httpTransport.call(StandingsFragment.wsInitData.getNamespace()
				+ StandingsFragment.wsInitData.getMethodName(), soapEnvelope);

		// A body that is neither an object nor a fault leaves the empty list from the start, so
		// callers get zero groups rather than null.
		if (soapEnvelope.bodyIn instanceof SoapObject) {
			result = parseSOAPResponse((SoapObject) soapEnvelope.bodyIn);
		} else if (soapEnvelope.bodyIn instanceof SoapFault) {
			throw new Exception(((SoapFault) soapEnvelope.bodyIn).getMessage());
		}
		return result;
	}

	private ArrayList<GroupModel> parseSOAPResponse(SoapObject sop) {
		ArrayList<GroupModel> listGroup = new ArrayList<GroupModel>();
		SoapObject groupStandingsResult = (SoapObject) sop
				.getProperty(StandingsFragment.wsInitData.getResult());
		if (groupStandingsResult != null) {
			// Groups, and the teams inside each, are taken in the order the service sends them;
			// nothing is sorted here, and a null result element yields an empty list.
			for (int i = 0; i < groupStandingsResult.getPropertyCount(); i++) {
				SoapObject groupDescription = (SoapObject) groupStandingsResult.getProperty(i);
				GroupModel group = new GroupModel();
				group.setGroupName(groupDescription.getPrimitivePropertySafelyAsString("groupName"));

				SoapObject teams = (SoapObject) groupDescription.getProperty("teams");
				ArrayList<GroupTeamModel> groupTeamsList = new ArrayList<GroupTeamModel>();
				for (int j = 0; j < teams.getPropertyCount(); j++) {
					SoapObject team = (SoapObject) teams.getProperty(j);
					GroupTeamModel groupTeam = new GroupTeamModel();
					// Every count goes through Integer.valueOf, so a non-numeric value throws
					// NumberFormatException. That ends the whole parse and propagates out of
					// performTaskInBackground.
					groupTeam.setId(Integer.valueOf(team.getPrimitivePropertyAsString("id")));
					groupTeam.setName(team.getPrimitivePropertyAsString("teamName"));
					groupTeam.setGamesPlayed(Integer.valueOf(team.getPrimitivePropertyAsString("gamesPlayed")));
					groupTeam.setGamesWon(Integer.valueOf(team.getPrimitivePropertyAsString("gamesWon")));
					groupTeam.setGamesLost(Integer.valueOf(team.getPrimitivePropertyAsString("gamesLost")));
					groupTeam.setPointsScored(Integer.valueOf(team.getPrimitivePropertyAsString("pointsScored")));
					groupTeam.setPointsConceived(Integer.valueOf(team.getPrimitivePropertyAsString("pointsConceived")));
					groupTeam.setRankingPoints(Integer.valueOf(team.getPrimitivePropertyAsString("rankingPoints")));
					groupTeamsList.add(groupTeam);
				}
				group.setListGroupTeam(groupTeamsList);
				listGroup.add(group);
			}
		}
		return listGroup;
	}
}
