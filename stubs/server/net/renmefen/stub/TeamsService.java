/*
 * Part of the stand-in server: team and player profiles, group standings, a player's games and the
 * player and team statistics leaders, selected and computed from stubs/data (teams.xml,
 * teamprofiles.xml, playerprofiles.xml, games.xml, rounds.xml, boxscores.xml) by the request's
 * parameters.
 */
package net.renmefen.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

final class TeamsService {
    /** The whole-number statistics of a box score line, in the order they are answered. */
    private static final String[] COUNTS = {"s_min", "s_2pm", "s_2pa", "s_1pm", "s_1pa", "s_3pm", "s_3pa", "s_ro",
        "s_rd", "s_as", "s_pf", "s_rf", "s_to", "s_st", "s_bs", "s_pts"};

    /**
     * The statistics categories: code → made fields, attempted fields (a percentage category) or
     * none (a count category, ranked by its average per game).
     */
    private static final Map<String, String[][]> CATEGORIES = new LinkedHashMap<String, String[][]>();

    static {
        count("PTS", "s_pts");
        percentage("FG", new String[] {"s_2pm", "s_3pm"}, new String[] {"s_2pa", "s_3pa"});
        percentage("2P", new String[] {"s_2pm"}, new String[] {"s_2pa"});
        percentage("3P", new String[] {"s_3pm"}, new String[] {"s_3pa"});
        percentage("FT", new String[] {"s_1pm"}, new String[] {"s_1pa"});
        count("FGM", "s_2pm", "s_3pm");
        count("2PM", "s_2pm");
        count("3PM", "s_3pm");
        count("FTM", "s_1pm");
        count("FGA", "s_2pa", "s_3pa");
        count("2PA", "s_2pa");
        count("3PA", "s_3pa");
        count("FTA", "s_1pa");
        count("RO", "s_ro");
        count("RD", "s_rd");
        count("REB", "s_ro", "s_rd");
        count("AS", "s_as");
        count("ST", "s_st");
        count("TO", "s_to");
        count("BS", "s_bs");
        count("PF", "s_pf");
        count("MIN", "s_min");
    }

    private TeamsService() {
    }

    static void register() {
        StubServer.soap("GetTeamProfile", TeamsService::teamProfile);
        StubServer.soap("GetGroupStandings", TeamsService::groupStandings);
        StubServer.soap("GetPlayerProfile", TeamsService::playerProfile);
        StubServer.soap("GetGameByGame", TeamsService::gameByGame);
        StubServer.soap("GetPlayerStats", TeamsService::playerStats);
        StubServer.soap("GetTeamStats", TeamsService::teamStats);
    }

    private static void count(String code, String... made) {
        CATEGORIES.put(code, new String[][] {made, null});
    }

    private static void percentage(String code, String[] made, String[] attempted) {
        CATEGORIES.put(code, new String[][] {made, attempted});
    }

    /** The team's details, photo and address, roster and coaches, and its totals in the round. */
    private static String teamProfile(Map<String, String> params) throws StubServer.Fault {
        String teamID = params.get("teamID");
        List<Element> found = Data.where("teams.xml", "id", teamID);
        if (found.isEmpty()) {
            throw new StubServer.Fault("Team " + teamID + " does not exist.");
        }
        List<Element> profile = Data.where("teamprofiles.xml", "id", teamID);
        Map<String, Integer> totals = sum(rows("teamID", teamID, params.get("roundID")));
        StringBuilder out = new StringBuilder(Data.inner(found.get(0), "group"));
        if (!profile.isEmpty()) {
            out.append(Data.inner(profile.get(0), "id"));
        }
        for (String field : new String[] {"s_ro", "s_rd", "s_as", "s_pf", "s_to", "s_st", "s_bs", "s_pts"}) {
            out.append(element(field, String.valueOf(totals.get(field))));
        }
        return out.toString();
    }

    /**
     * The round's groups, each with its teams ranked by ranking points (2 a win, 1 a loss), then
     * points difference, then points scored, from the round's finished games. An unknown round has
     * no groups.
     */
    private static String groupStandings(Map<String, String> params) {
        List<Element> rounds = Data.where("rounds.xml", "roundID", params.get("roundID"));
        if (rounds.isEmpty()) {
            return "";
        }
        Element round = rounds.get(0);
        List<Element> games = finishedGames(Data.text(round, "gamesRound"));
        StringBuilder out = new StringBuilder();
        for (Element group : Data.children(Data.child(round, "groups"))) {
            String groupName = group.getFirstChild().getTextContent().trim();
            List<int[]> lines = new ArrayList<int[]>();
            if (Data.child(group, "teams") != null) {
                for (String id : Data.text(group, "teams").split(" ")) {
                    lines.add(standing(Integer.parseInt(id), games));
                }
            } else {
                for (Element team : Data.where("teams.xml", "group", groupName)) {
                    lines.add(standing(Integer.parseInt(Data.text(team, "id")), games));
                }
            }
            Collections.sort(lines, Comparator.comparingInt((int[] l) -> -l[6])
                    .thenComparingInt(l -> l[5] - l[4]).thenComparingInt(l -> -l[4]).thenComparingInt(l -> l[0]));
            out.append("<group>").append(element("groupName", groupName))
                    .append(element("roundName", Data.text(round, "roundName"))).append("<teams>");
            for (int[] l : lines) {
                Element team = Data.where("teams.xml", "id", String.valueOf(l[0])).get(0);
                out.append("<team>").append(element("id", String.valueOf(l[0])))
                        .append(element("teamName", Data.text(team, "teamName")))
                        .append(element("gamesPlayed", String.valueOf(l[1])))
                        .append(element("gamesWon", String.valueOf(l[2])))
                        .append(element("gamesLost", String.valueOf(l[3])))
                        .append(element("pointsScored", String.valueOf(l[4])))
                        .append(element("pointsConceived", String.valueOf(l[5])))
                        .append(element("rankingPoints", String.valueOf(l[6]))).append("</team>");
            }
            out.append("</teams></group>");
        }
        return out.toString();
    }

    /** id, played, won, lost, scored, conceded, ranking points of a team in the games. */
    private static int[] standing(int teamID, List<Element> games) {
        int[] l = {teamID, 0, 0, 0, 0, 0, 0};
        for (Element game : games) {
            int a = Integer.parseInt(Data.text(game, "teamAID"));
            int b = Integer.parseInt(Data.text(game, "teamBID"));
            if (a != teamID && b != teamID) {
                continue;
            }
            int scoreA = Integer.parseInt(Data.text(game, "finalScoreTeamA"));
            int scoreB = Integer.parseInt(Data.text(game, "finalScoreTeamB"));
            int scored = a == teamID ? scoreA : scoreB;
            int conceded = a == teamID ? scoreB : scoreA;
            l[1]++;
            l[scored > conceded ? 2 : 3]++;
            l[4] += scored;
            l[5] += conceded;
            l[6] += scored > conceded ? 2 : 1;
        }
        return l;
    }

    /** The player's details, his totals in the round's finished games and his headshot. */
    private static String playerProfile(Map<String, String> params) throws StubServer.Fault {
        String playerID = params.get("playerID");
        Element player = player(playerID);
        if (player == null) {
            throw new StubServer.Fault("Player " + playerID + " does not exist.");
        }
        List<Element> rows = rows("playerID", playerID, params.get("roundID"));
        StringBuilder out = new StringBuilder(Data.inner(player));
        out.append(stats(sum(rows), games(rows), false)).append(element("average", pointsPerGame(sum(rows), games(rows))));
        List<Element> profile = Data.where("playerprofiles.xml", "id", playerID);
        if (!profile.isEmpty()) {
            out.append(Data.inner(profile.get(0), "id"));
        }
        return out.toString();
    }

    /** One line per finished game of the round the player played in, in date order. */
    private static String gameByGame(Map<String, String> params) {
        String playerID = params.getOrDefault("playerID", "");
        StringBuilder out = new StringBuilder();
        for (Element game : finishedGames(params.get("roundID"))) {
            for (Element row : lines("gameID", Data.text(game, "gameID"))) {
                if (!playerID.equals(Data.text(row, "playerID"))) {
                    continue;
                }
                boolean home = Data.text(row, "teamID").equals(Data.text(game, "teamAID"));
                out.append("<game>").append(element("gameID", Data.text(game, "gameID")))
                        .append(element("versusTeamName", Data.text(game, home ? "teamBName" : "teamAName")));
                for (String field : new String[] {"s_min", "s_ro", "s_rd", "s_as", "s_pts"}) {
                    out.append(element(field, Data.text(row, field)));
                }
                out.append("</game>");
            }
        }
        return out.toString();
    }

    /** The leaders of a category among the players who have a value in it, best first. */
    @SuppressWarnings("unchecked")
    private static String playerStats(Map<String, String> params) throws StubServer.Fault {
        String[][] category = category(params.get("category"));
        List<Object[]> leaders = new ArrayList<Object[]>();
        for (Element team : Data.records("teams.xml")) {
            for (Element player : Data.children(Data.child(team, "players"))) {
                List<Element> rows = rows("playerID", Data.text(player, "id"), params.get("roundID"));
                Object[] leader = leader(category, sum(rows), games(rows), Data.text(player, "id"));
                if (leader != null) {
                    String teamFields = Data.inner(team, "group", "players", "coaches");
                    leader[0] = Data.inner(player) + stats((Map<String, Integer>) leader[1], (Integer) leader[2], false)
                            + "<team>" + teamFields + "</team>";
                    leaders.add(leader);
                }
            }
        }
        return answer(leaders, params, "player");
    }

    /** The leaders of a category among the teams that have a value in it, best first. */
    private static String teamStats(Map<String, String> params) throws StubServer.Fault {
        String[][] category = category(params.get("category"));
        List<Object[]> leaders = new ArrayList<Object[]>();
        for (Element team : Data.records("teams.xml")) {
            String teamID = Data.text(team, "id");
            List<Element> rows = rows("teamID", teamID, params.get("roundID"));
            Map<String, Integer> totals = sum(rows);
            Object[] leader = leader(category, totals, games(rows), teamID);
            if (leader != null) {
                StringBuilder out = new StringBuilder(Data.inner(team, "group", "players", "coaches"));
                for (String field : new String[] {"s_ro", "s_rd", "s_as", "s_pf", "s_to", "s_st", "s_bs", "s_pts"}) {
                    out.append(element(field, String.valueOf(totals.get(field))));
                }
                String average = element("average", pointsPerGame(totals, games(rows)));
                out.append("<totals>").append(stats(totals, games(rows), false)).append(average).append("</totals>");
                out.append("<averages>").append(stats(totals, games(rows), true)).append(average).append("</averages>");
                leader[0] = out.toString();
                leaders.add(leader);
            }
        }
        return answer(leaders, params, "team");
    }

    private static String[][] category(String code) throws StubServer.Fault {
        String[][] category = CATEGORIES.get(code);
        if (category == null) {
            throw new StubServer.Fault("Unknown statistics category: " + code);
        }
        return category;
    }

    /**
     * {answer fields, totals, games, total, attempts, average, id} of one player or team in the
     * category, or null when it has no value there (no attempts, or a total of 0).
     */
    private static Object[] leader(String[][] category, Map<String, Integer> totals, int games, String id) {
        int total = 0;
        int attempts = 0;
        for (String field : category[0]) {
            total += totals.get(field);
        }
        if (category[1] != null) {
            for (String field : category[1]) {
                attempts += totals.get(field);
            }
        }
        if (games == 0 || (category[1] != null ? attempts == 0 : total == 0)) {
            return null;
        }
        double average = category[1] != null ? 100.0 * total / attempts : (double) total / games;
        return new Object[] {null, totals, games, total, attempts, average, Integer.parseInt(id)};
    }

    /**
     * The leaders best first (average, then total, then id), at most topN of them, each with the
     * category's games, total, attempts and average (a percentage, or the total per game).
     */
    private static String answer(List<Object[]> leaders, Map<String, String> params, String element) {
        Collections.sort(leaders, Comparator.comparingDouble((Object[] l) -> -(Double) l[5])
                .thenComparingInt(l -> -(Integer) l[3]).thenComparingInt(l -> (Integer) l[6]));
        int topN = 24;
        try {
            topN = Integer.parseInt(params.getOrDefault("topN", "24"));
        } catch (NumberFormatException e) {
            // the default
        }
        StringBuilder out = new StringBuilder();
        for (Object[] l : leaders.subList(0, Math.min(Math.max(topN, 0), leaders.size()))) {
            out.append("<").append(element).append(">").append(l[0])
                    .append(element("gamesPlayed", String.valueOf(l[2])))
                    .append(element("total", String.valueOf(l[3])))
                    .append(element("attempts", String.valueOf(l[4])))
                    .append(element("average", decimal((Double) l[5])))
                    .append("</").append(element).append(">");
        }
        return out.toString();
    }

    /** A player's record in teams.xml, or null. */
    private static Element player(String playerID) {
        for (Element team : Data.records("teams.xml")) {
            for (Element player : Data.children(Data.child(team, "players"))) {
                if (Data.text(player, "id").equals(playerID)) {
                    return player;
                }
            }
        }
        return null;
    }

    /** The finished games of a round (of every round when none is given), in date order. */
    private static List<Element> finishedGames(String roundID) {
        List<Element> games = new ArrayList<Element>();
        for (Element game : Data.records("games.xml")) {
            boolean finished = !"true".equals(Data.text(game, "isLive"))
                    && Integer.parseInt(Data.text(game, "finalScoreTeamA"))
                            + Integer.parseInt(Data.text(game, "finalScoreTeamB")) > 0;
            if (finished && (roundID == null || roundID.isEmpty() || roundID.equals(Data.text(game, "roundID")))) {
                games.add(game);
            }
        }
        Collections.sort(games, Comparator.comparing((Element g) -> Data.text(g, "dateTimeOfGame")));
        return games;
    }

    /** The box score lines whose field has the value, in the round's finished games. */
    private static List<Element> rows(String field, String value, String roundID) {
        Set<String> gameIDs = new HashSet<String>();
        for (Element game : finishedGames(roundID)) {
            gameIDs.add(Data.text(game, "gameID"));
        }
        List<Element> rows = new ArrayList<Element>();
        for (Element row : lines(field, value)) {
            if (gameIDs.contains(Data.text(row, "gameID"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * The players' box score lines of boxscores.xml whose field has the value, each a row of
     * gameID, playerID, teamID and the line's figures, with its points.
     */
    private static List<Element> lines(String field, String value) {
        List<Element> rows = new ArrayList<Element>();
        for (Element box : Data.records("boxscores.xml")) {
            List<Element> game = Data.where("games.xml", "gameID", Data.text(box, "gameID"));
            for (String side : new String[] {"A", "B"}) {
                for (Element line : Data.children(Data.child(Data.child(box, "team" + side), "players"))) {
                    Element row = Data.row("row", "gameID", Data.text(box, "gameID"), "playerID", Data.text(line, "id"),
                            "teamID", game.isEmpty() ? "" : Data.text(game.get(0), "team" + side + "ID"));
                    for (String figure : COUNTS) {
                        if (!figure.equals("s_pts")) {
                            Data.put(row, figure, Data.text(line, figure));
                        }
                    }
                    Data.put(row, "s_plus_minus", Data.text(line, "s_plus_minus"));
                    Data.put(row, "s_pts", String.valueOf(2 * Integer.parseInt(Data.text(line, "s_2pm"))
                            + 3 * Integer.parseInt(Data.text(line, "s_3pm")) + Integer.parseInt(Data.text(line, "s_1pm"))));
                    if (value.equals(Data.text(row, field))) {
                        rows.add(row);
                    }
                }
            }
        }
        return rows;
    }

    private static int games(List<Element> rows) {
        Set<String> gameIDs = new HashSet<String>();
        for (Element row : rows) {
            gameIDs.add(Data.text(row, "gameID"));
        }
        return gameIDs.size();
    }

    private static Map<String, Integer> sum(List<Element> rows) {
        Map<String, Integer> totals = new LinkedHashMap<String, Integer>();
        for (String field : COUNTS) {
            totals.put(field, 0);
        }
        totals.put("s_plus_minus", 0);
        for (Element row : rows) {
            for (String field : totals.keySet()) {
                totals.put(field, totals.get(field) + Integer.parseInt(Data.text(row, field)));
            }
        }
        return totals;
    }

    /**
     * The statistics fields of a box score line but its "average": totals (s_g games, s_avg the
     * points per game), or with perGame the whole-number averages per game.
     */
    private static String stats(Map<String, Integer> totals, int games, boolean perGame) {
        StringBuilder out = new StringBuilder(element("starter", "false"));
        for (String field : COUNTS) {
            int value = totals.get(field);
            out.append(element(field, String.valueOf(perGame && games > 0 ? Math.round((double) value / games) : value)));
        }
        out.append(element("s_2pp", decimal(percent(totals.get("s_2pm"), totals.get("s_2pa")))));
        out.append(element("s_1pp", decimal(percent(totals.get("s_1pm"), totals.get("s_1pa")))));
        out.append(element("s_3pp", decimal(percent(totals.get("s_3pm"), totals.get("s_3pa")))));
        out.append(element("s_g", String.valueOf(games)));
        out.append(element("s_avg", pointsPerGame(totals, games)));
        out.append(element("s_plus_minus", String.valueOf(totals.get("s_plus_minus"))));
        return out.toString();
    }

    private static String pointsPerGame(Map<String, Integer> totals, int games) {
        return decimal(games == 0 ? 0 : (double) totals.get("s_pts") / games);
    }

    private static double percent(int made, int attempted) {
        return attempted == 0 ? 0 : 100.0 * made / attempted;
    }

    private static String decimal(double value) {
        return String.format(Locale.ROOT, "%.1f", value);
    }

    private static String element(String name, String value) {
        return "<" + name + ">" + Data.escape(value) + "</" + name + ">";
    }
}
