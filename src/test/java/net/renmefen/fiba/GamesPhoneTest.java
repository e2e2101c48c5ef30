/*
 * Robolectric tests that walk the app on a phone-size screen from the splash to the game schedule
 * and game screens, with StubServer answering the app's requests. The helpers run AsyncTask bodies
 * inline, idle the main looper, build the next activity from each intent that was started, and
 * collect the visible texts of views, so tests can compare rows and pages as plain strings. Each
 * test opens the schedule, picks a day tab and a row, then checks the game screen's tabs, pages,
 * refresh item or fault handling. Tests that replace a StubServer reply reset it in a finally
 * block.
 */
package net.renmefen.fiba;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.renmefen.fiba.activities.GameActivity;
import net.renmefen.fiba.activities.GamesActivity;
import net.renmefen.fiba.activities.NewsCentreActivity;
import net.renmefen.fiba.models.GameModel;
import net.renmefen.fiba.pageAdapters.GamesPagerAdapter;
import net.renmefen.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;

/** Issue 3 on a phone: the schedule by day and the game screen. */
@RunWith(RobolectricTestRunner.class)
public class GamesPhoneTest {

	@BeforeClass
	public static void server() throws Exception {
		// Started once before all tests of the class; each test then builds its own activities.
		StubServer.start();
	}

	/** Splash, home team, news centre, then the menu's Games item: the schedule. */
	static GamesActivity openSchedule() throws Exception {
		// Background parts of every AsyncTask now run on the calling thread, so loads end inside
		// the call that starts them, and settle then delivers their results on the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Follows the chain of started activities until the news centre; on the country screen a
		// country is chosen first, so that screen starts the next one.
		while (!(a instanceof NewsCentreActivity)) {
			settle();
			if (a instanceof SelectCountryActivity)
				((SelectCountryActivity) a).SelectCountry(a.findViewById(R.id.spinnerSelectCountry));
			a = follow(a);
		}
		// The Games menu item makes the news centre start the schedule, which follow then builds.
		shadowOf(a).clickMenuItem(R.id.menu_games);
		GamesActivity games = (GamesActivity) follow(a);
		settle();
		return games;
	}

	/**
	 * Builds and fully sets up the activity named by the last intent the given one started;
	 * getNextStartedActivity gives null when none was started, and the next line then throws.
	 */
	static Activity follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
				next).setup().get();
	}

	/**
	 * Idles the main looper 15 times with 30 ms pauses, about 450 ms in all, so work posted by
	 * tasks, and work that work posts, runs before any assertion.
	 */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(30);
		}
	}

	/** The shown texts under a view, in order. */
	static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		// Hidden or gone views and all their children are skipped, and empty text views add
		// nothing, so the result lists only text a user sees, depth first in child order.
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView && ((TextView) view).getText().length() > 0)
				out.add(((TextView) view).getText().toString());
			if (view instanceof ViewGroup)
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
					out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return out;
	}

	static ListView dayList(GamesActivity games, int day) throws Exception {
		// Choosing the tab moves the pager; after settle the day's fragment has its view, and its
		// game list is returned.
		games.getSupportActionBar().setSelectedNavigationItem(day);
		settle();
		ViewPager pager = (ViewPager) games.findViewById(R.id.pager);
		return (ListView) ((GamesPagerAdapter) pager.getAdapter()).getFragmentAtPosition(day).getView()
				.findViewById(R.id.listViewBasicGame);
	}

	static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))));
		return out;
	}

	static GameActivity openGame(GamesActivity games, ListView list, int row) throws Exception {
		// The row click makes the schedule start the game activity, which follow builds from that
		// intent.
		list.performItemClick(null, row, 0);
		GameActivity game = (GameActivity) follow(games);
		settle();
		return game;
	}

	/** The live game of the second day, with the section of this number shown. */
	static GameActivity openLiveGame(int section) throws Exception {
		GamesActivity games = openSchedule();
		ListView list = dayList(games, 1);
		// The live row is found by its exact text, including the double space before the clock;
		// indexOf gives -1 when no row matches.
		GameActivity game = openGame(games, list, rows(list).indexOf("ESP 45 : 41 GRE LIVE Q 3  05:12"));
		// The section number is the game screen's tab index.
		game.getSupportActionBar().setSelectedNavigationItem(section);
		settle();
		return game;
	}

	/** The position of the first row that shows the text. */
	static int rowWith(ListView list, String text) {
		List<String> rows = rows(list);
		for (int i = 0; i < rows.size(); i++)
			if (rows.get(i).contains(text))
				return i;
		// The message lists every row text, so a failure shows what the list did hold.
		throw new AssertionError("no row with " + text + " in " + rows);
	}

	/** The texts of a game's page. */
	static String page(GameActivity game, int page) {
		// FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so a page is
		// found by position; it must already exist, or findFragmentByTag gives null.
		return String.join(" ", texts(game.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView()));
	}

	/** The options menu as the action bar asks the screen for it. */
	static Menu optionsMenu(Activity activity) {
		// A new RoboMenu filled through onCreatePanelMenu holds the items the screen offers right
		// now, without a menu being shown.
		Menu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		return menu;
	}

	@Test
	public void scheduleShowsSeventeenDaysAndADaysGamesBySection() throws Exception {
		GamesActivity games = openSchedule();
		ActionBar bar = games.getSupportActionBar();
		// 17 tabs; checking 0, 6 and 16 pins the first, a middle and the last date label.
		assertEquals(17, bar.getTabCount());
		assertEquals("04.09", bar.getTabAt(0).getText());
		assertEquals("11.09", bar.getTabAt(6).getText());
		assertEquals("22.09", bar.getTabAt(16).getText());
		List<String> rows = rows(dayList(games, 0));
		// Each group heading takes a row before its game, so two games on day 0 give four rows.
		assertEquals("Group B", rows.get(0));
		assertEquals("SRB 81 : 84 FRA 04.09. 17:45 Bonifika Arena, Koper", rows.get(1));
		assertEquals("Group A", rows.get(2));
		assertEquals("SLO 78 : 70 CRO 04.09. 20:30 Stozice Arena, Ljubljana", rows.get(3));
		assertEquals(4, rows.size());
	}

	@Test
	public void aLiveGamesRowAndADayWithNoGames() throws Exception {
		GamesActivity games = openSchedule();
		List<String> rows = rows(dayList(games, 1));
		assertTrue(rows.toString(), rows.contains("ESP 45 : 41 GRE LIVE Q 3  05:12"));
		// Day 3 has its tab and list, but the list's adapter holds no items.
		assertEquals(0, dayList(games, 3).getAdapter().getCount());
	}

	@Test
	public void phoneGameScreenShowsItsPagesAndAPhotoOpensTheGallery() throws Exception {
		GamesActivity games = openSchedule();
		// Row 3 is the SLO - CRO game, after the Group A heading in row 2.
		GameActivity game = openGame(games, dayList(games, 0), 3);
		ActionBar bar = game.getSupportActionBar();
		assertEquals("SLO - CRO", bar.getTitle());
		// For a played game the item is absent from the menu, not merely hidden.
		assertNull("only a live game is refreshed", optionsMenu(game).findItem(R.id.menu_refresh));
		assertEquals(5, bar.getTabCount());
		assertEquals("Report", bar.getTabAt(1).getText());
		ViewPager pager = (ViewPager) game.findViewById(R.id.pager);
		// One text per page in tab order; contains is used because each page shows more than this.
		String[] expected = { "TEAM LEADERS Novak L. (27) Points Garcia P. (26)", "Slovenia beat Croatia in the opener",
				"Ilija Belosevic, Fernando Rocha, Eddie Viator SLO MIN PTS", "Novak 3pt shot made", "SLO 78 : 70 CRO" };
		for (int page = 0; page < 5; page++) {
			bar.setSelectedNavigationItem(page);
			settle();
			// Each page is looked up only after its tab is chosen, so the pager has made its
			// fragment by then.
			View shown = game.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page)
					.getView();
			assertTrue(page + ": " + texts(shown), String.join(" ", texts(shown)).contains(expected[page]));
		}
		GridView photos = (GridView) pager.findViewById(R.id.pictures_view);
		assertTrue(photos.getAdapter().getCount() > 1);
		// Grid position 1 must reach the gallery as photo_id 1.
		photos.performItemClick(null, 1, 0);
		Intent gallery = shadowOf(game).getNextStartedActivity();
		assertEquals(GamePhotosDetailActivity.class.getName(), gallery.getComponent().getClassName());
		assertEquals(1, gallery.getIntExtra("photo_id", -1));
	}

	@Test
	public void aGameWithoutAReportGetsNoReportPage() throws Exception {
		GamesActivity games = openSchedule();
		// Row 1 is the SRB - FRA game, which has no report, so there are four tabs and Boxscore
		// follows the first one.
		GameActivity game = openGame(games, dayList(games, 0), 1);
		ActionBar bar = game.getSupportActionBar();
		assertEquals(4, bar.getTabCount());
		assertEquals("Boxscore", bar.getTabAt(1).getText());
	}

	@Test
	public void aBoxscoreFaultIsReported() throws Exception {
		GamesActivity games = openSchedule();
		ListView list = dayList(games, 0);
		GameModel played = (GameModel) list.getAdapter().getItem(3);
		// GameID is private, so reflection sets it on the adapter's own item to none, which the
		// test expects to make the boxscore load fail once the click passes that item on.
		Field id = GameModel.class.getDeclaredField("GameID");
		id.setAccessible(true);
		id.set(played, "none");
		GameActivity game = openGame(games, list, 3);
		game.getSupportActionBar().setSelectedNavigationItem(1);
		settle();
		// Only the latest toast is read, so a toast shown later would hide this one.
		assertEquals("The boxscore could not be loaded.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLiveGamesPlayByPlayIsRefreshedFromTheFeed() throws Exception {
		// Section 2 of the live game shows its play-by-play.
		GameActivity game = openLiveGame(2);
		View page = game.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":2").getView();
		assertTrue(texts(page).toString(), texts(page).contains("Rossi 2pt shot made"));
		// the next play reaches the feed
		String feed = new String(new URL("http://live.fibaeurope.com/www/PlayByPlay.ashx?from=1&gameID=4003")
				.openStream().readAllBytes(), UTF_8);
		// The normal reply is fetched before the override, and the new reply is that text with one
		// extra ACTION put first inside PLAYBYPLAY, so the only change a refresh can show is that
		// play.
		StubServer.feed("/www/PlayByPlay.ashx", query -> feed.replace("<PLAYBYPLAY>",
				"<PLAYBYPLAY><ACTION nr=\"10\" quarter=\"3\" time=\"04:48\" team=\"1\">Saric offensive rebound</ACTION>"));
		try {
			// A live game offers a visible refresh item, unlike the played game in the test above.
			assertTrue(optionsMenu(game).findItem(R.id.menu_refresh).isVisible());
			shadowOf(game).clickMenuItem(R.id.menu_refresh);
			settle();
			assertTrue(texts(page).toString(), texts(page).contains("Saric offensive rebound"));
		} finally {
			// Puts back StubServer's usual replies even when an assertion fails, so later tests
			// get the normal feed.
			StubServer.resetForTests();
		}
	}

	/** After another game was opened, a game's info page made again shows its own leaders or history. */
	@Test
	public void anInfoPageMadeAgainShowsItsOwnGamesTable() throws Exception {
		GamesActivity games = openSchedule();
		// SLO - CRO is opened, then another game of the same day, before the first game's info
		// page is made again.
		GameActivity sloCro = openGame(games, dayList(games, 0), 3);
		openGame(games, dayList(games, 0), 1);
		String played = infoMadeAgain(sloCro);
		assertTrue(played, played.contains("Novak L. (27) Points Garcia P. (26)"));
		assertTrue(played, played.contains("22-16, 18-18"));
		// Day 2 rows are found by team code, so the order of that day's games does not matter.
		GameActivity sloEsp = openGame(games, dayList(games, 2), rowWith(dayList(games, 2), "ESP"));
		openGame(games, dayList(games, 2), rowWith(dayList(games, 2), "LTU"));
		String toPlay = infoMadeAgain(sloEsp);
		assertTrue(toPlay, toPlay.contains("130 Overall score 176"));
	}

	/** The info page's texts once the pager has shown the last page and come back. */
	private static String infoMadeAgain(GameActivity game) throws Exception {
		ViewPager pager = (ViewPager) game.findViewById(R.id.pager);
		// Jumping to the last page without smooth scrolling takes page 0 out of the range the
		// pager keeps, so coming back makes its fragment view again.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		settle();
		pager.setCurrentItem(0, false);
		settle();
		return page(game, 0);
	}

	/** A report picture in one size only, and a leader without a first name, are shown in full. */
	@Test
	public void aReportPictureInOneSizeAndALeaderWithoutFirstName() throws Exception {
		GamesActivity games = openSchedule();
		// Set after the schedule opens and before the game does: a type of report gets one article
		// whose image has only a small version, and any other type gets team leaders whose home
		// player has an empty name.
		StubServer.soap("GetGameInfo", params -> "report".equals(params.get("type"))
				? "<articles><article><id>501</id><date>2013-09-04T23:00:00</date>"
						+ "<headline>Slovenia beat Croatia in the opener</headline>"
						+ "<text>&amp;lt;p&gt;A full arena saw the hosts win.&amp;lt;/p&gt;</text>"
						+ "<image><id>9501</id><extension>png</extension><date>2013-09-04T23:00:00</date><versions>"
						+ "<version><size>small</size><direction>h</direction><strURL>news/a501_small.png</strURL></version>"
						+ "</versions></image></article></articles>"
				: "<teamLeaders><category><categoryType>Points</categoryType><homeTeamPlayer><id>101</id><name></name>"
						+ "<surname>Novak</surname><shirtNumber>4</shirtNumber><s_g>2</s_g><s_avg>27</s_avg></homeTeamPlayer>"
						+ "<awayTeamPlayer><id>201</id><name>Pau</name><surname>Garcia</surname><shirtNumber>5</shirtNumber>"
						+ "<s_g>2</s_g><s_avg>26</s_avg></awayTeamPlayer></category></teamLeaders>");
		try {
			GameActivity game = openGame(games, dayList(games, 0), 3);
			// With no first name the home leader shows only the surname before (27), with no
			// initial.
			assertTrue(page(game, 0), page(game, 0).contains("Novak (27) Points Garcia P. (26)"));
			// The report's date is shown in day.month.year form.
			assertTrue(page(game, 1), page(game, 1).contains("04.09.2013"));
			assertTrue(page(game, 1), page(game, 1).contains("Slovenia beat Croatia in the opener"));
		} finally {
			StubServer.resetForTests();
		}
	}

	/** Refresh on a live game's boxscore while its feed fails: the refresh dialog goes away. */
	@Test
	public void aLiveBoxscoreRefreshThatFailsClosesItsDialog() throws Exception {
		GameActivity game = openLiveGame(1);
		// Every boxscore request now ends in a fault carrying a message.
		StubServer.feed("/www/Boxscore.ashx", query -> {
			throw new StubServer.Fault("No boxscore");
		});
		try {
			shadowOf(game).clickMenuItem(R.id.menu_refresh);
			settle();
		} finally {
			StubServer.resetForTests();
		}
		// The reset sits in finally so it runs even when the click throws; afterwards the latest
		// dialog must no longer be showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
