/*
 * Fetches the box score of one game by its ID over SOAP and assembles a BoxScoreModel. The model
 * combines the game header, the officials, two score series, one sheet per team, and a set of
 * summary statistics. createRequest stores the service settings in the static WS_DATA and sends
 * only the game ID, and performTaskInBackground later reads that same WS_DATA. parseSOAPResponse
 * reads the header through CommonTasksMethods.getGame on the same result element and builds the
 * nested parts with getScores, getScore and getTeamModel. A number or property that cannot be read
 * raises an exception, which propagates out of the task.
 */
package net.renmefen.fiba.ksoap2.tasks;

import java.util.ArrayList;

import net.renmefen.fiba.ksoap2.wsclient.AbstractProgressableAsyncTask;
import net.renmefen.fiba.models.BoxScoreModel;
import net.renmefen.fiba.models.BoxScorePlayerModel;
import net.renmefen.fiba.models.BoxScoreTeamModel;
import net.renmefen.fiba.models.CoachModel;
import net.renmefen.fiba.models.GameModel;
import net.renmefen.fiba.models.ScoreModel;
import net.renmefen.fiba.models.WSDataModel;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetBoxscoreTask extends
		AbstractProgressableAsyncTask<SoapObject, BoxScoreModel> {

	/**
	 * Static and overwritten by each createRequest call; a task always uses the settings from the
	 * latest call, not necessarily those that built its request.
	 */
	private static WSDataModel WS_DATA;

	private static PropertyInfo getProperty(String name, String value) {
		PropertyInfo property = new PropertyInfo();
		property.setNamespace(WS_DATA.getNamespace());
		property.setName(name);
		property.setValue(value);
		return property;
	}

	public static SoapObject createRequest(String gameID,
			WSDataModel wsInitData) {
		WS_DATA = wsInitData;
		SoapObject request = new SoapObject(WS_DATA.getNamespace(),
				WS_DATA.getMethodName());
		// The game ID is the only parameter sent; it is passed through as given.
		request.addProperty(getProperty("gameID", gameID));

		return request;
	}

	@Override
	protected BoxScoreModel performTaskInBackground(SoapObject parameter)
			throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.setOutputSoapObject(parameter);
		HttpTransportSE httpTransport = new HttpTransportSE(
				WS_DATA.getWsdlUrl());
		httpTransport.debug = true;

		
		// SOAP action is the namespace immediately followed by the method name.
		httpTransport.call(WS_DATA.getNamespace() + WS_DATA.getMethodName(),
				envelope);

		BoxScoreModel result = new BoxScoreModel();
		// If the body is neither a SoapObject nor a SoapFault, the empty BoxScoreModel created
		// above is returned.
		if (envelope.bodyIn instanceof SoapObject) {
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			result = parseSOAPResponse(soapObject);

		} else if (envelope.bodyIn instanceof SoapFault) {
			SoapFault soapFault = (SoapFault) envelope.bodyIn;
			// The fault is rethrown as a plain Exception holding only its message.
			throw new Exception(soapFault.getMessage());
		}

		return result;
	}

	private BoxScoreModel parseSOAPResponse(SoapObject response) throws Exception {

		// Stays as the no-argument model when the result property is absent.
		BoxScoreModel result = new BoxScoreModel();

		SoapObject boxScoreResult = (SoapObject) response
				.getProperty(WS_DATA.getResult());

		if (boxScoreResult != null) {

			// The game header is read from the same result element as the box-score fields, so
			// both share one reply node.
			GameModel game = CommonTasksMethods.getGame(boxScoreResult);

			// Officials are read as plain strings and passed to the model unchanged.
			String referee1 = boxScoreResult
					.getPrimitivePropertySafelyAsString("referee1");
			String referee2 = boxScoreResult
					.getPrimitivePropertySafelyAsString("referee2");
			String referee3 = boxScoreResult
					.getPrimitivePropertySafelyAsString("referee3");
			String commisionner = boxScoreResult
					.getPrimitivePropertySafelyAsString("commisionner");

			SoapObject quarterScoresProperty = (SoapObject) boxScoreResult
					.getProperty("quarterScores");
			// Each series keeps the reply order of its children, one ScoreModel per child.
			ArrayList<ScoreModel> listQuarterScores = getScores(quarterScoresProperty);

			SoapObject scoring5MinutesIntervalsProperty = (SoapObject) boxScoreResult
					.getProperty("scoring5MinutesIntervals");
			ArrayList<ScoreModel> listScoring5MinutesIntervals = getScores(scoring5MinutesIntervalsProperty);

			SoapObject teamAProperty = (SoapObject) boxScoreResult
					.getProperty("teamA");
			BoxScoreTeamModel teamA = getTeamModel(teamAProperty);

			SoapObject teamBProperty = (SoapObject) boxScoreResult
					.getProperty("teamB");
			BoxScoreTeamModel teamB = getTeamModel(teamBProperty);

			String competition = boxScoreResult
					.getPrimitivePropertySafelyAsString("competition");
			// Boolean.valueOf yields true only for "true" in any letter case; for example "True"
			// gives true, while "1" or an empty value gives false.
			boolean isLive = Boolean.valueOf(boxScoreResult
					.getPrimitivePropertySafelyAsString("isLive"));

			// These three fields use the plain getter rather than the Safely variant. The plain
			// getter throws when the property is missing, and Integer.valueOf throws
			// NumberFormatException on non-numeric text; either exception propagates out of the
			// task.
			int leadChanges = Integer.valueOf(boxScoreResult
					.getPrimitivePropertyAsString("leadChanges"));

			int timesTied = Integer.valueOf(boxScoreResult
					.getPrimitivePropertyAsString("timesTied"));

			boolean isResultOfficial = Boolean.valueOf(boxScoreResult
					.getPrimitivePropertyAsString("isResultOfficial"));

			// Each summary statistic is a single scoreA/scoreB pair read by getScore.
			SoapObject biggestLeadProperty = (SoapObject) boxScoreResult
					.getProperty("biggestLead");
			ScoreModel biggestLeadScore = getScore(biggestLeadProperty);

			SoapObject biggestScoringRunProperty = (SoapObject) boxScoreResult
					.getProperty("biggestScoringRun");
			ScoreModel biggestScoringRunScore = getScore(biggestScoringRunProperty);

			SoapObject scoreAfterRunAProperty = (SoapObject) boxScoreResult
					.getProperty("scoreAfterRunA");
			ScoreModel scoreAfterRunAScore = getScore(scoreAfterRunAProperty);

			SoapObject scoreAfterRunBProperty = (SoapObject) boxScoreResult
					.getProperty("scoreAfterRunB");
			ScoreModel scoreAfterRunBScore = getScore(scoreAfterRunBProperty);

			SoapObject pointsFromTurnoverProperty = (SoapObject) boxScoreResult
					.getProperty("pointsFromTurnover");
			ScoreModel pointsFromTurnoverScore = getScore(pointsFromTurnoverProperty);

			SoapObject secondChancePointsProperty = (SoapObject) boxScoreResult
					.getProperty("secondChancePoints");
			ScoreModel secondChancePointsScore = getScore(secondChancePointsProperty);

			SoapObject fastBreakPointsProperty = (SoapObject) boxScoreResult
					.getProperty("fastBreakPoints");
			ScoreModel fastBreakPointsScore = getScore(fastBreakPointsProperty);

			SoapObject benchPointsProperty = (SoapObject) boxScoreResult
					.getProperty("benchPoints");
			ScoreModel benchPointsScore = getScore(benchPointsProperty);

			SoapObject pointsInThePaintProperty = (SoapObject) boxScoreResult
					.getProperty("pointsInThePaint");
			ScoreModel pointsInThePaintScore = getScore(pointsInThePaintProperty);

			// The arguments are positional: header values from game come first, then the box-score
			// fields, so moving one shifts every later meaning. Both game.getIsLive() and the
			// separately read isLive are passed.
			result = new BoxScoreModel(game.getTeamAID(), game.getTeamBID(),
					game.getTeamAName(), game.getTeamBName(),
					game.getRoundID(), game.getGroupName(), game.getGameName(),
					game.getGameDay(), game.getGameID(),
					game.getDateTimeOfGame(), game.getFinalScoreTeamA(),
					game.getFinalScoreTeamB(), game.getCity(),
					game.getCountry(), game.getRoundName(),
					game.getPlayingHall(), game.getSpectators(), game.getTv(),
					game.getStrDateLong(), game.getGameTitle(),
					game.getStrDateShort(), game.getStrTime(),
					game.getStrPlace(), game.getCurrentQuater(),
					game.getIsLive(), game.getStrRemaining(),
					game.getCurrentScoreA(), game.getCurrentScoreB(),
					0, listQuarterScores,
					listScoring5MinutesIntervals, referee1, referee2, referee3,
					commisionner, teamA, teamB, competition, isLive,
					biggestLeadScore, biggestScoringRunScore,
					scoreAfterRunAScore, scoreAfterRunBScore, leadChanges,
					timesTied, isResultOfficial, pointsFromTurnoverScore,
					secondChancePointsScore, fastBreakPointsScore,
					benchPointsScore, pointsInThePaintScore);
		}
		return result;
	}

	/**
	 * Turns each child of the element into a ScoreModel. For example, children (scoreA 20, scoreB
	 * 18) and (scoreA 22, scoreB 19) give [(20,18),(22,19)]. An element with no children gives an
	 * empty list.
	 */
	private static ArrayList<ScoreModel> getScores(SoapObject scoresProperty) {
		ArrayList<ScoreModel> listScores = new ArrayList<ScoreModel>();

		for (int j = 0; j < scoresProperty.getPropertyCount(); j++) {
			SoapObject scoreResult = (SoapObject) scoresProperty.getProperty(j);
			ScoreModel score = new ScoreModel(Integer.valueOf(scoreResult
					.getPrimitivePropertySafelyAsString("scoreA")),
					Integer.valueOf(scoreResult
							.getPrimitivePropertySafelyAsString("scoreB")));
			listScores.add(score);
		}
		return listScores;
	}

	/**
	 * Reads a single pair; Integer.valueOf throws NumberFormatException if either value is not
	 * numeric.
	 */
	private static ScoreModel getScore(SoapObject scoreProperty) {
		return new ScoreModel(Integer.valueOf(scoreProperty
				.getPrimitivePropertySafelyAsString("scoreA")),
				Integer.valueOf(scoreProperty
						.getPrimitivePropertySafelyAsString("scoreB")));
	}

	/**
	 * Builds one team sheet: the integer counters first, then the text fields, the players, the
	 * coaches and finally the totals row.
	 */
	private static BoxScoreTeamModel getTeamModel(SoapObject team) throws Exception {
		ArrayList<BoxScorePlayerModel> listPlayers = new ArrayList<BoxScorePlayerModel>();
		BoxScoreTeamModel boxScoreTeam = new BoxScoreTeamModel();
		// Each s_ counter and the team id are parsed with Integer.valueOf, so "85" becomes 85 and
		// non-numeric text throws.
		boxScoreTeam.setS_ro(Integer.valueOf(team
				.getPrimitivePropertySafelyAsString("s_ro")));
		boxScoreTeam.setS_rd(Integer.valueOf(team
				.getPrimitivePropertySafelyAsString("s_rd")));
		boxScoreTeam.setS_as(Integer.valueOf(team
				.getPrimitivePropertySafelyAsString("s_as")));
		boxScoreTeam.setS_pf(Integer.valueOf(team
				.getPrimitivePropertySafelyAsString("s_pf")));
		boxScoreTeam.setS_to(Integer.valueOf(team
				.getPrimitivePropertySafelyAsString("s_to")));
		boxScoreTeam.setS_st(Integer.valueOf(team
				.getPrimitivePropertySafelyAsString("s_st")));
		boxScoreTeam.setS_bs(Integer.valueOf(team
				.getPrimitivePropertySafelyAsString("s_bs")));
		boxScoreTeam.setS_pts(Integer.valueOf(team
				.getPrimitivePropertySafelyAsString("s_pts")));
		boxScoreTeam.setId(Integer.valueOf(team
				.getPrimitivePropertySafelyAsString("id")));
		// The plain getter is used for these three text fields, so a missing property throws
		// instead of yielding a default.
		boxScoreTeam.setLogo(team.getPrimitivePropertyAsString("logo"));
		boxScoreTeam.setIocCode(team.getPrimitivePropertyAsString("iocCode"));
		boxScoreTeam.setType(team.getPrimitivePropertyAsString("type"));

		SoapObject playersProperty = (SoapObject) team.getProperty("players");
		// Players are added in reply order, each read by the shared player reader with the flag
		// set to false.
		for (int j = 0; j < playersProperty.getPropertyCount(); j++) {
			BoxScorePlayerModel boxScorePlayer = CommonTasksMethods
					.getBoxScorePlayer(
							(SoapObject) playersProperty.getProperty(j), false);
			listPlayers.add(boxScorePlayer);
		}

		boxScoreTeam.setListPlayers(listPlayers);

		SoapObject coachesProperty = (SoapObject) team.getProperty("coaches");
		// Reading the coach list is delegated to CommonTasksMethods; the list is stored as
		// returned.
		ArrayList<CoachModel> listCoaches = CommonTasksMethods
				.getCoaches(coachesProperty);
		boxScoreTeam.setListCoach(listCoaches);

		// The totals row goes through the same player reader as the players, but with the flag set
		// to true.
		BoxScorePlayerModel totals = CommonTasksMethods.getBoxScorePlayer(
				(SoapObject) team.getProperty("totals"), true);
		boxScoreTeam.setTotals(totals);
		return boxScoreTeam;
	}
}
