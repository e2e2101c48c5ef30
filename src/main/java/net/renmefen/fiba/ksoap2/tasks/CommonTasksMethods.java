/*
 * Converts ksoap2 SoapObject trees from the stats web service into the app's model objects, with
 * one static helper per kind of record. Each helper reads named primitive properties as strings
 * and turns numeric ones into Integer or Double, so a value that is not a valid number throws
 * unless the helper catches it. The list helpers walk every child of a container property in order
 * and cast each child to SoapObject. The helpers keep no state. Callers such as
 * GetAccumulatedStatsTask combine them, for example getBoxScorePlayer and getCoaches for each team
 * in a response.
 */
package net.renmefen.fiba.ksoap2.tasks;

import java.util.ArrayList;

import net.renmefen.fiba.models.ArticleModel;
import net.renmefen.fiba.models.BoxScorePlayerModel;
import net.renmefen.fiba.models.CoachModel;
import net.renmefen.fiba.models.GameModel;
import net.renmefen.fiba.models.PictureModel;
import net.renmefen.fiba.models.PictureVersionModel;
import net.renmefen.fiba.models.TeamModel;

import org.ksoap2.serialization.SoapObject;

public class CommonTasksMethods {

    /**
     * Reads id, teamName, logo, iocCode, city and type, and always passes the last two constructor
     * arguments as null. An id that is not a whole number makes Integer.valueOf throw
     * NumberFormatException.
     */
    public static TeamModel getTeam(SoapObject teamProperty) {
        return new TeamModel(Integer.valueOf(teamProperty.getPrimitivePropertySafelyAsString("id")),
                teamProperty.getPrimitivePropertySafelyAsString("teamName"),
                teamProperty.getPrimitivePropertySafelyAsString("logo"),
                teamProperty.getPrimitivePropertySafelyAsString("iocCode"),
                teamProperty.getPrimitivePropertySafelyAsString("city"),
                teamProperty.getPrimitivePropertySafelyAsString("type"),
                null, null);
    }

    /**
     * Every picture field stays a string, including id and date, so nothing here can fail to
     * parse; the last constructor argument is null.
     */
    public static PictureModel getPicture(SoapObject pictureProperty) {
        return new PictureModel(
                    pictureProperty.getPrimitivePropertySafelyAsString("id"),
                    pictureProperty.getPrimitivePropertySafelyAsString("extension"),
                    pictureProperty.getPrimitivePropertySafelyAsString("date"),
                    pictureProperty.getPrimitivePropertySafelyAsString("caption"),
                    pictureProperty.getPrimitivePropertySafelyAsString("description"),
                    pictureProperty.getPrimitivePropertySafelyAsString("filename"),
                    null);
    }

    /**
     * Full article including subhead, summary and text, with the last constructor argument null;
     * getArticleBasic below is the short form.
     */
    public static ArticleModel getArticle(SoapObject articleProperty) {
        return new ArticleModel(
                articleProperty.getPrimitivePropertySafelyAsString("id"),
                articleProperty.getPrimitivePropertySafelyAsString("date"),
                articleProperty.getPrimitivePropertySafelyAsString("headline"),
                articleProperty.getPrimitivePropertySafelyAsString("subhead"),
                articleProperty.getPrimitivePropertySafelyAsString("summary"),
                articleProperty.getPrimitivePropertySafelyAsString("text"),
                null);
    }

    /**
     * Short article form: only id, date and headline are read, and any body fields in the element
     * are ignored.
     */
    public static ArticleModel getArticleBasic(SoapObject articleProperty) {
        return new ArticleModel(
            articleProperty.getPrimitivePropertySafelyAsString("id"),
            articleProperty.getPrimitivePropertySafelyAsString("date"),
            articleProperty.getPrimitivePropertySafelyAsString("headline"),
            null);
    }

    /**
     * Returns one PictureVersionModel per child of versionsProperty, in the order the service sent
     * them, and an empty container gives an empty list. Every child must be a SoapObject, or the
     * cast throws ClassCastException.
     */
    public static ArrayList<PictureVersionModel> getPictureVersions(SoapObject versionsProperty) {
        ArrayList<PictureVersionModel> picturesVersions = new ArrayList<PictureVersionModel>();
        for (int j = 0; j < versionsProperty.getPropertyCount(); j++) {
            SoapObject pictureVersion = (SoapObject) versionsProperty.getProperty(j);
            picturesVersions.add(new PictureVersionModel(pictureVersion.getPrimitivePropertySafelyAsString("size"),
                    pictureVersion.getPrimitivePropertySafelyAsString("direction"),
                    pictureVersion.getPrimitivePropertySafelyAsString("strURL")));
        }
        return picturesVersions;
    }

    /**
     * Walks the children the same way as getPictureVersions. The coach id is parsed to Integer, so
     * a non-numeric id throws out of the loop and no list is returned.
     */
    public static ArrayList<CoachModel> getCoaches(SoapObject coachesProperty) {
        ArrayList<CoachModel> listCoaches = new ArrayList<CoachModel>();
        for (int j=0; j < coachesProperty.getPropertyCount(); j++) {
            SoapObject coachProperty = (SoapObject) coachesProperty.getProperty(j);
            listCoaches.add(new CoachModel(Integer.valueOf(coachProperty.getPrimitivePropertySafelyAsString("id")),
                    coachProperty.getPrimitivePropertySafelyAsString("name"),
                    coachProperty.getPrimitivePropertySafelyAsString("surname"),
                    coachProperty.getPrimitivePropertySafelyAsString("role")));
        }
        return listCoaches;
    }

    /**
     * Fills one player row. With statisticsOnly false it also reads the profile fields; callers
     * pass true for team totals and averages rows, which carry only statistics. Parse errors in
     * the profile are not caught and leave the method, while errors in the statistics are caught
     * below.
     */
    public static BoxScorePlayerModel getBoxScorePlayer(SoapObject totalsProperty, boolean statisticsOnly) throws Exception {

        BoxScorePlayerModel p = new BoxScorePlayerModel();

        if (!statisticsOnly) {
            p.setName(totalsProperty.getPrimitivePropertySafelyAsString("name"));
            p.setSurname(totalsProperty.getPrimitivePropertySafelyAsString("surname"));
            p.setId(Integer.valueOf(totalsProperty.getPrimitivePropertySafelyAsString("id")));
            p.setShirtNumber(Integer.valueOf(totalsProperty.getPrimitivePropertySafelyAsString("shirtNumber")));
            p.setLicenceNumber(Integer.valueOf(totalsProperty.getPrimitivePropertySafelyAsString("licenceNumber")));
            p.setPlaceOfBirth(totalsProperty.getPrimitivePropertySafelyAsString("placeOfBirth"));
            p.setCountryOfBirth(totalsProperty.getPrimitivePropertySafelyAsString("countryOfBirth"));
            p.setNationality(totalsProperty.getPrimitivePropertySafelyAsString("nationality"));
            // Decimal values may use a comma as separator, so it is turned into a dot before
            // Double.valueOf; for example "1,98" becomes "1.98" and parses to 1.98.
            p.setHeight(Double.valueOf(totalsProperty.getPrimitivePropertySafelyAsString("height").replace(",", ".")));
            p.setDateOfBirth(totalsProperty.getPrimitivePropertySafelyAsString("dateOfBirth"));
            p.setCurrentClub(totalsProperty.getPrimitivePropertySafelyAsString("currentClub"));
            p.setPosition(totalsProperty.getPrimitivePropertySafelyAsString("position"));
            p.setStrPositionShort(totalsProperty.getPrimitivePropertySafelyAsString("strPositionShort"));
            p.setStrPosition(totalsProperty.getPrimitivePropertySafelyAsString("strPosition"));
            p.setStrBirthPlace(totalsProperty.getPrimitivePropertySafelyAsString("strBirthPlace"));
            p.setStrBirthDate(totalsProperty.getPrimitivePropertySafelyAsString("strBirthDate"));
        }

        // The statistics are set in this fixed order under a single try, so a failure stops at
        // that field. For example, if s_2pa is "abc", starter and s_min keep their parsed values
        // and every field from s_2pa through average keeps its default.
        try {
            p.setStarter(Boolean.valueOf(totalsProperty.getPrimitivePropertySafelyAsString("starter")));
            p.setS_min(Integer.valueOf(totalsProperty.getPrimitivePropertySafelyAsString("s_min")));
            p.setS_2pm(Integer.valueOf(totalsProperty.getPrimitivePropertySafelyAsString("s_2pm")));
            p.setS_2pa(Integer.valueOf(totalsProperty.getPrimitivePropertySafelyAsString("s_2pa")));
            p.setS_1pm(Integer.valueOf(totalsProperty.getPrimitivePropertySafelyAsString("s_1pm")));
            p.setS_1pa(Integer.valueOf(totalsProperty.getPrimitivePropertySafelyAsString("s_1pa")));
            p.setS_3pm(Integer.valueOf(totalsProperty.getPrimitivePropertySafelyAsString("s_3pm")));
            p.setS_3pa(Integer.valueOf(totalsProperty.getPrimitivePropertySafelyAsString("s_3pa")));
            p.setS_ro(Integer.valueOf(totalsProperty.getPrimitivePropertySafelyAsString("s_ro")));
            p.setS_rd(Integer.valueOf(totalsProperty.getPrimitivePropertySafelyAsString("s_rd")));
            p.setS_as(Integer.valueOf(totalsProperty.getPrimitivePropertySafelyAsString("s_as")));
            p.setS_pf(Integer.valueOf(totalsProperty.getPrimitivePropertySafelyAsString("s_pf")));
            p.setS_rf(Integer.valueOf(totalsProperty.getPrimitivePropertySafelyAsString("s_rf")));
            p.setS_to(Integer.valueOf(totalsProperty.getPrimitivePropertySafelyAsString("s_to")));
            p.setS_st(Integer.valueOf(totalsProperty.getPrimitivePropertySafelyAsString("s_st")));
            p.setS_bs(Integer.valueOf(totalsProperty.getPrimitivePropertySafelyAsString("s_bs")));
            p.setS_pts(Integer.valueOf(totalsProperty.getPrimitivePropertySafelyAsString("s_pts")));
            // Percentages and averages go through the same comma-to-dot step as height, so "45,5"
            // is stored as 45.5.
            p.setS_2pp(Double.valueOf(totalsProperty.getPrimitivePropertySafelyAsString("s_2pp").replace(",", ".")));
            p.setS_1pp(Double.valueOf(totalsProperty.getPrimitivePropertySafelyAsString("s_1pp").replace(",", ".")));
            p.setS_3pp(Double.valueOf(totalsProperty.getPrimitivePropertySafelyAsString("s_3pp").replace(",", ".")));
            p.setS_g(Integer.valueOf(totalsProperty.getPrimitivePropertySafelyAsString("s_g")));
            p.setS_avg(Double.valueOf(totalsProperty.getPrimitivePropertySafelyAsString("s_avg").replace(",", ".")));
            p.setPlusMinus(Integer.valueOf(totalsProperty.getPrimitivePropertySafelyAsString("s_plus_minus")));
            p.setAverage(Double.valueOf(totalsProperty.getPrimitivePropertySafelyAsString("average").replace(",", ".")));
        } catch (Exception e) {
            // a missing or malformed statistic leaves the remaining ones unset
        }

        return p;
    }

    /**
     * Reads one game record into the long GameModel constructor. Integer fields outside the try
     * (team ids, roundID, final scores, spectators, tv) must parse, or the NumberFormatException
     * leaves the method; string fields are passed on as read.
     */
    public static GameModel getGame(SoapObject gameProperty) {
        int teamAID;
        int teamBID;
        String teamAName;
        String teamBName;
        int roundID;
        String groupName;
        String gameName;
        String gameDay;
        String gameID;
        String dateTimeOfGame;
        int finalScoreTeamA;
        int finalScoreTeamB;
        // These three default to 0 because they are read inside a try that swallows failures, so a
        // game without live scores still builds.
        int currentScoreA = 0;
        int currentScoreB = 0;
        int feGameID = 0;
        String city;
        String country;
        String roundName;
        String playingHall;
        int spectators;
        int tv;
        String strDateLong;
        String gameTitle;
        String strDateShort;
        String strTime;
        String strPlace;
        String currentQuater;
        boolean isLive;
        String strTimeRemaining;

        teamAID = Integer.valueOf(gameProperty.getPrimitivePropertySafelyAsString("teamAID"));
        teamBID = Integer.valueOf(gameProperty.getPrimitivePropertySafelyAsString("teamBID"));
        teamAName = gameProperty.getPrimitivePropertySafelyAsString("teamAName");
        teamBName = gameProperty.getPrimitivePropertySafelyAsString("teamBName");
        roundID = Integer.valueOf(gameProperty.getPrimitivePropertySafelyAsString("roundID"));
        groupName = gameProperty.getPrimitivePropertySafelyAsString("groupName");
        gameName = gameProperty.getPrimitivePropertySafelyAsString("gameName");
        gameDay = gameProperty.getPrimitivePropertySafelyAsString("gameDay");
        gameID = gameProperty.getPrimitivePropertySafelyAsString("gameID");
        dateTimeOfGame = gameProperty.getPrimitivePropertySafelyAsString("dateTimeOfGame");
        finalScoreTeamA = Integer.valueOf(gameProperty.getPrimitivePropertySafelyAsString("finalScoreTeamA"));
        finalScoreTeamB = Integer.valueOf(gameProperty.getPrimitivePropertySafelyAsString("finalScoreTeamB"));
        // One try covers all three reads, so if currentScoreA fails, currentScoreB and feGameID
        // also stay 0 even when they are valid.
        try {
            currentScoreA = Integer.valueOf(gameProperty.getPrimitivePropertySafelyAsString("currentScoreA"));
            currentScoreB = Integer.valueOf(gameProperty.getPrimitivePropertySafelyAsString("currentScoreB"));
            feGameID = Integer.valueOf(gameProperty.getPrimitivePropertySafelyAsString("feGameID"));
        } catch (Exception e) {}
        city = gameProperty.getPrimitivePropertySafelyAsString("city");
        country = gameProperty.getPrimitivePropertySafelyAsString("country");
        roundName = gameProperty.getPrimitivePropertySafelyAsString("roundName");
        playingHall = gameProperty.getPrimitivePropertySafelyAsString("playingHall");
        spectators = Integer.valueOf(gameProperty.getPrimitivePropertySafelyAsString("spectators"));
        tv = Integer.valueOf(gameProperty.getPrimitivePropertySafelyAsString("tv"));
        strDateLong = gameProperty.getPrimitivePropertySafelyAsString("strDateLong");
        gameTitle = gameProperty.getPrimitivePropertySafelyAsString("gameTitle");
        strDateShort = gameProperty.getPrimitivePropertySafelyAsString("strDateShort");
        strTime = gameProperty.getPrimitivePropertySafelyAsString("strTime");
        strPlace = gameProperty.getPrimitivePropertySafelyAsString("strPlace");
        currentQuater = gameProperty.getPrimitivePropertySafelyAsString("currentQuater");
        // Boolean.valueOf gives true only for "true", ignoring case; any other text, such as "1"
        // or "yes", gives false.
        isLive = Boolean.valueOf(gameProperty.getPrimitivePropertySafelyAsString("isLive"));
        strTimeRemaining = gameProperty.getPrimitivePropertySafelyAsString("strTimeRemaining");

        // The argument order must match the GameModel constructor exactly: the live scores and
        // feGameID come last, after strTimeRemaining, and not beside the final scores.
        return new GameModel(teamAID, teamBID, teamAName, teamBName, roundID, groupName,
                gameName, gameDay, gameID, dateTimeOfGame, finalScoreTeamA, finalScoreTeamB,
                city, country, roundName, playingHall, spectators, tv, strDateLong, gameTitle,
                strDateShort, strTime, strPlace, currentQuater, isLive,
                strTimeRemaining, currentScoreA, currentScoreB, feGameID);
    }

    /**
     * Builds a GameModel from only gameName, gameDay and dateTimeOfGame. Nothing is parsed to a
     * number, so no number format error can arise here.
     */
    public static GameModel getAllGamesDates(SoapObject gameProperty) {
        return new GameModel(gameProperty.getPrimitivePropertySafelyAsString("gameName"),
                gameProperty.getPrimitivePropertySafelyAsString("gameDay"),
                gameProperty.getPrimitivePropertySafelyAsString("dateTimeOfGame"));
    }
}
