/*
 * Drives the visitors' guide screens under Robolectric, against a stub server started once for the
 * class. Each test starts at a city's topics screen through topics(n), reaches deeper screens with
 * open, which taps the row whose text contains the given words and builds the activity that tap
 * started, then compares what is shown. rows, texts and screen turn views into strings: each row's
 * visible, non-empty TextView texts are joined with " | " in layout order. settle idles the main
 * looper between steps so that loaded data reaches the views before they are read.
 */
package net.renmefen.fiba;

import static net.renmefen.fiba.VisitorsScreens.open;
import static net.renmefen.fiba.VisitorsScreens.rows;
import static net.renmefen.fiba.VisitorsScreens.screen;
import static net.renmefen.fiba.VisitorsScreens.settle;
import static net.renmefen.fiba.VisitorsScreens.tap;
import static net.renmefen.fiba.VisitorsScreens.texts;
import static net.renmefen.fiba.VisitorsScreens.topics;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import net.renmefen.fiba.util.VenueImageView;
import net.renmefen.fiba.visit.EnterDetailActivity;
import net.renmefen.fiba.visit.FansDetailActivity;
import net.renmefen.fiba.visit.TransDetailActivity;
import net.renmefen.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Visitors' guide, issue 9: for fans, entertainment, transport.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorsGuideTest {

    /**
     * Runs once before any test in the class, so every test opens its screens with the server
     * already up.
     */
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Test
    public void forFansTopicsPostOfficesMerchandiseAndVenueMaps() throws Exception {
        // City index 0; open matches by substring and takes the first row that contains the words,
        // so the row label need not be given in full.
        Activity fans = open(topics(0), R.id.interest_list, "For fans");
        // A row with a single visible text compares as that text alone, with no " | " separator.
        assertEquals(Arrays.asList("Fanzones", "Post Offices", "Merchandise", "Venue Maps", "Fan World", "Fanometer"),
                rows((AdapterView<?>) fans.findViewById(android.R.id.list)));

        // The same fans activity serves as the start of three opens; each open takes the next
        // intent it started, so one tap is matched with one new activity.
        Activity posts = open(fans, android.R.id.list, "Post Offices");
        assertTrue(posts instanceof FansDetailActivity);
        // Here each row shows two texts, name then address, which rows joins as "name | address".
        assertEquals(Arrays.asList("Post Office Ljubljana 1 | Slovenska cesta 32", "Post Office Ljubljana Stožice | Vojkova cesta 63"),
                rows((AdapterView<?>) posts.findViewById(R.id.visit_list)));
        // Only the second row contains "Stožice", so that row is tapped; settle lets the detail
        // fill in before its texts are read.
        tap(posts.findViewById(R.id.visit_list), "Stožice");
        settle();
        // Read from the title's parent group, so the list holds the title and its sibling texts in
        // layout order; the address keeps its line break.
        assertEquals(Arrays.asList("Post Office Ljubljana Stožice", "Vojkova cesta 63\n1000 Ljubljana", "Mon-Fri 8:00-18:00",
                "http://app.example/post/ljubljana-stozice"), texts((ViewGroup) posts.findViewById(R.id.post_detail_address_title).getParent()));

        Activity merchandise = open(fans, android.R.id.list, "Merchandise");
        // get(1) is the second row, so this checks one item without fixing the whole merchandise
        // list.
        assertEquals("Fan scarf | A knitted scarf with the championship logo.",
                rows((AdapterView<?>) merchandise.findViewById(R.id.visit_list)).get(1));

        Activity maps = open(fans, android.R.id.list, "Venue Maps");
        // screen joins every visible text of the window, so the contains check below also proves
        // that name, address, capacity and description sit next to each other in that order.
        String shown = screen(maps);
        assertTrue(shown, shown.contains("Stožice Arena | Vojkova cesta 100\n1000 Ljubljana | Capacity: 12480 | The main arena"));
        assertTrue(shown, shown.contains("Tivoli Arena"));
        ViewGroup custom = (ViewGroup) maps.findViewById(R.id.custom_layout);
        // Clicks only the first VenueImageView among the custom layout's children; the break stops
        // any later venue image from being clicked as well.
        for (int i = 0; i < custom.getChildCount(); i++) {
            if (custom.getChildAt(i) instanceof VenueImageView) {
                custom.getChildAt(i).performClick();
                break;
            }
        }
        // The click's result is applied while the looper idles, so the large image is read only
        // after settling.
        settle();
        ImageView large = (ImageView) maps.findViewById(R.id.visit_map_image);
        // getCreatedFromResId gives the drawable resource the image was loaded from, which
        // identifies the map picture on show.
        assertEquals(R.drawable.map_stozice, shadowOf(large.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void entertainmentKindsPlacesAndOnePlace() throws Exception {
        Activity kinds = open(topics(0), R.id.interest_list, "Entertainment");
        assertEquals(Arrays.asList("Theaters", "Cinemas", "Museums&Galleries"),
                rows((AdapterView<?>) kinds.findViewById(android.R.id.list)));

        Activity cinemas = open(kinds, android.R.id.list, "Cinemas");
        // The category row decides the kind of detail activity; cinemas open the entertainment
        // detail.
        assertTrue(cinemas instanceof EnterDetailActivity);
        assertEquals(Arrays.asList("Kinodvor", "Cineplexx Ljubljana"),
                rows((AdapterView<?>) cinemas.findViewById(R.id.visit_list)));
        tap(cinemas.findViewById(R.id.visit_list), "Kinodvor");
        settle();
        // Expected in the layout order of the detail's text views; a hidden or empty view would
        // drop out of the list and shift the later entries.
        assertEquals(Arrays.asList("Kinodvor", "Kolodvorska ulica 13", "Ljubljana", "http://app.example/kinodvor",
                "+386 1 555 0211", "Daily 16:00-23:00", "An art cinema near the railway station."),
                texts((ViewGroup) cinemas.findViewById(R.id.enter_title).getParent()));
    }

    @Test
    public void aCityWithoutTheatresLeavesTheRowOut() throws Exception {
        // City index 2 has no theatres, so the kinds list starts with Cinemas and no empty
        // Theaters row is shown.
        Activity kinds = open(topics(2), R.id.interest_list, "Entertainment");
        assertEquals(Arrays.asList("Cinemas", "Museums&Galleries"),
                rows((AdapterView<?>) kinds.findViewById(android.R.id.list)));
    }

    @Test
    public void transportWaysAndOneWay() throws Exception {
        Activity ways = open(topics(0), R.id.interest_list, "Transport");
        assertEquals(Arrays.asList("By Plane", "By Bus", "By Train", "EuroBasket Transport", "Taxi", "Bicycle"),
                rows((AdapterView<?>) ways.findViewById(android.R.id.list)));

        Activity train = open(ways, android.R.id.list, "By Train");
        assertTrue(train instanceof TransDetailActivity);
        // The action bar title shows the city, not the transport way that was tapped.
        assertEquals("Ljubljana", ((com.actionbarsherlock.app.SherlockFragmentActivity) train).getSupportActionBar().getTitle());
        String shown = screen(train);
        assertTrue(shown, shown.contains("TRAIN | Ljubljana Railway Station\nTrg Osvobodilne fronte 6, 1000 Ljubljana"));
        assertTrue(shown, shown.contains("Trains run to Celje, Koper and Jesenice"));
    }

    @Test
    public void taxiListShowsEachTaxisWebAndPhone() throws Exception {
        // Nested opens: the inner call reaches the transport ways, and the outer one taps Taxi on
        // that screen.
        Activity taxi = open(open(topics(0), R.id.interest_list, "Transport"), android.R.id.list, "Taxi");
        // Each taxi row shows three texts, name, web address and phone, in that order.
        assertEquals(Arrays.asList("Taxi Ljubljana | http://app.example/taxi/ljubljana | +386 1 555 0301",
                "Metro Taxi | http://app.example/taxi/metro | +386 1 555 0302",
                "Laguna Taxi | http://app.example/taxi/laguna | +386 1 555 0303"),
                rows((AdapterView<?>) taxi.findViewById(R.id.visit_list)));
    }
}
