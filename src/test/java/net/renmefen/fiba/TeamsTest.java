/*
 * Covers the teams hub, the team screen, team news on phone and tablet layouts, and the player
 * screen against StubServer, reading pages through the TeamsScreens helpers. The team screen is
 * built straight from a teamID intent. The texts show 1 as Slovenia, 2 as Croatia and 5 as Serbia;
 * 0 stands for no team. Some tests swap the task executor themselves, either holding tasks or
 * delaying them on a thread, to order results against a screen's lifecycle. Tests that replace a
 * SOAP handler restore it in a finally block.
 */
package net.renmefen.fiba;

import static net.renmefen.fiba.TeamsScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import net.renmefen.fiba.activities.PlayerActivity;
import net.renmefen.fiba.activities.TeamActivity;
import net.renmefen.fiba.activities.TeamsActivity;
import net.renmefen.fiba.detail.TeamNewsDetailFragment;
import net.renmefen.stub.Data;
import net.renmefen.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.TableLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.widget.ShareActionProvider;

/**
 * Issue 5: the teams hub, the team screen with its profile, games and news, team news on a phone
 * and a tablet, and the player screen; then a team id of 0, switching teams' news and a fault
 * from the player profile.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamsTest {

	/**
	 * Starts the server once for the whole class.
	 */
	@BeforeClass
	public static void server() throws Exception {
		start();
	}

	/**
	 * Skips the hub and settles, so all of the screen's pages have their data before the test
	 * reads them.
	 */
	private static TeamActivity team(int teamID) throws Exception {
		TeamActivity team = Robolectric.buildActivity(TeamActivity.class,
				new Intent().putExtra("teamID", teamID)).setup().get();
		settle();
		return team;
	}

	@Test
	public void teamsHubListsAllTeamsAndTheTeamsByGroup() throws Exception {
		// The hub reads teams from the database, so it is filled from GetTeams first; fillTeamDb
		// does nothing when the database already holds teams.
		fillTeamDb();
		TeamsActivity teams = openFromMenu(R.id.menu_teams, TeamsActivity.class);
		ActionBar bar = teams.getSupportActionBar();
		assertEquals("Teams", bar.getTitle());
		assertEquals("All teams", bar.getTabAt(0).getText());
		assertEquals("By group", bar.getTabAt(1).getText());

		List<String> all = texts(page(teams, 0));
		// Exactly eight texts, one name per team, so the all-teams page has no headers.
		assertEquals(8, all.size());
		assertTrue(all.containsAll(Arrays.asList("Slovenia", "Croatia", "Spain", "Greece",
				"Serbia", "France", "Lithuania", "Italy")));

		List<String> byGroup = texts(page(teams, 1));
		// Ten texts: two group headers plus four names each, with the headers at indexes 0 and 5.
		assertEquals(10, byGroup.size());
		assertEquals("GROUP A", byGroup.get(0));
		assertEquals("GROUP B", byGroup.get(5));
		assertTrue(byGroup.subList(1, 5).containsAll(Arrays.asList("Slovenia", "Croatia", "Spain", "Greece")));
		assertTrue(byGroup.subList(6, 10).containsAll(Arrays.asList("Serbia", "France", "Lithuania", "Italy")));

		// clickListRow taps through performItemClick and builds rows from the adapter, so it also
		// reaches rows that are off screen.
		clickListRow((AdapterView<?>) page(teams, 1).findViewById(R.id.listViewBasicTeams), "Serbia");
		TeamActivity serbia = follow(teams, TeamActivity.class);
		assertEquals("Serbia", texts(page(serbia, 0)).get(0));
	}

	@Test
	public void teamScreenShowsProfileGamesAndNews() throws Exception {
		TeamActivity slovenia = team(1);
		ActionBar bar = slovenia.getSupportActionBar();
		// Three tabs, read below as pages 0 to 2: profile, games and news.
		assertEquals(3, bar.getTabCount());

		List<String> info = texts(page(slovenia, 0));
		assertEquals("Slovenia", info.get(0));
		assertTrue(info.toString(), info.containsAll(Arrays.asList("Pau Jovicic", "Jonas Kovacer",
				"4 Luka Novak", "9 Marko Horvat", "14 Ivan Kovac", "1.90m")));

		List<String> games = texts(page(slovenia, 1));
		assertTrue(games.toString(), games.containsAll(Arrays.asList("78 : 70", "CRO", "ESP")));
		// The games page lists only Slovenia's games, so Serbia's code does not appear.
		assertFalse(games.toString(), games.contains("SRB"));

		List<String> news = texts(page(slovenia, 2));
		assertEquals(Arrays.asList("Slovenia beat Croatia in the opener", "Slovenia name final roster"),
				headlines(news));
	}

	/** The headlines among the texts of a news list (each row: headline, date). */
	private static List<String> headlines(List<String> rows) {
		// Takes the texts at even indexes: 0, 2, 4 and so on. This relies on every row giving
		// exactly two texts, headline then date.
		List<String> headlines = new java.util.ArrayList<String>();
		for (int i = 0; i < rows.size(); i += 2) {
			headlines.add(rows.get(i));
		}
		return headlines;
	}

	@Test
	public void teamArticleOpensOnAPhoneAndAnotherTeamShowsItsOwnNews() throws Exception {
		TeamActivity slovenia = team(1);
		AdapterView<?> list = (AdapterView<?>) page(slovenia, 2).findViewById(android.R.id.list);
		// On a phone a tap starts TeamNewsDetailActivity, and the article's team_news_id (1 here)
		// travels in its intent.
		clickListRow(list, "Slovenia name final roster");
		TeamNewsDetailActivity article = follow(slovenia, TeamNewsDetailActivity.class);
		assertEquals(1, article.getIntent().getIntExtra("team_news_id", -1));
		assertTrue(texts(article.getWindow().getDecorView()).contains("Slovenia name final roster"));

		// A team screen built later shows only Serbia's one article, with nothing left from
		// Slovenia's list.
		TeamActivity serbia = team(5);
		assertEquals(Arrays.asList("Serbia and France share the spotlight"),
				headlines(texts(page(serbia, 2))));
	}

	@Test
	public void teamArticleSharesTheArticleShown() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TeamActivity slovenia = team(1);
		for (String headline : Arrays.asList("Slovenia beat Croatia in the opener", "Slovenia name final roster")) {
			clickListRow((AdapterView<?>) page(slovenia, 2).findViewById(android.R.id.list), headline);
			// As on a device, the article arrives after the screen has made its menu.
			ShadowPausedAsyncTask.overrideExecutor(task -> new Thread(() -> {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
				task.run();
			}).start());
			TeamNewsDetailActivity article = Robolectric.buildActivity(TeamNewsDetailActivity.class,
					shadowOf(slovenia).getNextStartedActivity()).setup().get();
			// 500 ms of looper time lets the screen make its menu. The 1500 ms sleep outlasts the
			// one-second delay so the task has run, and settle then delivers its result.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Thread.sleep(1500);
			settle();
			// Restores inline tasks for the assertions and for the next headline's click.
			ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

			// The chooser model keeps the intent the share action would send, but not publicly, so
			// it is read by reflection for the default history file. Both headlines are checked in
			// turn, so the second article must replace the first one's subject.
			Method model = Class.forName("com.actionbarsherlock.widget.ActivityChooserModel")
					.getDeclaredMethod("get", Context.class, String.class);
			model.setAccessible(true);
			Object shared = model.invoke(null, article, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME);
			Method intent = shared.getClass().getDeclaredMethod("getIntent");
			intent.setAccessible(true);
			assertEquals("FIBA news: " + headline,
					((Intent) intent.invoke(shared)).getStringExtra(Intent.EXTRA_SUBJECT));
		}
	}

	@Test
	@Config(qualifiers = "sw600dp-land")
	public void teamArticleOpensBesideTheListOnATablet() throws Exception {
		// On the tablet layout the first article shows beside the list, and no activity is
		// started.
		TeamActivity croatia = team(2);
		assertNull(shadowOf(croatia).getNextStartedActivity());
		android.view.View detail = croatia.findViewById(R.id.team_news_detail_container);
		assertTrue(texts(detail).contains("Croatia look to bounce back"));
		// shareNewsIntent is read statically; its text starts with the shown article's body.
		assertTrue(TeamNewsDetailFragment.shareNewsIntent().getStringExtra(Intent.EXTRA_TEXT)
				.startsWith("Croatia prepare for Spain."));

		// Tapping another article replaces the detail pane's contents in place; again no activity
		// is started.
		clickListRow((AdapterView<?>) page(croatia, 2).findViewById(android.R.id.list),
				"Slovenia beat Croatia in the opener");
		settle();
		assertTrue(texts(detail).contains("Slovenia beat Croatia in the opener"));
		assertNull(shadowOf(croatia).getNextStartedActivity());
	}

	@Test
	public void aTeamArticleWithoutAPictureIsStillShown() throws Exception {
		// The handler answers from the articles.xml record with the requested articleID, shaped by
		// Data.inner, but with its versions element emptied, so the article comes without a
		// picture.
		StubServer.soap("GetArticleDetailView", params -> Data.inner(Data.where("articles.xml", "id",
				params.get("articleID")).get(0), "teams", "gameID").replaceAll("(?s)<versions>.*?</versions>", "<versions/>"));
		try {
			TeamActivity serbia = team(5);
			clickListRow((AdapterView<?>) page(serbia, 2).findViewById(android.R.id.list), "Serbia and France share the spotlight");
			List<String> shown = texts(follow(serbia, TeamNewsDetailActivity.class).getWindow().getDecorView());
			assertTrue(shown.toString(), shown.contains("Serbia and France share the spotlight"));
		} finally {
			// Restores the default handler even when an assertion above fails.
			StubServer.resetForTests();
		}
	}

	@Test
	public void playerScreenShowsProfileAndGames() throws Exception {
		TeamActivity slovenia = team(1);
		// Roster rows read "number name". Tapping Novak's row opens player 101.
		clickRow(page(slovenia, 0), "4 Luka Novak");
		PlayerActivity player = follow(slovenia, PlayerActivity.class);
		assertEquals(101, player.getIntent().getIntExtra("playerID", 0));
		// Two tabs: the profile at page 0 and the games at page 1.
		assertEquals(2, player.getSupportActionBar().getTabCount());

		List<String> profile = texts(page(player, 0));
		assertTrue(profile.toString(), profile.containsAll(Arrays.asList("LUKA NOVAK", "Slovenia", "1.90 m", "Ljubljana BC")));
		List<String> games = texts(page(player, 1));
		assertTrue(games.toString(), games.contains("MATCH"));
		assertNovaksGames(games);
	}

	/** One row per finished game Novak played, in date order: Slovenia - Croatia, then Croatia - Slovenia. */
	private static void assertNovaksGames(List<String> games) {
		// After the PTS header each game gives five texts, the opponent and then four figures, so
		// two games make ten texts.
		assertEquals(games.toString(), Arrays.asList("vs Croatia", "35", "5 (1-4)", "5", "26",
				"vs Croatia", "34", "3 (0-3)", "6", "28"), games.subList(games.indexOf("PTS") + 1, games.size()));
	}

	/** A second player screen made while the first one's games are loading: each shows its own, once. */
	@Test
	public void twoPlayerScreensLoadingAtOnceEachShowTheirOwnGames() throws Exception {
		// Both screens are built while their loads are held, so both are pending at once; runHeld
		// then runs them in the order they were queued.
		List<Runnable> held = holdTasks();
		PlayerActivity novak = Robolectric.buildActivity(PlayerActivity.class,
				new Intent().putExtra("playerID", 101)).setup().get();
		PlayerActivity kralj = Robolectric.buildActivity(PlayerActivity.class,
				new Intent().putExtra("playerID", 603)).setup().get();
		runHeld(held);
		assertNovaksGames(texts(page(novak, 1)));
		List<String> others = texts(page(kralj, 1));
		// Exactly one MATCH header, so Kralj's games page was drawn once and not filled twice.
		assertEquals(others.toString(), 1, java.util.Collections.frequency(others, "MATCH"));
	}

	/** On a tablet the teams by group get a new view (as back from another screen): the groups again. */
	@Test
	@Config(qualifiers = "sw600dp-land")
	public void onATabletTheGroupsAreDrawnAgainWithANewView() throws Exception {
		// Detaching and then attaching the by-group fragment destroys its view and makes a new
		// one, as returning from another screen does. The new view must show all ten texts again.
		TeamsActivity teams = Robolectric.buildActivity(TeamsActivity.class).setup().get();
		settle();
		Fragment byGroup = teams.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
		teams.getSupportFragmentManager().beginTransaction().detach(byGroup).commit();
		// Runs each commit at once, so the detach is complete before the attach.
		teams.getSupportFragmentManager().executePendingTransactions();
		teams.getSupportFragmentManager().beginTransaction().attach(byGroup).commit();
		teams.getSupportFragmentManager().executePendingTransactions();
		List<String> byGroupTexts = texts(byGroup.getView());
		assertEquals(byGroupTexts.toString(), 10, byGroupTexts.size());
		assertEquals("GROUP A", byGroupTexts.get(0));
	}

	@Test
	public void teamIdZeroAsksForNoProfile() throws Exception {
		TeamActivity none = team(0);
		// With teamID 0 the summary table gets no rows and no COACHES header appears.
		assertEquals(0, ((TableLayout) page(none, 0).findViewById(R.id.team_summary_table)).getChildCount());
		assertFalse(texts(page(none, 0)).contains("COACHES"));
	}

	@Test
	public void playerProfileFaultShowsTheError() throws Exception {
		// Clears earlier toasts, so only the fault's toast is seen.
		ShadowToast.reset();
		// Player id 999 is the one whose profile request faults.
		PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class,
				new Intent().putExtra("playerID", 999)).setup().get();
		settle();
		// The fault shows the team info error string as a toast and leaves the stats table empty.
		assertEquals(player.getString(R.string.ws_get_team_info_error), ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((TableLayout) page(player, 0).findViewById(R.id.player_stat_table)).getChildCount());
	}
}
