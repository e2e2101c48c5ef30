/*
 * Robolectric tests on a large landscape tablet configuration that reuse GamesPhoneTest's helpers
 * to reach the schedule, where a day shows one grid per group instead of a list. Tapping a grid
 * cell builds the activity it starts: a played or coming game opens a screen with a list of
 * sections beside its content, and a live game opens a screen with key-facts and stats fragments.
 * Tests check which sections are enabled, the info texts, that charts are drawn anew rather than
 * stacked, that work ending after a screen is gone is dropped, and what live screens show when the
 * feeds fail.
 */
package net.renmefen.fiba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import net.renmefen.fiba.activities.GameItemsActivity;
import net.renmefen.fiba.activities.GamesActivity;
import net.renmefen.fiba.activities.LiveGameActivity;
import net.renmefen.fiba.detail.LiveFactsDetailFragment;
import net.renmefen.fiba.detail.LiveStatsDetailFragment;
import net.renmefen.fiba.pageAdapters.GamesPagerAdapter;
import net.renmefen.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

/** Issue 4: a game and a live game on a tablet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-land")
public class GamesTabletTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/** The day's grids of the schedule; grid i holds group i's games. */
	static GridView dayGrid(GamesActivity games, int day, int grid) throws Exception {
		games.getSupportActionBar().setSelectedNavigationItem(day);
		GamesPhoneTest.settle();
		ViewPager pager = (ViewPager) games.findViewById(R.id.pager);
		ViewGroup layout = (ViewGroup) ((GamesPagerAdapter) pager.getAdapter()).getFragmentAtPosition(day).getView()
				.findViewById(R.id.games_layout);
		// Grid i is child 2i+1 of the layout, so children at even positions are skipped; grid 1 is
		// child 3.
		return (GridView) layout.getChildAt(2 * grid + 1);
	}

	static Activity tap(GamesActivity games, GridView grid, int position) throws Exception {
		grid.performItemClick(null, position, 0);
		Activity next = GamesPhoneTest.follow(games);
		GamesPhoneTest.settle();
		return next;
	}

	static String shown(Activity a) {
		// All visible texts of the window joined by spaces, so a test can search the whole screen
		// at once.
		return String.join(" ", GamesPhoneTest.texts(a.getWindow().getDecorView()));
	}

	@Test
	public void aPlayedGameShowsItsSectionsAndInfo() throws Exception {
		GamesActivity games = GamesPhoneTest.openSchedule();
		// Day 0, grid 1, cell 0 is the played SLOVENIA - CROATIA game.
		GameItemsActivity game = (GameItemsActivity) tap(games, dayGrid(games, 0, 1), 0);
		ListView sections = (ListView) game.findViewById(android.R.id.list);
		assertEquals(5, sections.getCount());
		// Row 4, the last of the five sections, is enabled for a played game.
		assertTrue(sections.getAdapter().isEnabled(4));
		String info = shown(game);
		assertTrue(info, info.contains("Wednesday, 04 September 2013 20:30h Ljubljana SLOVENIA 78 : 70 CROATIA"));
		assertTrue(info, info.contains("Novak L. (27)"));
		// The row's own view is passed to the click; choosing section 2 puts its content where the
		// info was.
		sections.performItemClick(sections.getAdapter().getView(2, null, sections), 2, 0);
		GamesPhoneTest.settle();
		assertTrue(shown(game).contains("Ilija Belosevic, Fernando Rocha, Eddie Viator"));
		// with Info replaced, the header's team name still opens the team
		game.findViewById(R.id.text_guest_country).performClick();
		// teamID falls back to 0 when missing, so 2 shows the guest header started the team screen
		// with that team's id.
		assertEquals(2, shadowOf(game).getNextStartedActivity().getIntExtra("teamID", 0));
	}

	@Test
	public void aGameWithoutAScoreGreysOutAllButInfo() throws Exception {
		GamesActivity games = GamesPhoneTest.openSchedule();
		// Day 2, grid 0, cell 0 is a game with no score yet.
		GameItemsActivity game = (GameItemsActivity) tap(games, dayGrid(games, 2, 0), 0);
		ListView sections = (ListView) game.findViewById(android.R.id.list);
		assertTrue(sections.getAdapter().isEnabled(0));
		for (int i = 1; i < 5; i++)
			assertFalse(sections.getAdapter().isEnabled(i));
		// a grey row recycled for the enabled Info row is white again
		android.view.View grey = sections.getAdapter().getView(1, null, sections);
		// The disabled row 1 is passed as the recycled view for row 0, so the adapter must set the
		// colour back to white rather than keep the grey.
		assertEquals(android.graphics.Color.WHITE, ((android.widget.TextView) sections.getAdapter().getView(0, grey, sections)
				.findViewById(R.id.text1)).getCurrentTextColor());
		assertTrue(shown(game).contains("VS"));
	}

	@Test
	public void aGameTurnedAfterAnotherWasOpenedKeepsItsOwnLeadersOrHistory() throws Exception {
		GamesActivity games = GamesPhoneTest.openSchedule();
		// two played games, then two still to play: the first stays open while the second is seen
		for (int day : new int[] { 0, 2 }) {
			dayGrid(games, day, 1).performItemClick(null, 0, 0);
			// Built by hand instead of through tap, to keep the ActivityController so the screen
			// can be recreated later.
			ActivityController<GameItemsActivity> first = Robolectric.buildActivity(GameItemsActivity.class,
					shadowOf(games).getNextStartedActivity()).setup();
			GamesPhoneTest.settle();
			String table = table(first.get());
			// A second game is opened from grid 0 while the first stays alive; recreating the
			// first must give the same table text as before.
			tap(games, dayGrid(games, day, 0), 0);
			first.recreate();
			GamesPhoneTest.settle();
			assertEquals(table, table(first.get()));
		}
	}

	static String table(Activity game) {
		return String.join(" ", GamesPhoneTest.texts(game.findViewById(R.id.game_info_historical_table)));
	}

	@Test
	public void aReportFailingAfterTheGameIsLeftIsDropped() throws Exception {
		GamesActivity games = GamesPhoneTest.openSchedule();
		// Serbia - France: played, with no report
		dayGrid(games, 0, 0).performItemClick(null, 0, 0);
		List<Runnable> tasks = new ArrayList<Runnable>();
		// Task bodies are queued instead of run, so the game's loads are still pending while the
		// activity is paused, stopped and destroyed.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		Robolectric.buildActivity(GameItemsActivity.class, shadowOf(games).getNextStartedActivity()).setup()
				.pause().stop().destroy();
		// The queued bodies run only after destroy; the test passes when their results, delivered
		// by settle, raise no exception.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		for (Runnable task : tasks)
			task.run();
		GamesPhoneTest.settle();
	}

	@Test
	public void aLiveGameShowsKeyFactsAndTeamStats() throws Exception {
		GamesActivity games = GamesPhoneTest.openSchedule();
		// Day 1, grid 1, cell 1 is the live game.
		LiveGameActivity live = (LiveGameActivity) tap(games, dayGrid(games, 1, 1), 1);
		String facts = shown(live);
		assertTrue(facts, facts.contains("45 : 41"));
		assertTrue(facts, facts.contains("PLAY BY PLAY"));
		// the fragments' own refresh draws their charts anew too
		((LiveFactsDetailFragment) live.getSupportFragmentManager().findFragmentById(R.id.live_detail_container)).getFactsData();
		GamesPhoneTest.settle();
		// A second draw must leave one chart view in graph1, not two.
		assertEquals(1, ((ViewGroup) live.findViewById(R.id.graph1)).getChildCount());
		live.getSupportActionBar().setSelectedNavigationItem(1);
		GamesPhoneTest.settle();
		((LiveStatsDetailFragment) live.getSupportFragmentManager().findFragmentById(R.id.live_detail_container)).getStatsData();
		GamesPhoneTest.settle();
		assertEquals(1, ((ViewGroup) live.findViewById(R.id.graphf)).getChildCount());
		// a refresh reads the feeds again and draws the charts anew, not on top
		shadowOf(live).clickMenuItem(R.id.menu_refresh);
		GamesPhoneTest.settle();
		// The menu refresh must also leave one chart view in graphf.
		assertEquals(1, ((ViewGroup) live.findViewById(R.id.graphf)).getChildCount());
	}

	@Test
	public void theLiveScreensShowNoFiguresWhenTheFeedHasNoData() throws Exception {
		GamesActivity games = GamesPhoneTest.openSchedule();
		// All three live feeds fail for every game while this test runs, each fault naming the
		// requested game id.
		for (String feed : new String[] { "/www/KeyFacts.ashx", "/www/Boxscore.ashx", "/www/PlayByPlay.ashx" })
			StubServer.feed(feed, query -> {
				throw new StubServer.Fault("No data for game " + query.get("gameID"));
			});
		try {
			LiveGameActivity live = (LiveGameActivity) tap(games, dayGrid(games, 1, 1), 1);
			String facts = shown(live);
			// the game's own quarter and time, but no score or plays from the feed
			assertTrue(facts, facts.contains("SPAIN Q 3 05:12 GREECE"));
			assertFalse(facts, facts.contains("45 : 41"));
			assertFalse(facts, facts.contains("PLAY BY PLAY"));
			live.getSupportActionBar().setSelectedNavigationItem(1);
			GamesPhoneTest.settle();
			// With no stats data, graphf gets no chart view at all.
			assertEquals(0, ((ViewGroup) live.findViewById(R.id.graphf)).getChildCount());
		} finally {
			StubServer.resetForTests();
		}
	}
}
