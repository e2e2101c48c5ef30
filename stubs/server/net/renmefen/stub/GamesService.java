/*
 * Part of the stand-in server: the games, their boxscores, quarter scores and game info (report,
 * team leaders, historical results), and the live-game feeds (KeyFacts.ashx, Boxscore.ashx,
 * PlayByPlay.ashx), selected from stubs/data (games.xml, boxscores.xml, teams.xml, articles.xml,
 * history.xml, playbyplay.xml) by the request's parameters.
 */
package net.renmefen.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Element;

final class GamesService {
    /** The counted figures of a stat line in boxscores.xml (the rest are computed from them). */
    private static final String[] COUNTS = { "s_min", "s_2pm", "s_2pa", "s_1pm", "s_1pa", "s_3pm", "s_3pa",
            "s_ro", "s_rd", "s_as", "s_pf", "s_rf", "s_to", "s_st", "s_bs", "s_plus_minus" };
    /** The team-action figures, which count towards a team's totals. */
    private static final String[] ACTIONS = { "s_ro", "s_rd", "s_to", "s_pf" };
    /** The latest plays that KeyFacts.ashx carries. */
    private static final int LATEST_PLAYS = 5;

    private GamesService() {
    }

    static void register() {
        StubServer.soap("GetGames_v2", GamesService::games);
        StubServer.soap("GetBoxscore_v2", GamesService::boxscore);
        StubServer.soap("GetBoxscore", GamesService::quarterScores);
        StubServer.soap("GetGameInfo", GamesService::gameInfo);
        StubServer.feed("/www/KeyFacts.ashx", GamesService::keyFacts);
        StubServer.feed("/www/Boxscore.ashx", GamesService::liveBoxscore);
        StubServer.feed("/www/PlayByPlay.ashx", GamesService::playByPlay);
    }

    // ----------------------------------------------------------------- SOAP

    /** The games of a round from dateFrom (inclusive) to dateTo (exclusive), of one team or all (teamID 0). */
    private static String games(Map<String, String> params) {
        String round = params.get("roundID");
        String from = params.get("dateFrom");
        String to = params.get("dateTo");
        String team = params.getOrDefault("teamID", "0");
        List<Element> answer = new ArrayList<Element>();
        for (Element game : byDate(Data.records("games.xml"))) {
            String date = Data.text(game, "dateTimeOfGame");
            if ((round == null || round.equals(Data.text(game, "roundID")))
                    && (from == null || date.compareTo(from) >= 0) && (to == null || date.compareTo(to) < 0)
                    && ("0".equals(team) || team.equals(Data.text(game, "teamAID"))
                            || team.equals(Data.text(game, "teamBID")))) {
                answer.add(game);
            }
        }
        return Data.xml(answer);
    }

    /**
     * The whole boxscore of a game: its game fields, officials, scores and both teams with players,
     * coaches and totals. A game not played yet has its rosters with empty stat lines; an unknown
     * game has no result element.
     */
    private static String boxscore(Map<String, String> params) throws StubServer.Fault {
        String gameID = gameID(params);
        Element game = game(gameID);
        if (game == null) {
            return null;
        }
        Element box = boxscoreRecord(gameID);
        StringBuilder out = new StringBuilder(Data.inner(game));
        for (String field : new String[] { "referee1", "referee2", "referee3", "commisionner", "competition" }) {
            out.append(el(field, box == null ? "" : Data.text(box, field)));
        }
        out.append(el("leadChanges", box == null ? "0" : Data.text(box, "leadChanges")));
        out.append(el("timesTied", box == null ? "0" : Data.text(box, "timesTied")));
        out.append(el("isResultOfficial", box == null ? "false" : Data.text(box, "isResultOfficial")));
        out.append(scoreList(box, "quarterScores")).append(scoreList(box, "scoring5MinutesIntervals"));
        for (String pair : new String[] { "biggestLead", "biggestScoringRun", "scoreAfterRunA", "scoreAfterRunB",
                "pointsFromTurnover", "secondChancePoints", "fastBreakPoints", "benchPoints", "pointsInThePaint" }) {
            out.append("<" + pair + "><scoreA>" + pairScore(box, pair, "A") + "</scoreA><scoreB>"
                    + pairScore(box, pair, "B") + "</scoreB></" + pair + ">");
        }
        out.append(soapTeam("teamA", Data.text(game, "teamAID"), box == null ? null : Data.child(box, "teamA")));
        out.append(soapTeam("teamB", Data.text(game, "teamBID"), box == null ? null : Data.child(box, "teamB")));
        return out.toString();
    }

    /** The older boxscore method: whether a game is live, its final scores and its quarter scores. */
    private static String quarterScores(Map<String, String> params) throws StubServer.Fault {
        String gameID = gameID(params);
        Element game = game(gameID);
        if (game == null) {
            return null;
        }
        return el("gameID", gameID) + el("isLive", Data.text(game, "isLive"))
                + el("finalScoreTeamA", Data.text(game, "finalScoreTeamA"))
                + el("finalScoreTeamB", Data.text(game, "finalScoreTeamB"))
                + scoreList(boxscoreRecord(gameID), "quarterScores");
    }

    /** Game info of the request's type: the report ("report"), team leaders ("leaders") or history ("history"). */
    private static String gameInfo(Map<String, String> params) throws StubServer.Fault {
        String gameID = gameID(params);
        String type = params.getOrDefault("type", "");
        switch (type) {
        case "report":
            // the game's report articles; none (also for an unknown game) gives an empty list
            return "<articles>" + Data.xml(Data.where("articles.xml", "gameID", gameID), "teams", "gameID")
                    + "</articles>";
        case "leaders":
            return leaders(game(gameID));
        case "history":
            return history(game(gameID));
        default:
            throw new StubServer.Fault("Unknown game info type: " + type);
        }
    }

    /**
     * For each category the best home and away player by their average over the finished games of
     * the data set. A category where a team has no player with games is left out.
     */
    private static String leaders(Element game) {
        if (game == null) {
            return null;
        }
        Map<String, Map<String, Integer>> sums = new LinkedHashMap<String, Map<String, Integer>>();
        Map<String, Integer> games = new LinkedHashMap<String, Integer>();
        for (Element box : Data.records("boxscores.xml")) {
            Element played = game(Data.text(box, "gameID"));
            if (played == null || "true".equals(Data.text(played, "isLive"))) {
                continue;
            }
            for (String side : new String[] { "teamA", "teamB" }) {
                for (Element line : Data.children(Data.child(Data.child(box, side), "players"))) {
                    String id = Data.text(line, "id");
                    if (!sums.containsKey(id)) {
                        sums.put(id, zero());
                        games.put(id, 0);
                    }
                    add(sums.get(id), counts(line));
                    if (count(line, "s_min") > 0) {
                        games.put(id, games.get(id) + 1);
                    }
                }
            }
        }
        StringBuilder out = new StringBuilder("<teamLeaders>");
        for (String category : new String[] { "Points", "Rebounds", "Assists" }) {
            Element home = leader(Data.text(game, "teamAID"), category, sums, games);
            Element away = leader(Data.text(game, "teamBID"), category, sums, games);
            if (home != null && away != null) {
                out.append("<category>").append(el("categoryType", category))
                        .append(leaderPlayer("homeTeamPlayer", home, category, sums, games))
                        .append(leaderPlayer("awayTeamPlayer", away, category, sums, games)).append("</category>");
            }
        }
        return out.append("</teamLeaders>").toString();
    }

    private static Element leader(String teamID, String category, Map<String, Map<String, Integer>> sums,
            Map<String, Integer> games) {
        Element best = null;
        double bestAverage = -1;
        for (Element player : roster(teamID)) {
            String id = Data.text(player, "id");
            if (games.getOrDefault(id, 0) > 0 && average(category, sums.get(id), games.get(id)) > bestAverage) {
                best = player;
                bestAverage = average(category, sums.get(id), games.get(id));
            }
        }
        return best;
    }

    private static double average(String category, Map<String, Integer> sum, int games) {
        int total = "Points".equals(category) ? points(sum)
                : "Rebounds".equals(category) ? sum.get("s_ro") + sum.get("s_rd") : sum.get("s_as");
        return (double) total / games;
    }

    private static String leaderPlayer(String name, Element player, String category,
            Map<String, Map<String, Integer>> sums, Map<String, Integer> games) {
        String id = Data.text(player, "id");
        return "<" + name + ">" + el("id", id) + el("name", Data.text(player, "name"))
                + el("surname", Data.text(player, "surname")) + el("shirtNumber", Data.text(player, "shirtNumber"))
                + el("s_g", String.valueOf(games.get(id)))
                + el("s_avg", decimal(average(category, sums.get(id), games.get(id)), '.')) + "</" + name + ">";
    }

    /** The earlier meetings of the game's two teams, summed up from each team's side. */
    private static String history(Element game) {
        if (game == null) {
            return null;
        }
        String a = Data.text(game, "teamAID");
        String b = Data.text(game, "teamBID");
        List<int[]> meetings = new ArrayList<int[]>(); // points of a, points of b; oldest first
        for (Element meeting : sorted(Data.records("history.xml"), "date")) {
            String teamA = Data.text(meeting, "teamA");
            String teamB = Data.text(meeting, "teamB");
            int scoreA = Integer.parseInt(Data.text(meeting, "scoreA"));
            int scoreB = Integer.parseInt(Data.text(meeting, "scoreB"));
            if (teamA.equals(a) && teamB.equals(b)) {
                meetings.add(new int[] { scoreA, scoreB });
            } else if (teamA.equals(b) && teamB.equals(a)) {
                meetings.add(new int[] { scoreB, scoreA });
            }
        }
        int winsA = 0;
        int pointsA = 0;
        int pointsB = 0;
        int biggestA = 0;
        int biggestB = 0;
        for (int[] m : meetings) {
            winsA += m[0] > m[1] ? 1 : 0;
            pointsA += m[0];
            pointsB += m[1];
            biggestA = Math.max(biggestA, m[0] - m[1]);
            biggestB = Math.max(biggestB, m[1] - m[0]);
        }
        int winsB = meetings.size() - winsA;
        // the streak of the latest winner: W n for it, L n for the other team
        int streak = 0;
        boolean lastWonByA = !meetings.isEmpty() && meetings.get(meetings.size() - 1)[0] > meetings
                .get(meetings.size() - 1)[1];
        for (int i = meetings.size() - 1; i >= 0 && (meetings.get(i)[0] > meetings.get(i)[1]) == lastWonByA; i--) {
            streak++;
        }
        return "<historicalResults>" + el("winsTeamA", winsA + "-" + winsB) + el("winsTeamB", winsB + "-" + winsA)
                + el("overallScoreA", String.valueOf(pointsA)) + el("overallScoreB", String.valueOf(pointsB))
                + el("biggestWinA", biggestA > 0 ? "+" + biggestA : "-")
                + el("biggestWinB", biggestB > 0 ? "+" + biggestB : "-")
                + el("latestStrikeA", streak == 0 ? "-" : (lastWonByA ? "W" : "L") + streak)
                + el("latestStrikeB", streak == 0 ? "-" : (lastWonByA ? "L" : "W") + streak)
                + "</historicalResults>";
    }

    /** A team of the boxscore: team actions, ids, players (roster with stat lines), coaches, totals. */
    private static String soapTeam(String name, String teamID, Element boxTeam) {
        Element team = Data.where("teams.xml", "id", teamID).get(0);
        Element actions = boxTeam == null ? null : Data.child(boxTeam, "teamActions");
        StringBuilder out = new StringBuilder("<" + name + ">");
        for (String field : ACTIONS) {
            out.append(el(field, actions == null ? "0" : Data.text(actions, field)));
        }
        out.append(el("s_as", "0")).append(el("s_st", "0")).append(el("s_bs", "0")).append(el("s_pts", "0"));
        out.append(el("id", teamID)).append(el("name", Data.text(team, "teamName")))
                .append(el("logo", Data.text(team, "logo"))).append(el("iocCode", Data.text(team, "iocCode")))
                .append(el("type", Data.text(team, "type")));
        Map<String, Integer> totals = zero();
        out.append("<players>");
        for (Element player : Data.children(Data.child(team, "players"))) {
            Element line = line(boxTeam, Data.text(player, "id"));
            Map<String, Integer> counts = line == null ? zero() : counts(line);
            add(totals, counts);
            out.append("<player>").append(Data.inner(player))
                    .append(soapStats(counts, line != null && "true".equals(Data.text(line, "starter"))))
                    .append("</player>");
        }
        out.append("</players>");
        out.append("<coaches>").append(Data.inner(Data.child(team, "coaches"))).append("</coaches>");
        addActions(totals, actions);
        out.append("<totals>").append(soapStats(totals, false)).append("</totals>");
        return out.append("</" + name + ">").toString();
    }

    private static String soapStats(Map<String, Integer> s, boolean starter) {
        int points = points(s);
        int games = s.get("s_min") > 0 ? 1 : 0;
        return el("starter", String.valueOf(starter)) + el("s_min", s) + el("s_2pm", s) + el("s_2pa", s)
                + el("s_1pm", s) + el("s_1pa", s) + el("s_3pm", s) + el("s_3pa", s) + el("s_ro", s) + el("s_rd", s)
                + el("s_as", s) + el("s_pf", s) + el("s_rf", s) + el("s_to", s) + el("s_st", s) + el("s_bs", s)
                + el("s_pts", String.valueOf(points)) + el("s_2pp", percent(s, "2", '.'))
                + el("s_1pp", percent(s, "1", '.')) + el("s_3pp", percent(s, "3", '.'))
                + el("s_g", String.valueOf(games)) + el("s_avg", String.valueOf(points))
                + el("s_plus_minus", s) + el("average", String.valueOf(points));
    }

    private static String scoreList(Element box, String name) {
        Element scores = box == null ? null : Data.child(box, name);
        return scores == null ? "<" + name + "/>" : Data.xml(scores);
    }

    // ----------------------------------------------------------------- live feeds

    /** Key facts of a game (by feGameID): quarter, time and score, players' scoreboard, team stats, latest plays. */
    private static String keyFacts(Map<String, String> query) throws StubServer.Fault {
        Element game = feGame(query);
        Element box = boxscoreRecord(Data.text(game, "gameID"));
        StringBuilder out = new StringBuilder("<KEYFACTS>");
        out.append(gameState(game, box));
        out.append("<SCOREBOARD>");
        for (String side : new String[] { "A", "B" }) {
            Element boxTeam = box == null ? null : Data.child(box, "team" + side);
            out.append("<TEAM name=\"").append(attr(Data.text(game, "team" + side + "Name"))).append("\">");
            for (Element player : roster(Data.text(game, "team" + side + "ID"))) {
                Element line = line(boxTeam, Data.text(player, "id"));
                Map<String, Integer> s = line == null ? zero() : counts(line);
                out.append("<PLAYER name=\"").append(attr(feedName(player))).append('"')
                        .append(a("no", Data.text(player, "shirtNumber"))).append(a("as", s.get("s_as")))
                        .append(a("reb", s.get("s_ro") + s.get("s_rd"))).append(a("pf", s.get("s_pf")))
                        .append(a("pts", points(s)))
                        .append(line != null && "true".equals(Data.text(line, "onCourt")) ? " in=\"1\"" : "")
                        .append("/>");
            }
            out.append("</TEAM>");
        }
        out.append("</SCOREBOARD><TEAMSTATS>");
        for (String side : new String[] { "A", "B" }) {
            Map<String, Integer> totals = teamTotals(game, box, side);
            out.append("<TEAM name=\"").append(attr(Data.text(game, "team" + side + "Name"))).append('"')
                    .append(feedStats(totals)).append(a("bench", pairScore(box, "benchPoints", side)))
                    .append(a("secpts", pairScore(box, "secondChancePoints", side)))
                    .append(a("fastb", pairScore(box, "fastBreakPoints", side)))
                    .append(a("paint", pairScore(box, "pointsInThePaint", side)))
                    .append(a("ptsto", pairScore(box, "pointsFromTurnover", side))).append("/>");
        }
        out.append("</TEAMSTATS>");
        List<Element> events = events(Data.text(game, "feGameID"), 1);
        out.append(playByPlayXml(events.subList(0, Math.min(LATEST_PLAYS, events.size()))));
        return out.append("</KEYFACTS>").toString();
    }

    /** The live boxscore of a game (by feGameID): per team its TOTAL, TEAMACTIONS and PLAYER rows, in that order. */
    private static String liveBoxscore(Map<String, String> query) throws StubServer.Fault {
        Element game = feGame(query);
        Element box = boxscoreRecord(Data.text(game, "gameID"));
        StringBuilder out = new StringBuilder("<BOXSCORE>");
        for (String side : new String[] { "A", "B" }) {
            Element boxTeam = box == null ? null : Data.child(box, "team" + side);
            Element actions = boxTeam == null ? null : Data.child(boxTeam, "teamActions");
            out.append("<TEAM name=\"").append(attr(Data.text(game, "team" + side + "Name"))).append("\">");
            Map<String, Integer> totals = teamTotals(game, box, side);
            out.append("<TOTAL").append(feedStats(totals)).append(a("rf", totals.get("s_rf")))
                    .append(a("ind", totals.get("s_plus_minus"))).append("/>");
            out.append("<TEAMACTIONS").append(a("rd", actions == null ? "0" : Data.text(actions, "s_rd")))
                    .append(a("ro", actions == null ? "0" : Data.text(actions, "s_ro")))
                    .append(a("to", actions == null ? "0" : Data.text(actions, "s_to")))
                    .append(a("pf", actions == null ? "0" : Data.text(actions, "s_pf"))).append("/>");
            for (Element player : roster(Data.text(game, "team" + side + "ID"))) {
                Element line = line(boxTeam, Data.text(player, "id"));
                Map<String, Integer> s = line == null ? zero() : counts(line);
                out.append("<PLAYER name=\"").append(attr(feedName(player))).append('"')
                        .append(a("no", Data.text(player, "shirtNumber")))
                        .append(a("min", String.format(Locale.ROOT, "%02d:00", s.get("s_min"))))
                        .append(a("sta", String.valueOf(line != null && "true".equals(Data.text(line, "starter")))))
                        .append(feedStats(s)).append(a("rf", s.get("s_rf"))).append(a("ind", s.get("s_plus_minus")))
                        .append("/>");
            }
            out.append("</TEAM>");
        }
        return out.append("</BOXSCORE>").toString();
    }

    /** The play-by-play of a game (by feGameID) from event number "from" on, newest first. */
    private static String playByPlay(Map<String, String> query) throws StubServer.Fault {
        Element game = feGame(query);
        int from;
        try {
            from = Integer.parseInt(query.getOrDefault("from", "1"));
        } catch (NumberFormatException e) {
            throw new StubServer.Fault("Bad from: " + query.get("from"));
        }
        return playByPlayXml(events(Data.text(game, "feGameID"), from));
    }

    private static String playByPlayXml(List<Element> events) {
        StringBuilder out = new StringBuilder("<PLAYBYPLAY>");
        for (Element event : events) {
            out.append("<ACTION").append(a("nr", event.getAttribute("nr")))
                    .append(a("quarter", event.getAttribute("quarter"))).append(a("time", event.getAttribute("time")));
            for (String name : new String[] { "team", "scoreA", "scoreB" }) {
                if (event.hasAttribute(name)) {
                    out.append(a(name, event.getAttribute(name)));
                }
            }
            out.append('>').append(Data.escape(event.getTextContent().trim())).append("</ACTION>");
        }
        return out.append("</PLAYBYPLAY>").toString();
    }

    /** The game's events from number "from" on, newest first. */
    private static List<Element> events(String feGameID, int from) {
        List<Element> list = new ArrayList<Element>();
        for (Element game : Data.records("playbyplay.xml")) {
            if (feGameID.equals(game.getAttribute("feGameID"))) {
                for (Element event : Data.children(game)) {
                    if (Integer.parseInt(event.getAttribute("nr")) >= from) {
                        list.add(event);
                    }
                }
            }
        }
        Collections.sort(list, Comparator.comparing((Element e) -> Integer.valueOf(e.getAttribute("nr"))).reversed());
        return list;
    }

    /** Quarter, time left and score: the live state, the end of a finished game, or the start of one to play. */
    private static String gameState(Element game, Element box) {
        String quarter;
        String time;
        String scoreA;
        String scoreB;
        String status;
        if ("true".equals(Data.text(game, "isLive"))) {
            status = "live";
            quarter = Data.text(game, "currentQuater");
            time = Data.text(game, "strTimeRemaining");
            scoreA = Data.text(game, "currentScoreA");
            scoreB = Data.text(game, "currentScoreB");
        } else if (!"0".equals(Data.text(game, "finalScoreTeamA"))) {
            status = "finished";
            quarter = String.valueOf(box == null ? 4 : Data.children(Data.child(box, "quarterScores")).size());
            time = "00:00";
            scoreA = Data.text(game, "finalScoreTeamA");
            scoreB = Data.text(game, "finalScoreTeamB");
        } else {
            status = "scheduled";
            quarter = "0";
            time = "10:00";
            scoreA = "0";
            scoreB = "0";
        }
        return "<GAME" + a("status", status) + a("quarter", quarter) + a("time", time) + a("scoreA", scoreA)
                + a("scoreB", scoreB) + "/>";
    }

    /** A team's totals: its players' lines plus its team actions. */
    private static Map<String, Integer> teamTotals(Element game, Element box, String side) {
        Element boxTeam = box == null ? null : Data.child(box, "team" + side);
        Map<String, Integer> totals = zero();
        for (Element player : roster(Data.text(game, "team" + side + "ID"))) {
            Element line = line(boxTeam, Data.text(player, "id"));
            if (line != null) {
                add(totals, counts(line));
            }
        }
        addActions(totals, boxTeam == null ? null : Data.child(boxTeam, "teamActions"));
        return totals;
    }

    /** The statistics attributes shared by the feeds' PLAYER, TOTAL and TEAM rows (decimal comma). */
    private static String feedStats(Map<String, Integer> s) {
        int fgm = s.get("s_2pm") + s.get("s_3pm");
        int fga = s.get("s_2pa") + s.get("s_3pa");
        return a("as", s.get("s_as")) + a("pf", s.get("s_pf")) + a("pts", points(s)) + a("p1m", s.get("s_1pm"))
                + a("p1a", s.get("s_1pa")) + a("p1p", percent(s, "1", ',')) + a("p2m", s.get("s_2pm"))
                + a("p2a", s.get("s_2pa")) + a("p2p", percent(s, "2", ',')) + a("p3m", s.get("s_3pm"))
                + a("p3a", s.get("s_3pa")) + a("p3p", percent(s, "3", ',')) + a("fgm", fgm) + a("fga", fga)
                + a("fgp", decimal(fga == 0 ? 0 : 100.0 * fgm / fga, ',')) + a("bs", s.get("s_bs"))
                + a("rd", s.get("s_rd")) + a("ro", s.get("s_ro")) + a("to", s.get("s_to")) + a("st", s.get("s_st"));
    }

    /** A team's figure of a score pair in the boxscore record; bench points are those of its non-starters. */
    private static int pairScore(Element box, String pair, String side) {
        if ("benchPoints".equals(pair)) {
            int points = 0;
            Element boxTeam = box == null ? null : Data.child(box, "team" + side);
            for (Element line : Data.children(boxTeam == null ? null : Data.child(boxTeam, "players"))) {
                points += "true".equals(Data.text(line, "starter")) ? 0 : points(counts(line));
            }
            return points;
        }
        Element score = box == null ? null : Data.child(box, pair);
        return score == null ? 0 : Integer.parseInt(Data.text(score, "score" + side));
    }

    /** "T. Martin": the feeds' way of naming a player. */
    private static String feedName(Element player) {
        return Data.text(player, "name").charAt(0) + ". " + Data.text(player, "surname");
    }

    // ----------------------------------------------------------------- data

    /** The request's gameID; the service answers a malformed one with a fault. */
    private static String gameID(Map<String, String> params) throws StubServer.Fault {
        String gameID = params.getOrDefault("gameID", "").trim();
        if (!gameID.matches("\\d+")) {
            throw new StubServer.Fault("Input string was not in a correct format: gameID '" + gameID + "'.");
        }
        return gameID;
    }

    private static Element game(String gameID) {
        List<Element> found = Data.where("games.xml", "gameID", gameID);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The game whose feGameID the feed's query names; an unknown one is a 404. */
    private static Element feGame(Map<String, String> query) throws StubServer.Fault {
        List<Element> found = Data.where("games.xml", "feGameID", query.get("gameID"));
        if (found.isEmpty()) {
            throw new StubServer.Fault("No live data for game " + query.get("gameID"));
        }
        return found.get(0);
    }

    private static Element boxscoreRecord(String gameID) {
        List<Element> found = Data.where("boxscores.xml", "gameID", gameID);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<Element> roster(String teamID) {
        List<Element> found = Data.where("teams.xml", "id", teamID);
        return found.isEmpty() ? new ArrayList<Element>() : Data.children(Data.child(found.get(0), "players"));
    }

    /** A player's stat line in a boxscore team, or null. */
    private static Element line(Element boxTeam, String playerID) {
        for (Element line : Data.children(boxTeam == null ? null : Data.child(boxTeam, "players"))) {
            if (playerID.equals(Data.text(line, "id"))) {
                return line;
            }
        }
        return null;
    }

    private static Map<String, Integer> zero() {
        Map<String, Integer> s = new LinkedHashMap<String, Integer>();
        for (String field : COUNTS) {
            s.put(field, 0);
        }
        return s;
    }

    private static Map<String, Integer> counts(Element line) {
        Map<String, Integer> s = zero();
        for (String field : COUNTS) {
            s.put(field, count(line, field));
        }
        return s;
    }

    private static int count(Element line, String field) {
        String text = Data.text(line, field);
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    private static void add(Map<String, Integer> sum, Map<String, Integer> s) {
        for (String field : COUNTS) {
            sum.put(field, sum.get(field) + s.get(field));
        }
    }

    private static void addActions(Map<String, Integer> totals, Element actions) {
        if (actions != null) {
            for (String field : ACTIONS) {
                totals.put(field, totals.get(field) + count(actions, field));
            }
        }
    }

    private static int points(Map<String, Integer> s) {
        return 2 * s.get("s_2pm") + s.get("s_1pm") + 3 * s.get("s_3pm");
    }

    private static String percent(Map<String, Integer> s, String kind, char point) {
        int made = s.get("s_" + kind + "pm");
        int tried = s.get("s_" + kind + "pa");
        return decimal(tried == 0 ? 0 : 100.0 * made / tried, point);
    }

    private static String decimal(double value, char point) {
        return String.format(Locale.ROOT, "%.1f", value).replace('.', point);
    }

    private static List<Element> byDate(List<Element> records) {
        return sorted(records, "dateTimeOfGame");
    }

    private static List<Element> sorted(List<Element> records, String field) {
        List<Element> list = new ArrayList<Element>(records);
        Collections.sort(list, Comparator.comparing((Element e) -> Data.text(e, field)));
        return list;
    }

    private static String el(String name, String value) {
        return "<" + name + ">" + Data.escape(value) + "</" + name + ">";
    }

    private static String el(String name, Map<String, Integer> s) {
        return el(name, String.valueOf(s.get(name)));
    }

    private static String a(String name, Object value) {
        return " " + name + "=\"" + attr(String.valueOf(value)) + "\"";
    }

    private static String attr(String value) {
        return Data.escape(value).replace("\"", "&quot;");
    }
}
