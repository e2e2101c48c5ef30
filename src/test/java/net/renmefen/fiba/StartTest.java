/*
 * Tests the start of the app against StubServer. A first start fills the team database and opens
 * the country screen. Choosing, skipping or removing a home team writes shared preferences and
 * either opens the news centre or returns to the caller. A later start loads articles before the
 * news centre opens, no network leads to a dialog that closes the splash, and service faults for
 * teams or articles show a toast. Tests that need teams without running the splash fetch them with
 * GetTeamsTask and store them through TestSupport.storeTeams.
 */
package net.renmefen.fiba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import net.renmefen.databases.TeamDbHandler;
import net.renmefen.fiba.activities.NewsCentreActivity;
import net.renmefen.fiba.ksoap2.tasks.GetTeamsTask;
import net.renmefen.fiba.models.ArticleModel;
import net.renmefen.fiba.models.ArticlesListModel;
import net.renmefen.fiba.models.TeamModel;
import net.renmefen.fiba.util.Utils;
import net.renmefen.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

/**
 * The start: first start, home team, no connection, later start, and the service's faults.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The application context, used for the team database and the shared preferences the screens
     * write.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        TestSupport.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void restoreServer() {
        // a test that made the service fail puts the stand-in's own methods back
        StubServer.resetForTests();
    }

    /**
     * Fetches teams the way the app does; get() blocks until the task's result is ready. The idle
     * afterwards runs whatever the task posted to the main looper, so it does not spill into the
     * screens the test builds next.
     */
    private ArrayList<TeamModel> teamsFromService() throws Exception {
        ArrayList<TeamModel> teams = new GetTeamsTask().execute(GetTeamsTask.createRequest()).get();
        shadowOf(Looper.getMainLooper()).idle();
        return teams;
    }

    @Test
    public void firstStartStoresTheTeamsAndAsksForTheHomeTeam() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.settle();

        // The service answers with eight teams, and id 1 maps to the IOC code SLO. TeamsInDB is
        // the flag that the later-start test sets by hand to stand for an already filled database.
        assertEquals(8, TeamDbHandler.getDbInstance(context).getTeamsCount());
        assertEquals("SLO", TeamDbHandler.getDbInstance(context).getTeamIOCById(1));
        assertTrue(Utils.getSharedPrefsBoolean(context, "TeamsInDB", false));
        // The splash finishes itself and passes fromSplash to the country screen; the later
        // assertions show this extra decides whether that screen opens the news centre or only
        // returns.
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SelectCountryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("fromSplash", false));
    }

    @Test
    public void choosingSkippingAndRemovingTheHomeTeam() throws Exception {
        TestSupport.storeTeams(context, teamsFromService());
        Intent fromSplash = new Intent(context, SelectCountryActivity.class).putExtra("fromSplash", true);
        SelectCountryActivity select = Robolectric.buildActivity(SelectCountryActivity.class, fromSplash).setup().get();
        Spinner teams = (Spinner) select.findViewById(R.id.spinnerSelectCountry);
        assertEquals(8, teams.getCount());
        assertEquals(View.VISIBLE, select.findViewById(R.id.txtSkipCountrySelect).getVisibility());

        // Position 7 is the last of the eight entries, Spain, whose team id is 3. The preferences
        // keep both the id and the name.
        teams.setSelection(7);
        select.SelectCountry(teams);
        assertEquals("Spain", teams.getSelectedItem());
        assertEquals(3, Utils.getSharedPrefsInt(context, "CountryID", 0));
        assertEquals("Spain", Utils.getSharedPrefsString(context, "CountryName", ""));
        assertEquals("Loading new team news...", ShadowToast.getTextOfLatestToast());
        // Because the screen was opened with fromSplash, it both sets RESULT_OK and starts the
        // news centre.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(NewsCentreActivity.class.getName(),
                shadowOf(select).getNextStartedActivity().getComponent().getClassName());

        // with a home team, the screen offers to remove it
        SelectCountryActivity again = Robolectric.buildActivity(SelectCountryActivity.class).setup().get();
        // The CountryID stored above is what makes the remove option visible on a screen built
        // without fromSplash.
        assertEquals(View.VISIBLE, again.findViewById(R.id.txtRemoveHomeCountry).getVisibility());
        again.removeHomeCountry(null);
        // Removal writes 0 rather than deleting the key; the default of -1 passed here would show
        // if the key were gone.
        assertEquals(0, Utils.getSharedPrefsInt(context, "CountryID", -1));
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        // Without fromSplash the screen only sets its result and starts nothing.
        assertNull("not started from the splash: back to the caller", shadowOf(again).getNextStartedActivity());

        SelectCountryActivity skip = Robolectric.buildActivity(SelectCountryActivity.class, fromSplash).setup().get();
        // With fromSplash, skipping also finishes the screen and opens the news centre.
        skip.skipCountrySelect(null);
        assertTrue(skip.isFinishing());
        assertEquals(NewsCentreActivity.class.getName(),
                shadowOf(skip).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The news centre starts the country screen for a result. Writing CountryID 5 before feeding
     * back RESULT_OK stands for a choice made there, and the result makes the news centre load its
     * articles again.
     */
    @Test
    public void changingTheHomeTeamFromTheNewsCentreReloadsItsNews() throws Exception {
        TestSupport.storeTeams(context, teamsFromService());
        NewsCentreActivity news = Robolectric.buildActivity(NewsCentreActivity.class).setup().get();
        TestSupport.settle();
        // ArticlesListModel keeps a static list. The reference is kept so that a replaced list can
        // be told apart from one refilled in place.
        ArrayList<ArticleModel> before = ArticlesListModel.getArticlesList();
        assertEquals(6, before.size());

        shadowOf(news).clickMenuItem(R.id.menu_home_team);
        Intent request = shadowOf(news).getNextStartedActivityForResult().intent;
        assertEquals(SelectCountryActivity.class.getName(), request.getComponent().getClassName());
        Utils.writeToSharedPrefs(context, "CountryID", 5);
        shadowOf(news).receiveResult(request, Activity.RESULT_OK, null);
        TestSupport.settle();

        ArrayList<ArticleModel> reloaded = ArticlesListModel.getArticlesList();
        // This compares identity on purpose: both lists hold six articles, so only a new object
        // shows that a second load happened.
        assertTrue("the news were loaded again", reloaded != before);
        assertEquals(6, reloaded.size());
        assertEquals("newest first", "502", reloaded.get(0).getId());
    }

    @Test
    public void withoutAConnectionTheSplashExplainsAndCloses() throws Exception {
        // A null active network is how the splash sees that there is no connection.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Right after setup the progress bar is hidden and no dialog exists yet. The dialog comes
        // only once the main looper's clock is moved on by three seconds.
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.progressBar1).getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        assertEquals("Internet Connection Failed", shadowOf(alert).getTitle());
        assertTrue(alert.isShowing());
        // The positive button closes the splash, and no team was stored along the way.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertEquals(0, TeamDbHandler.getDbInstance(context).getTeamsCount());
    }

    @Test
    public void laterStartLoadsTheHomeTeamsNewsFirstAndOpensTheNewsCentre() throws Exception {
        // Stored teams, TeamsInDB set to true and a home team id of 3 (Spain) make the splash load
        // six articles and then open the news centre, instead of asking for a home team.
        TestSupport.storeTeams(context, teamsFromService());
        Utils.writeToSharedPrefs(context, "TeamsInDB", true);
        Utils.writeToSharedPrefs(context, "CountryID", 3);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.settle();

        assertTrue(splash.isFinishing());
        assertEquals(NewsCentreActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(6, ArticlesListModel.getArticlesList().size());
    }

    @Test
    public void aFaultForTheTeamsIsReportedAndClosesTheSplash() throws Exception {
        // The replaced GetTeams handler throws StubServer.Fault, so the teams request fails; the
        // @After reset restores the default handler.
        StubServer.soap("GetTeams", params -> {
            throw new StubServer.Fault("Server was unable to process request.");
        });
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.settle();

        // The teams error is shown as a toast, the splash closes without starting any screen, and
        // TeamsInDB stays false.
        assertEquals(context.getString(R.string.ws_get_teams_error), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(Utils.getSharedPrefsBoolean(context, "TeamsInDB", false));
    }

    @Test
    public void aFaultForTheArticlesStillOpensTheNewsCentre() throws Exception {
        // With TeamsInDB already true, the splash goes straight to the articles. A fault there
        // still opens the news centre, but ArticlesListModel's list stays null.
        Utils.writeToSharedPrefs(context, "TeamsInDB", true);
        StubServer.soap("GetCompetitionArticles_v2", params -> {
            throw new StubServer.Fault("Server was unable to process request.");
        });
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.settle();

        assertEquals(context.getString(R.string.ws_get_articles_error), ShadowToast.getTextOfLatestToast());
        assertEquals(NewsCentreActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(ArticlesListModel.getArticlesList());
    }
}
