package net.renmefen.fiba;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import net.renmefen.fiba.activities.VisitorsInterestActivity;

/**
 * What the visitors tests share: reaching a city's topic the way a user does, letting the
 * screens settle, and reading what they show.
 */
final class VisitorsScreens {

    private VisitorsScreens() {
    }

    /**
     * Ten rounds of idling the main looper with a 20 ms sleep after each, about 200 ms in all.
     * Work that another thread finishes during a sleep and posts back is run by a later round.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Starts the activity the given one has started (it must have started one). */
    static Activity next(Activity from) throws Exception {
        // Robolectric removes the intent it returns, so a second call sees the next started
        // activity or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        // AsyncTasks then run inline on the calling thread. Their results reach the screen once
        // settle idles the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Built from the intent's class name, so any activity can be the target. The intent is
        // passed on, so its extras arrive.
        Activity next = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        settle();
        return next;
    }

    /** The city's topics screen, as the city list opens it. */
    static Activity topics(int city) throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                VisitorsInterestActivity.class).putExtra(VisitorsInterestActivity.SELECTED_CITY, city);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(VisitorsInterestActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Taps the row that shows this text, then starts what it opened. */
    static Activity open(Activity from, int listId, String row) throws Exception {
        tap(from.findViewById(listId), row);
        settle();
        return next(from);
    }

    /** Taps the row of the list that shows this text. */
    static void tap(View list, String row) {
        AdapterView<?> adapterView = (AdapterView<?>) list;
        List<String> rows = rows(adapterView);
        for (int i = 0; i < rows.size(); i++) {
            // Substring match: the first row containing the text wins, so a text found in several
            // rows taps the earliest.
            if (rows.get(i).contains(row)) {
                // A freshly built row view stands in for the one on screen. Listeners get its
                // position and the adapter's id.
                adapterView.performItemClick(adapterView.getAdapter().getView(i, null, adapterView), i,
                        adapterView.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row " + row + " in " + rows);
    }

    /** The texts of each row of the list. */
    static List<String> rows(AdapterView<?> list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with no view to reuse builds every row, including rows off screen. A row's
            // texts are joined with " | ".
            rows.add(String.join(" | ", texts(list.getAdapter().getView(i, null, list))));
        }
        return rows;
    }

    /** The visible texts under this view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible hides its whole subtree. Null is accepted, so a view that is
        // not found yields no texts.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so a blank field adds no entry.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Children of an AdapterView are not walked, so screen() and texts() show no list rows;
        // rows() reads those.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static String screen(Activity activity) {
        return String.join(" | ", texts(activity.getWindow().getDecorView()));
    }
}
