package net.renmefen.fiba;

import static net.renmefen.fiba.TeamsScreens.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import net.renmefen.fiba.activities.StandingsActivity;
import net.renmefen.fiba.activities.TeamActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.actionbarsherlock.app.ActionBar;

/**
 * Issue 6: the standings, a tab per round with every group's table; a team opens the team screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StandingsTest {

	/**
	 * Runs once for the class: StubServer is started and the app's AsyncTasks are set to run
	 * inline before any screen is built.
	 */
	@BeforeClass
	public static void server() throws Exception {
		start();
	}

	@Test
	public void standingsShowEveryGroupOfEachRoundAndOpenTheTeam() throws Exception {
		StandingsActivity standings = openFromMenu(R.id.menu_standings, StandingsActivity.class);
		ActionBar bar = standings.getSupportActionBar();
		assertEquals("Standings", bar.getTitle());
		assertEquals("First round", bar.getTabAt(0).getText());
		assertEquals("Second round", bar.getTabAt(1).getText());

		List<String> first = texts(page(standings, 0));
		// If "Group A" is missing, indexOf gives -1 and the subList call throws instead of failing
		// the assertion.
		int groupA = first.indexOf("Group A");
		// Each group is its heading, the four column headers, then five texts per team. The
		// expected PTS values agree with two per win and one per loss: 1/1 gives 3, 2/0 gives 4.
		assertEquals(Arrays.asList("Group A", "P", "W/L", "F/A", "PTS",
				"1. Slovenia", "2", "1/1", "149/144", "3"), first.subList(groupA, groupA + 10));
		int groupB = first.indexOf("Group B");
		// groupB + 5 skips the heading and the four column headers to reach the first row.
		assertEquals(Arrays.asList("1. France", "2", "2/0", "172/161", "4"), first.subList(groupB + 5, groupB + 10));
		assertTrue(first.toString(), first.containsAll(Arrays.asList("2. Croatia", "3. Spain", "4. Greece",
				"2. Serbia", "3. Lithuania", "4. Italy")));
		// The second round's groups, whose games are still to come.
		List<String> second = texts(page(standings, 1));
		assertTrue(second.toString(), second.containsAll(Arrays.asList("Group E", "Group F")));
		int groupE = second.indexOf("Group E");
		assertEquals(Arrays.asList("1. Slovenia", "0", "0/0", "0/0", "0"), second.subList(groupE + 5, groupE + 10));

		clickRow(page(standings, 0), "2. Serbia");
		TeamActivity serbia = follow(standings, TeamActivity.class);
		// The default 0 makes a missing extra fail the check.
		assertEquals(5, serbia.getIntent().getIntExtra("teamID", 0));
	}

	/** The user leaves before the standings arrive: the answer finds no screen and is dropped. */
	@Test
	public void leavingBeforeTheStandingsArriveDropsThem() throws Exception {
		// This must come before the activity is built, so the tasks started while it is set up are
		// queued rather than run inline.
		List<Runnable> held = holdTasks();
		ActivityController<StandingsActivity> standings = Robolectric.buildActivity(StandingsActivity.class).setup();
		// The screen is destroyed while its answers are still held.
		standings.pause().stop().destroy();
		// the answers arrive now, and are dropped without a crash
		runHeld(held);
	}
}
