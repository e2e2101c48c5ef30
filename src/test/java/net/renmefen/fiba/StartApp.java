/*
 * Walks through the app's launch under Robolectric and prints each screen instead of asserting on
 * it. It starts StubServer, makes AsyncTasks run on the calling thread, and builds SplashActivity.
 * Each pass then drains the main looper, prints the screen's action bar and visible texts, and
 * builds whatever activity that screen started next. On the country screen it picks the first
 * team, so the walk goes on to the news centre. The loop stops when a screen starts nothing or
 * after five screens.
 */
package net.renmefen.fiba;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import net.renmefen.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * The app's start (README): launches SplashActivity against the stand-in server, follows each
 * screen it opens, choosing a home team on the country screen, and prints what each screen shows
 * until the news centre is up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server has to be up before the splash is built, because the splash's tasks call the
        // service during setup.
        StubServer.start();
        // With Runnable::run as the executor, each task's background work runs synchronously on
        // the caller. Only the results it posts still wait on the main looper, which settle
        // drains.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The cap of five bounds the walk: even if every screen starts another one, the loop ends
        // after five prints.
        for (int screens = 0; screens < 5; screens++) {
            settle();
            print(activity);
            if (activity instanceof SelectCountryActivity) {
                Spinner teams = (Spinner) activity.findViewById(R.id.spinnerSelectCountry);
                // Position 0 is the spinner adapter's first team. setSelection only selects it;
                // the direct SelectCountry call does what the confirm action would, so the screen
                // goes on to start its next activity.
                teams.setSelection(0);
                System.out.println("  -> choosing " + teams.getSelectedItem());
                ((SelectCountryActivity) activity).SelectCountry(teams);
            }
            // getNextStartedActivity takes the intent off the queue, so each started activity is
            // followed once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // The class is loaded from the intent's component name, so any screen can be followed
            // without listing them. The intent is passed on so its extras, such as fromSplash,
            // reach the new screen.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            activity = controller.setup().get();
        }
    }

    /**
     * Twenty rounds of idle with a 50 ms sleep each, about one second in all, give chained results
     * time to post and run, such as a result that starts another task.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        if (activity instanceof SherlockFragmentActivity) {
            com.actionbarsherlock.app.ActionBar bar = ((SherlockFragmentActivity) activity).getSupportActionBar();
            System.out.println("  title: " + bar.getTitle());
            for (int i = 0; i < bar.getTabCount(); i++) {
                System.out.println("  tab: " + bar.getTabAt(i).getText());
            }
        }
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }

    /**
     * Depth first in child order; an invisible view hides its whole subtree.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A list adds only its row count here; its rows are reached as children below. Spinner is
        // left out so the country picker is not reported as a list.
        if (view instanceof AdapterView && !(view instanceof Spinner)) {
            AdapterView<?> list = (AdapterView<?>) view;
            texts.add("list of " + list.getCount() + " rows:");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
