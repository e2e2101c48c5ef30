/*
 * Drives StatisticsActivity, opened from the news centre's menu, through the TeamsScreens helpers.
 * Each tab is a pager page whose statistics_table lists the leaders of the category picked in its
 * filter_spinner, and picking a category loads that table again. The tests check that leaders open
 * player or team screens and that a category without data or a service fault leaves the shown
 * table as it was. On a tablet layout they also check the leader panel's rebounds per game, and
 * that leaving before a held task's result arrives does not crash.
 */
package net.renmefen.fiba;

import static net.renmefen.fiba.TeamsScreens.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import net.renmefen.fiba.activities.PlayerActivity;
import net.renmefen.fiba.activities.StatisticsActivity;
import net.renmefen.fiba.activities.TeamActivity;
import net.renmefen.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.widget.Spinner;

import com.actionbarsherlock.app.ActionBar;

/**
 * Issue 6: the statistics, players' and teams' leaders of the category chosen; a player opens the
 * player screen, a team the team screen. Then a category without data and a fault from the
 * statistics service.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

	/** Spinner positions (R.array.ws_player_statistics_category / ws_team_statistics_category). */
	private static final int REBOUNDS = 15;
	/**
	 * Spinner position whose category has no data, so choosing it leaves the table unchanged.
	 */
	private static final int BLOCKED_SHOTS = 19;

	/** Each test: Robolectric resets the tasks' inline executor after every test. */
	@Before
	public void server() throws Exception {
		// This also makes Runnable::run the task executor, so every task runs synchronously on the
		// caller.
		start();
	}

	/**
	 * Reads only the leaders table, so comparisons before and after a choice see the rows and not
	 * the spinner or other panels.
	 */
	private static List<String> table(View page) {
		return texts(page.findViewById(R.id.statistics_table));
	}

	/**
	 * The selection starts the category's load; settle then drains the looper so the new rows are
	 * in place before the table is read.
	 */
	private static void choose(View page, int category) throws InterruptedException {
		((Spinner) page.findViewById(R.id.filter_spinner)).setSelection(category);
		settle();
	}

	@Test
	public void choosingACategoryLoadsItsLeadersWhoOpenTheirScreens() throws Exception {
		StatisticsActivity statistics = openFromMenu(R.id.menu_statistics, StatisticsActivity.class);
		ActionBar bar = statistics.getSupportActionBar();
		assertEquals("Players", bar.getTabAt(0).getText());
		assertEquals("Teams", bar.getTabAt(1).getText());

		View players = page(statistics, 0);
		List<String> points = table(players);
		// The table opens with its PLAYER and TEAM header cells, and each row reads "rank.
		// Surname, I.".
		assertEquals(Arrays.asList("PLAYER", "TEAM"), points.subList(0, 2));
		assertTrue(points.toString(), points.contains("1. Petrauskas, M."));
		choose(players, REBOUNDS);
		List<String> rebounds = table(players);
		assertTrue(rebounds.toString(), rebounds.contains("1. Kralj, Z."));
		// The rebounds leader replaces the points leader rather than being added below it.
		assertFalse(rebounds.toString(), rebounds.contains("1. Petrauskas, M."));

		View teams = page(statistics, 1);
		assertTrue(table(teams).toString(), table(teams).contains("1. France"));
		// Position 15 picks rebounds on the teams' spinner too, since the field comment ties both
		// arrays to the same positions.
		choose(teams, REBOUNDS);
		assertTrue(table(teams).toString(), table(teams).contains("1. Serbia"));

		// clickRow clicks the deepest clickable view holding the text, and follow checks which
		// activity that started before building it with the started intent.
		clickRow(players, "1. Kralj, Z.");
		PlayerActivity player = follow(statistics, PlayerActivity.class);
		assertEquals(603, player.getIntent().getIntExtra("playerID", 0));
		clickRow(teams, "1. Serbia");
		TeamActivity team = follow(statistics, TeamActivity.class);
		assertEquals(5, team.getIntent().getIntExtra("teamID", 0));
	}

	@Test
	public void categoryWithoutDataAndAFaultLeaveTheShownLeaders() throws Exception {
		StatisticsActivity statistics = openFromMenu(R.id.menu_statistics, StatisticsActivity.class);
		View players = page(statistics, 0);
		List<String> points = table(players);
		// The first load may take several rounds. The bound of 50 settles, each about eight idles
		// with 20 ms sleeps, ends the wait after roughly eight seconds.
		for (int i = 0; i < 50 && !points.contains("1. Petrauskas, M."); i++) {
			settle();
			points = table(players);
		}
		assertTrue("the first category's leaders: " + points, points.contains("1. Petrauskas, M."));
		choose(players, BLOCKED_SHOTS);
		// The rows are equal to the earlier ones, so the category without data replaced nothing.
		assertEquals(points, table(players));

		// Clears earlier toasts, so the assertion below can only see the fault's toast.
		ShadowToast.reset();
		StubServer.soap("GetPlayerStats", params -> {
			throw new StubServer.Fault("The statistics are not available.");
		});
		// Without the finally, a failing choose would leave GetPlayerStats throwing for every test
		// that runs later.
		try {
			choose(players, REBOUNDS);
		} finally {
			// The stand-in's own GetPlayerStats again.
			StubServer.resetForTests();
		}
		// The fault shows the players' statistics error as a toast and keeps the points leaders on
		// screen.
		assertEquals(statistics.getString(R.string.ws_get_players_stats_error), ShadowToast.getTextOfLatestToast());
		assertEquals(points, table(players));
	}

	@Test
	@Config(qualifiers = "sw600dp-land")
	public void onATabletTheLeaderPanelCountsBothKindsOfRebounds() throws Exception {
		// The sw600dp-land qualifier selects the tablet layout, which adds the player_stat_table
		// panel for the leader.
		StatisticsActivity statistics = openFromMenu(R.id.menu_statistics, StatisticsActivity.class);
		View players = page(statistics, 0);
		// Waits until the panel shows any text, at most 50 settles.
		for (int i = 0; i < 50 && texts(players.findViewById(R.id.player_stat_table)).isEmpty(); i++)
			settle();
		// The figure is the text right after its label: (0 + 7) / 2 games = 3.5, so both kinds of
		// rebounds are added before dividing.
		List<String> panel = texts(players.findViewById(R.id.player_stat_table));
		// the points leader, Petrauskas: 0 offensive and 7 defensive rebounds in 2 games
		assertEquals(panel.toString(), "3.5", panel.get(panel.indexOf("Rebounds per game") + 1));
	}

	/** On a tablet the user leaves once the leaders are shown, before the leader's profile arrives. */
	@Test
	@Config(qualifiers = "sw600dp-land")
	public void onATabletLeavingBeforeTheLeadersProfileArrivesDropsIt() throws Exception {
		// From here on, the app's tasks go into this list instead of running, until the test takes
		// them out.
		List<Runnable> held = holdTasks();
		ActivityController<StatisticsActivity> statistics = Robolectric.buildActivity(StatisticsActivity.class).setup();
		View players = page(statistics.get(), 0);
		// Runs held tasks one at a time only until the table fills. The tasks still queued then
		// include the leader's profile. On the tablet, rows show full names such as "1. Mantas
		// Petrauskas".
		while (table(players).isEmpty() && !held.isEmpty()) {
			held.remove(0).run();
			settle();
		}
		assertTrue(table(players).contains("1. Mantas Petrauskas"));
		// The activity is destroyed before the rest of the held tasks run, so their results arrive
		// at a dead screen; the test passes if nothing throws.
		statistics.pause().stop().destroy();
		// the profile arrives now, and is dropped without a crash
		runHeld(held);
	}
}
