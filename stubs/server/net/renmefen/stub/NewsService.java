/*
 * Part of the stand-in server: the teams, the news articles and the pictures, selected from
 * stubs/data by the request's parameters.
 */
package net.renmefen.stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

final class NewsService {
    private NewsService() {
    }

    static void register() {
        StubServer.soap("GetTeams", params -> Data.xml(Data.records("teams.xml"), "group"));
        StubServer.soap("GetCompetitionArticles_v2", NewsService::articles);
        StubServer.soap("GetCompetitionArticles", NewsService::articles);
        StubServer.soap("GetArticleDetailView", NewsService::articleDetail);
        StubServer.soap("GetCompetitionPictures", NewsService::pictures);
        StubServer.soap("GetCompetitionPictures_v2", NewsService::pictures);
    }

    /**
     * The newest articles, at most "limit". A team's request gives that team's articles; with
     * "otherteams" the other articles follow them. Basic info leaves out the article's text.
     */
    private static String articles(Map<String, String> params) {
        String teamID = params.getOrDefault("teamID", "0");
        String gameID = params.getOrDefault("gameID", "");
        List<Element> matching = new ArrayList<Element>();
        List<Element> others = new ArrayList<Element>();
        for (Element article : newestFirst(Data.records("articles.xml"))) {
            boolean about = gameID.isEmpty() ? "0".equals(teamID) || isAbout(article, teamID)
                    : gameID.equals(Data.text(article, "gameID"));
            (about ? matching : others).add(article);
        }
        if ("true".equals(params.get("otherteams"))) {
            matching.addAll(others);
        }
        int limit = Integer.parseInt(params.getOrDefault("limit", "30"));
        List<Element> answer = matching.subList(0, Math.min(limit, matching.size()));
        return "true".equals(params.get("basicinfo"))
                ? Data.xml(answer, "subhead", "summary", "text", "teams", "gameID")
                : Data.xml(answer, "teams", "gameID");
    }

    private static boolean isAbout(Element article, String teamID) {
        return Arrays.asList(Data.text(article, "teams").split(" ")).contains(teamID);
    }

    private static List<Element> newestFirst(List<Element> records) {
        List<Element> sorted = new ArrayList<Element>(records);
        Collections.sort(sorted, Comparator.comparing((Element e) -> Data.text(e, "date")).reversed());
        return sorted;
    }

    /** One whole article; the result holds the article's fields themselves. */
    private static String articleDetail(Map<String, String> params) throws StubServer.Fault {
        List<Element> found = Data.where("articles.xml", "id", params.get("articleID"));
        if (found.isEmpty()) {
            throw new StubServer.Fault("Article " + params.get("articleID") + " does not exist.");
        }
        return Data.inner(found.get(0), "teams", "gameID");
    }

    /** The newest pictures, or those of one game. */
    private static String pictures(Map<String, String> params) {
        String gameID = params.getOrDefault("gameID", "");
        List<Element> answer = new ArrayList<Element>();
        for (Element picture : newestFirst(Data.records("pictures.xml"))) {
            if (gameID.isEmpty() || gameID.equals(Data.text(picture, "gameID"))) {
                answer.add(picture);
            }
        }
        int limit = Integer.parseInt(params.getOrDefault("limit", "30"));
        return Data.xml(answer.subList(0, Math.min(limit, answer.size())), "gameID");
    }
}
