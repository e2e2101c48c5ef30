/*
 * Drives the visitors' guide through Robolectric against StubServer: the cities list opened from
 * the news centre menu, a city's topics, the about-the-city parts on a phone and on a sw600dp-land
 * tablet, fan trips with swipes, and cities left with no sights or photos. Navigation goes through
 * the static helpers imported from VisitorsScreens, and titles are read from the action bar. Two
 * tests empty a list inside the static AboutListActivity.aboutCityData after the about screen has
 * loaded, so the screen opened next finds nothing to show.
 */
package net.renmefen.fiba;

import static net.renmefen.fiba.VisitorsScreens.next;
import static net.renmefen.fiba.VisitorsScreens.open;
import static net.renmefen.fiba.VisitorsScreens.rows;
import static net.renmefen.fiba.VisitorsScreens.screen;
import static net.renmefen.fiba.VisitorsScreens.settle;
import static net.renmefen.fiba.VisitorsScreens.tap;
import static net.renmefen.fiba.VisitorsScreens.topics;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import net.renmefen.fiba.activities.NewsCentreActivity;
import net.renmefen.fiba.activities.VisitorsActivity;
import net.renmefen.fiba.activities.VisitorsInterestActivity;
import net.renmefen.fiba.visit.AboutListActivity;
import net.renmefen.fiba.visit.FanTripsActivity;
import net.renmefen.fiba.visit.HistoryDetailActivity;
import net.renmefen.fiba.visit.PhotoDetailActivity;
import net.renmefen.fiba.visit.SightsDetailActivity;
import net.renmefen.fiba.visit.VisitPhotosDetailActivity;
import net.renmefen.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Visitors' guide, issue 8: choosing a city, about the city, fan trips.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorsCityTest {

    /**
     * Started once for the whole class.
     */
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /**
     * String.valueOf turns a missing title into "null" instead of throwing, so the assertion
     * reports it.
     */
    private static String title(Activity activity) {
        return String.valueOf(((SherlockFragmentActivity) activity).getSupportActionBar().getTitle());
    }

    @Test
    public void newsCentreMenuOpensTheCitiesAndACityItsTopics() throws Exception {
        // AsyncTask bodies run inline on the calling thread, so the cities load finishes before
        // its result is posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity news = Robolectric.buildActivity(NewsCentreActivity.class).setup().get();
        shadowOf(news).clickMenuItem(R.id.menu_visitors);
        Activity hub = next(news);
        assertTrue(hub instanceof VisitorsActivity);
        AdapterView<?> cities = (AdapterView<?>) hub.findViewById(R.id.cities_list);
        // City rows in feed order; CELJE is the second.
        assertEquals(Arrays.asList("LJUBLJANA", "CELJE", "KOPER, PORTOROŽ", "JESENICE, KRANJSKA GORA, BLED"),
                rows(cities));

        tap(cities, "CELJE");
        Activity celje = next(hub);
        assertTrue(celje instanceof VisitorsInterestActivity);
        // The title is mixed case while the city's row is upper case.
        assertEquals("Celje", title(celje));
        assertEquals(Arrays.asList("About the city", "For fans", "Fan Trips", "Entertainment", "Transport"),
                rows((AdapterView<?>) celje.findViewById(R.id.interest_list)));

        // Each topic screen gets the city under the key it reads.
        assertEquals("Celje", title(open(celje, R.id.interest_list, "Fan Trips")));
        assertEquals("Celje", title(open(celje, R.id.interest_list, "About the city")));
        assertEquals("Celje", title(open(celje, R.id.interest_list, "Transport")));
    }

    @Test
    public void aboutTheCityOnAPhoneOpensHistorySightsAndPhotos() throws Exception {
        // topics(0) is Ljubljana, as the history text below shows.
        Activity about = open(topics(0), R.id.interest_list, "About the city");
        // The parts list sits inside the about_list fragment's view under the platform list id.
        ListView parts = ((AboutListActivity) about).getSupportFragmentManager()
                .findFragmentById(R.id.about_list).getView().findViewById(android.R.id.list);
        assertEquals(Arrays.asList("History", "Sights", "Photos"), rows(parts));

        Activity history = open(about, android.R.id.list, "History");
        assertTrue(history instanceof HistoryDetailActivity);
        // The screen text is also the failure message, so a mismatch shows what was on screen.
        assertTrue(screen(history), screen(history).startsWith("History of Ljubljana | Ljubljana grew from the Roman town of Emona."));
        assertNotNull(((android.widget.ImageView) history.findViewById(R.id.visit_full_image)).getDrawable());

        Activity sights = open(about, android.R.id.list, "Sights");
        assertTrue(sights instanceof SightsDetailActivity);
        assertEquals(Arrays.asList("Ljubljana Castle", "Triple Bridge", "Tivoli Park"),
                rows((AdapterView<?>) sights.findViewById(R.id.visit_list)));
        // Tapping a sight stays on the same activity and fills sight_detail_title in place.
        tap(sights.findViewById(R.id.visit_list), "Triple Bridge");
        settle();
        assertEquals("Triple Bridge", VisitorsScreens.texts(sights.findViewById(R.id.sight_detail_title)).get(0));
        assertTrue(screen(sights).contains("Three bridges side by side over the Ljubljanica"));

        Activity photos = open(about, android.R.id.list, "Photos");
        assertTrue(photos instanceof PhotoDetailActivity);
        AdapterView<?> grid = (AdapterView<?>) photos.findViewById(R.id.pictures_view);
        assertEquals(3, grid.getCount());
        // A null view with position 1 is enough; the pager must then open on index 1, the second
        // photo.
        grid.performItemClick(null, 1, 0);
        Activity pager = next(photos);
        assertTrue(pager instanceof VisitPhotosDetailActivity);
        assertEquals("Ljubljana", title(pager));
        ViewPager pages = (ViewPager) pager.findViewById(R.id.view_pager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        assertTrue(screen(pager), screen(pager).contains("The river Ljubljanica"));
    }

    @Config(qualifiers = "sw600dp-land")
    @Test
    public void aboutTheCityOnATabletShowsThePartBesideTheList() throws Exception {
        // topics(2) is Koper and Portorož; on a tablet the history part is already shown beside
        // the list.
        Activity about = open(topics(2), R.id.interest_list, "About the city");
        assertTrue(screen(about), screen(about).contains("History of Koper and Portorož"));
        tap(about.findViewById(android.R.id.list), "Photos");
        settle();
        // No activity is started: on a tablet Photos replaces the pane beside the list.
        assertEquals(null, shadowOf(about).getNextStartedActivity());
        assertTrue(screen(about), screen(about).contains("Tito Square"));
        // The gallery strip holds one child per photo, three here.
        assertEquals(3, ((android.view.ViewGroup) about.findViewById(R.id.mygallery)).getChildCount());
        // the strip's next and previous buttons
        TestSupport.press(about, "Next");
        // Next moves the strip to the second photo and Previous returns to the first.
        assertTrue(screen(about), screen(about).contains("The marina of Portorož"));
        TestSupport.press(about, "Previous");
        assertTrue(screen(about), screen(about).contains("Tito Square"));
    }

    @Test
    public void fanTripsListAndTripAndSwipes() throws Exception {
        Activity trips = open(topics(0), R.id.interest_list, "Fan Trips");
        assertEquals(Arrays.asList("Lake Bled day trip", "Postojna Cave", "Ljubljana by boat"),
                rows((AdapterView<?>) trips.findViewById(R.id.visit_list)));

        // Opens Postojna Cave, the second of the three trips.
        tap(trips.findViewById(R.id.visit_list), "Postojna Cave");
        settle();
        assertTrip(trips, "Postojna Cave", "Price: 60 EUR", "Slovenia Fan Tours");
        // A left swipe moves on to the following trip in list order.
        swipe(trips, -1);
        assertTrip(trips, "Ljubljana by boat", "Price: 15 EUR", "River Boats Ljubljana");
        // Past the last trip the swipe does nothing; back the other way it goes to the previous.
        swipe(trips, -1);
        assertTrip(trips, "Ljubljana by boat", "Price: 15 EUR", "River Boats Ljubljana");
        swipe(trips, 1);
        assertTrip(trips, "Postojna Cave", "Price: 60 EUR", "Slovenia Fan Tours");
    }

    @Test
    public void aCityWithNoSightsShowsAnEmptyList() throws Exception {
        Activity about = open(topics(3), R.id.interest_list, "About the city");
        // Index 3 is Jesenice, Kranjska Gora, Bled; its sights are cleared after the about screen
        // loaded the data, so the Sights screen opened next lists none yet still shows the city
        // title.
        AboutListActivity.aboutCityData.get(3).getSights().clear();
        Activity sights = open(about, android.R.id.list, "Sights");
        assertEquals(0, ((AdapterView<?>) sights.findViewById(R.id.visit_list)).getCount());
        assertEquals("Jesenice, Kranjska Gora, Bled", title(sights));
    }

    @Config(qualifiers = "sw600dp-land")
    @Test
    public void aCityWithNoPhotosShowsAnEmptyStripOnATablet() throws Exception {
        Activity about = open(topics(3), R.id.interest_list, "About the city");
        // Cleared after loading, so tapping Photos builds an empty strip.
        AboutListActivity.aboutCityData.get(3).getPhotos().clear();
        tap(about.findViewById(android.R.id.list), "Photos");
        settle();
        assertEquals(0, ((android.view.ViewGroup) about.findViewById(R.id.mygallery)).getChildCount());
    }

    /**
     * Title and price must sit next to each other, joined by " | " in the screen text; the contact
     * may appear anywhere.
     */
    private static void assertTrip(Activity trips, String title, String price, String contact) {
        String shown = VisitorsScreens.screen(trips);
        assertTrue(shown, shown.contains(title + " | " + price));
        assertTrue(shown, shown.contains(contact));
    }

    /** A quick horizontal swipe across the screen: direction -1 to the left, 1 to the right. */
    private static void swipe(Activity activity, int direction) throws InterruptedException {
        // Both events share the down time t; the up event comes 100 ms later and 350 px across at
        // y 300, so a left swipe runs from x 400 to 50 and a right one from 50 to 400.
        long t = SystemClock.uptimeMillis();
        float from = direction < 0 ? 400 : 50;
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, from + direction * 350, 300, 0));
        settle();
    }
}
