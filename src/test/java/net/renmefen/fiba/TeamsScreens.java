package net.renmefen.fiba;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import net.renmefen.databases.TeamDbHandler;
import net.renmefen.fiba.activities.NewsCentreActivity;
import net.renmefen.fiba.ksoap2.tasks.GetTeamsTask;
import net.renmefen.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * What the teams, standings and statistics tests share: the stand-in server, the team database
 * filled as the splash fills it, the way into a section from the news centre's menu, and reading
 * what a screen shows.
 */
final class TeamsScreens {

	private TeamsScreens() {
	}

	/** Starts the stand-in server and runs the app's tasks inline. */
	static void start() throws Exception {
		StubServer.start();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Fills the team database from the GetTeams answer, as SplashActivity does. */
	static void fillTeamDb() throws Exception {
		TeamDbHandler db = TeamDbHandler.getDbInstance(RuntimeEnvironment.getApplication());
		// The database is filled only when it is empty, so a second call adds no duplicate teams.
		if (db.getTeamsCount() == 0) {
			db.addAllTeams(new GetTeamsTask().execute(GetTeamsTask.createRequest()).get());
		}
	}

	/** Opens the news centre, chooses the menu item and returns the screen it starts. */
	static <T extends Activity> T openFromMenu(int menuItem, Class<T> expected) throws Exception {
		// Settle lets the news centre's own loads finish before the menu item is clicked.
		NewsCentreActivity centre = Robolectric.buildActivity(NewsCentreActivity.class).setup().get();
		settle();
		shadowOf(centre).clickMenuItem(menuItem);
		return follow(centre, expected);
	}

	/** Builds the next activity the given one started, checking its class. */
	static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		// getNextStartedActivity takes the intent off the queue. No intent, or one for another
		// class, fails with what was started.
		if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
		}
		T activity = Robolectric.buildActivity(expected, next).setup().get();
		settle();
		return activity;
	}

	/** The view of the pager's page at that position. */
	static View page(FragmentActivity activity, int position) {
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>". Only
		// pages the pager has created can be found.
		Fragment page = activity.getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.pager + ":" + position);
		if (page == null || page.getView() == null) {
			throw new AssertionError("page " + position + " is not there");
		}
		return page.getView();
	}

	/** Lets the looper run the tasks' results and the chained tasks. */
	static void settle() throws InterruptedException {
		// 8 idle passes with 20 ms sleeps, so results posted by earlier results run too.
		for (int i = 0; i < 8; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** The visible texts under a view, list rows included, in screen order. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A null view, such as a missing findViewById result, yields no texts.
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			// Texts are trimmed, so expected strings carry no surrounding spaces.
			String text = ((TextView) view).getText().toString().trim();
			if (text.length() > 0) {
				texts.add(text);
			}
		}
		// Rows come from the adapter and the list's own children are not visited, so on-screen
		// rows are not counted twice. A list without an adapter is walked like any group.
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			// Every row of a list, also those beyond the screen.
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				collect(list.getAdapter().getView(i, null, list), texts);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** The deepest clickable view under root whose texts include the given one, clicked. */
	static void clickRow(View root, String text) {
		View row = findClickable(root, text);
		if (row == null) {
			throw new AssertionError("no clickable row with " + text + " in " + texts(root));
		}
		row.performClick();
	}

	private static View findClickable(View view, String text) {
		// Children are searched first, so the deepest clickable match wins over its parents.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findClickable(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		// A list itself never counts; clicking it is not a row click.
		return view.isClickable() && !(view instanceof AdapterView) && texts(view).contains(text) ? view : null;
	}

	/** Holds the tasks the app starts until runHeld runs them. */
	static List<Runnable> holdTasks() {
		List<Runnable> held = new ArrayList<Runnable>();
		// Tasks are added instead of run, queued in the order they are started.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		return held;
	}

	/** Runs the held tasks in turn, and those that their results start, letting each report back. */
	static void runHeld(List<Runnable> held) throws InterruptedException {
		while (!held.isEmpty()) {
			// First in, first out. A result may start new tasks, and those run too before the loop
			// ends.
			held.remove(0).run();
			settle();
		}
	}

	/** Taps the row of a list that shows the given text. */
	static void clickListRow(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
				// performItemClick calls the list's item listener with a newly built row view, not
				// the one on screen.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
				return;
			}
		}
		throw new AssertionError("no row with " + text + " in " + texts(list));
	}
}
