package net.renmefen.fiba;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;

import net.renmefen.databases.TeamDbHandler;
import net.renmefen.fiba.fragments.PhotosFragment;
import net.renmefen.fiba.master.NewsListFragment;
import net.renmefen.fiba.models.ArticlesListModel;
import net.renmefen.fiba.models.TeamModel;
import net.renmefen.stub.StubServer;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.content.Context;
import android.os.Looper;
import android.view.View;

/**
 * What the tests share: the stand-in server, a run of the main looper with the app's tasks, and
 * a fresh start of the app's process-wide state.
 */
final class TestSupport {
    /**
     * Static helpers only; never instantiated.
     */
    private TestSupport() {
    }

    /** Starts the stand-in server and lets the app's tasks run on the calling thread. */
    static void start() throws Exception {
        StubServer.start();
        // Runnable::run makes each AsyncTask run at once on the thread that executes it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // each test has a new application, so the app's process-wide state starts empty
        Field db = TeamDbHandler.class.getDeclaredField("instance");
        // The field is private, hence reflection; nulling it drops the handler kept from an
        // earlier test's application.
        db.setAccessible(true);
        db.set(null, null);
        ArticlesListModel.setArticlesList(null);
        NewsListFragment.listArticles = null;
        PhotosFragment.listPictures = null;
    }

    /** Runs the main looper until the tasks the app started have reported back. */
    static void settle() throws InterruptedException {
        // Ten rounds of idle with a 20 ms sleep, about 200 ms, give work on other threads time to
        // post back; each idle runs what was posted.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Stores the teams as the first start does. */
    static void storeTeams(Context context, ArrayList<TeamModel> teams) {
        TeamDbHandler.getDbInstance(context).addAllTeams(teams);
    }

    /** Presses the button that shows this text. */
    static void press(android.app.Activity activity, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case,
            // so only a Button with exactly this text is pressed.
            if (view instanceof android.widget.Button && text.equals(((android.widget.Button) view).getText().toString())) {
                view.performClick();
                return;
            }
        }
        // Fails the test when no such button is shown.
        throw new AssertionError("no button " + text);
    }

    static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
