/*
 * Drives the venue screens through Robolectric against the StubServer venues feed: the hub reached
 * from the news centre menu with its list and map tabs, one venue on a phone (VenueActivity) and
 * on a sw600dp-land tablet (VenueItemsActivity), a rotation, venues lacking coordinates, and a
 * failing feed. Every screen is opened through open, which builds the activity named by an intent,
 * runs setup and then settle, so task results and main-looper messages are in place before
 * anything is asserted. freshList clears the static venuesItems field before each test so no list
 * left by an earlier test carries over.
 */
package net.renmefen.fiba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.List;

import net.renmefen.fiba.activities.NewsCentreActivity;
import net.renmefen.fiba.activities.VenueActivity;
import net.renmefen.fiba.activities.VenueItemsActivity;
import net.renmefen.fiba.activities.VenuesActivity;
import net.renmefen.fiba.fragments.MapFragment;
import net.renmefen.fiba.models.VenueFanzoneModel;
import net.renmefen.fiba.models.VenueModel;
import net.renmefen.fiba.models.VenueTransportModel;
import net.renmefen.stub.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

/**
 * The venues: the hub (list and map), a venue on a phone and on a tablet, against the stand-in
 * venues feed.
 */
@RunWith(RobolectricTestRunner.class)
public class VenuesTest {

    /**
     * Venues in feed order; list rows, map markers and the positions given to tapVenue are all
     * checked against it, so index 2 is CELJE ARENA and index 4 is BONIFIKA ARENA.
     */
    private static final String[] NAMES = { "STOŽICE ARENA", "TIVOLI ARENA", "CELJE ARENA", "PODMEZAKLA ARENA",
            "BONIFIKA ARENA" };

    /**
     * The server is started once for the class, so a test that replaces a feed handler must undo
     * it with resetForTests.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void freshList() throws Exception {
        // AsyncTask bodies run inline on the calling thread; only what they post back to the main
        // looper still waits, and settle drains that.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Reached by reflection and setAccessible so the static field can be nulled whatever its
        // access; feedFailingLeavesTheListLoading relies on this, since a list left from another
        // test would give the ListView an adapter.
        Field cache = Class.forName("net.renmefen.fiba.fragments.VenuesFragment").getDeclaredField("venuesItems");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    @Test
    public void hubListsTheVenuesAndMapsThem() throws Exception {
        // The hub is reached as a user reaches it: the menu click only records the started intent,
        // which open then builds.
        NewsCentreActivity news = Robolectric.buildActivity(NewsCentreActivity.class).setup().get();
        shadowOf(news).clickMenuItem(R.id.menu_venues);
        VenuesActivity hub = (VenuesActivity) open(shadowOf(news).getNextStartedActivity());
        assertEquals(VenuesActivity.class, hub.getClass());
        assertEquals("Venues", hub.getSupportActionBar().getTitle());
        // Tab order matters: index 1 must be Map, which is selected further down.
        assertTabs(hub, "Venues", "Map");

        ListView list = (ListView) hub.findViewById(R.id.venues_list_view);
        assertEquals(NAMES.length, list.getCount());
        // getView with a null convertView inflates a fresh row straight from the adapter, without
        // needing the ListView to lay out; venue rows reuse the news row ids, the title holding
        // the name and the date holding address and city on two lines.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("STOŽICE ARENA", text(row, R.id.news_title));
        assertEquals("Vojkova cesta 100\n1000 Ljubljana", text(row, R.id.news_date));
        assertEquals("PODMEZAKLA ARENA", text(list.getAdapter().getView(3, null, list), R.id.news_title));
        // INVISIBLE rather than GONE once the feed has filled the list.
        assertEquals(View.INVISIBLE, hub.findViewById(R.id.progressBar).getVisibility());

        // Selecting the Map tab then settling lets the pager create the map page before its
        // markers are read.
        hub.getSupportActionBar().setSelectedNavigationItem(1);
        settle();
        GoogleMap map = mapFragment(hub).getMap();
        List<Marker> markers = map.getMarkers();
        assertEquals(NAMES.length, markers.size());
        // Markers are expected in feed order, one per venue.
        for (int i = 0; i < NAMES.length; i++) {
            assertEquals(NAMES[i], markers.get(i).getTitle());
        }
        // Index 3 is PODMEZAKLA ARENA; the 1e-9 tolerance means the feed's coordinates must reach
        // the marker unchanged.
        assertEquals(46.4336, markers.get(3).getPosition().latitude, 1e-9);
        assertEquals(14.0611, markers.get(3).getPosition().longitude, 1e-9);
    }

    @Test
    public void venueOnAPhoneShowsDetailsTransportAndFanZone() throws Exception {
        // Position 2 is CELJE ARENA; on the default phone configuration the hub starts
        // VenueActivity.
        VenueActivity venue = (VenueActivity) tapVenue(2);
        assertEquals("CELJE ARENA", venue.getSupportActionBar().getTitle());
        assertTabs(venue, "Venue", "Transport", "Fan zone");

        assertEquals("CELJE ARENA", text(venue, R.id.venueName));
        assertEquals("5500", text(venue, R.id.capacityData));
        assertEquals("Opekarniška cesta 15", text(venue, R.id.locationAddress));
        assertEquals("3000 Celje", text(venue, R.id.locationCity));
        assertEquals("+386 3 000 10 03", text(venue, R.id.infoPhone));
        assertEquals("info@celje-arena.example", text(venue, R.id.infoEmail));
        // The first camera move targets the venue's own coordinates at zoom 8.
        GoogleMap map = smallMap(venue);
        assertEquals(1, map.getMarkers().size());
        assertEquals(46.2393, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertCamera(map.getCameraMoves().get(0), 46.2393, 15.2729, 8f);

        // Transport is tab 1 and Fan zone tab 2; on a phone their titles are upper case and carry
        // the venue name.
        venue.getSupportActionBar().setSelectedNavigationItem(1);
        settle();
        assertEquals("TRANSPORT TO CELJE ARENA", text(venue, R.id.transTitle));
        assertTrue(text(venue, R.id.transDescription).startsWith("From Celje railway station"));

        venue.getSupportActionBar().setSelectedNavigationItem(2);
        settle();
        assertEquals("FAN ZONE IN CELJE ARENA", text(venue, R.id.fanzoneTitle));
        assertTrue(text(venue, R.id.fanzoneDescription).startsWith("The fan zone on Krekov trg"));
    }

    /** The venue screen is made again after a rotation, with its small map. */
    @Test
    public void venueOnAPhoneIsShownAgainAfterARotation() throws Exception {
        // Opened directly, not through the news centre menu.
        VenuesActivity hub = (VenuesActivity) open(new Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), VenuesActivity.class));
        click((ListView) hub.findViewById(R.id.venues_list_view), 2);
        // Built by hand instead of through open so the controller is kept and recreate can be
        // called on it.
        ActivityController<VenueActivity> venue = Robolectric.buildActivity(VenueActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup();
        settle();
        // recreate destroys and rebuilds the activity as a configuration change does; the name and
        // the one-marker small map must both come back.
        venue.recreate();
        settle();
        assertEquals("CELJE ARENA", text(venue.get(), R.id.venueName));
        assertEquals(1, smallMap(venue.get()).getMarkers().size());
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void venueOnATabletShowsTheChosenItemBesideTheList() throws Exception {
        // On sw600dp-land the hub starts VenueItemsActivity for a venue; position 4 is BONIFIKA
        // ARENA.
        VenueItemsActivity venue = (VenueItemsActivity) tapVenue(4);
        assertEquals("BONIFIKA ARENA", venue.getSupportActionBar().getTitle());
        ListView items = (ListView) venue.findViewById(R.id.venue_items_list);
        // Three items, which the clicks below show to be venue, transport and fan zone in that
        // order.
        assertEquals(3, items.getCount());

        assertEquals("BONIFIKA ARENA", text(venue, R.id.venueName));
        // On a tablet capacity, street, city, phone and email are joined by newlines into one
        // venue_desc view, where the phone splits them over separate views.
        assertEquals("3500\nCesta Zore Perello-Godina 3\n6000 Koper\n+386 5 000 10 05\ninfo@bonifika.example",
                text(venue, R.id.venue_desc));
        GoogleMap map = venueMap(venue);
        assertEquals(1, map.getMarkers().size());
        assertEquals(13.7361, map.getMarkers().get(0).getPosition().longitude, 1e-9);
        // A null zoom means the camera update must carry no zoom at all, since assertCamera
        // compares zoom as objects.
        assertCamera(map.getCameraMoves().get(0), 45.5422, 13.7361, null);

        click(items, 1);
        // On a tablet the transport title is the bare word, without the venue name the phone adds.
        assertEquals("TRANSPORT", text(venue, R.id.transTitle));
        assertTrue(text(venue, R.id.venue_transport_text).startsWith("The arena is a 10-minute walk"));

        click(items, 2);
        assertEquals("FAN ZONE", text(venue, R.id.fanzoneTitle));
        assertTrue(text(venue, R.id.venue_fanzone_text).startsWith("The fan zone on Tito Square"));

        // Going back to item 0 rebuilds the venue pane, and its map again holds exactly one
        // marker.
        click(items, 0);
        assertEquals(1, venueMap(venue).getMarkers().size());
    }

    /** A venue without coordinates is centred on the code's fallback: 46/15 on a phone, with its marker there. */
    @Test
    public void venueWithoutCoordinatesOnAPhoneUsesTheFallbackCentre() throws Exception {
        // Built from a hand-made model, so neither the hub nor the feed is involved.
        VenueActivity venue = (VenueActivity) open(venueIntent(VenueActivity.class, venueWithoutCoordinates()));
        GoogleMap map = smallMap(venue);
        // Camera at 46/15 with zoom 8, and the marker placed at the same point.
        assertCamera(map.getCameraMoves().get(0), 46, 15, 8f);
        assertEquals(46, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(15, map.getMarkers().get(0).getPosition().longitude, 1e-9);
    }

    /** On a tablet the fallback is 46.122750/14.803162, and no marker is placed. */
    @Test
    @Config(qualifiers = "sw600dp-land")
    public void venueWithoutCoordinatesOnATabletUsesTheFallbackCentre() throws Exception {
        VenueItemsActivity venue = (VenueItemsActivity) open(
                venueIntent(VenueItemsActivity.class, venueWithoutCoordinates()));
        GoogleMap map = venueMap(venue);
        // Tablet fallback centre with no zoom; the 1e-5 tolerance in assertCamera allows for the
        // six-decimal figures.
        assertCamera(map.getCameraMoves().get(0), 46.122750, 14.803162, null);
        assertEquals(0, map.getMarkers().size());
        assertEquals("NEW ARENA", text(venue, R.id.venueName));
    }

    /** A failing feed leaves the list empty and its progress bar up; the map gets no markers. */
    @Test
    public void feedFailingLeavesTheListLoading() throws Exception {
        // Every request to the venues feed throws a Fault, so the hub's load fails.
        StubServer.feed("/app-visitors/getVenues.php", query -> {
            throw new StubServer.Fault("Service unavailable");
        });
        try {
            VenuesActivity hub = (VenuesActivity) open(new Intent(
                    org.robolectric.RuntimeEnvironment.getApplication(), VenuesActivity.class));
            ListView list = (ListView) hub.findViewById(R.id.venues_list_view);
            // A null adapter shows the list was never filled.
            assertNull(list.getAdapter());
            assertEquals(View.VISIBLE, hub.findViewById(R.id.progressBar).getVisibility());
            hub.getSupportActionBar().setSelectedNavigationItem(1);
            settle();
            assertEquals(0, mapFragment(hub).getMap().getMarkers().size());
        } finally {
            // Restores the normal feed handlers, which later tests in this class need since the
            // server is started only once.
            StubServer.resetForTests();
        }
    }

    /**
     * Opens the hub directly, taps a row, checks the started intent carries a VenueModel under
     * "venue" named as NAMES[position], then opens it; the activity class depends on the screen
     * qualifiers.
     */
    private static Activity tapVenue(int position) throws Exception {
        VenuesActivity hub = (VenuesActivity) open(new Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), VenuesActivity.class));
        click((ListView) hub.findViewById(R.id.venues_list_view), position);
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(NAMES[position], ((VenueModel) next.getSerializableExtra("venue")).getName());
        return open(next);
    }

    /**
     * Only name, transport and fan zone are set; no coordinate setter is called, which is what
     * sends the screens to their fallback centre.
     */
    private static VenueModel venueWithoutCoordinates() {
        VenueModel venue = new VenueModel();
        venue.setName("NEW ARENA");
        VenueTransportModel transport = new VenueTransportModel();
        transport.setTitle("Transport");
        transport.setDescription("By bus");
        venue.setTransport(transport);
        VenueFanzoneModel fanzone = new VenueFanzoneModel();
        fanzone.setTitle("Fan zone");
        fanzone.setDescription("In town");
        venue.setFanzone(fanzone);
        return venue;
    }

    /**
     * Uses the same "venue" extra key that tapVenue reads from the hub's intent.
     */
    private static Intent venueIntent(Class<? extends Activity> activity, VenueModel venue) {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), activity).putExtra("venue", venue);
    }

    /**
     * The class is taken from the intent's component, so one helper opens whatever activity an
     * intent names; setup takes it to the resumed state before settle.
     */
    private static Activity open(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Clicks with a freshly inflated row and the adapter's own id, then settles because the
     * listener may start tasks or swap fragments.
     */
    private static void click(ListView list, int position) throws Exception {
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
        settle();
    }

    /**
     * Ten passes of about 20 ms each: idle runs queued main-looper work, and the sleep gives work
     * off the main thread time to post its results before the next pass.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Checks tab count and each label in order.
     */
    private static void assertTabs(SherlockFragmentActivity activity, String... tabs) {
        ActionBar bar = activity.getSupportActionBar();
        assertEquals(tabs.length, bar.getTabCount());
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], bar.getTabAt(i).getText());
        }
    }

    /**
     * Zoom is compared as objects, so null expects an update without zoom and 8f expects exactly
     * 8.
     */
    private static void assertCamera(CameraUpdate update, double lat, double lng, Float zoom) {
        assertEquals(lat, update.getTarget().latitude, 1e-5);
        assertEquals(lng, update.getTarget().longitude, 1e-5);
        assertEquals(zoom, update.getZoom());
    }

    /**
     * Asserts the view exists first, so a missing id fails as an assertion rather than a
     * NullPointerException; the View overload below does no such check.
     */
    private static String text(Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        assertNotNull(view);
        return view.getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Finds the map page by the tag built from the pager's id and page position 1, the Map tab; it
     * is null until that page has been created.
     */
    private static MapFragment mapFragment(VenuesActivity hub) {
        ViewPager pager = (ViewPager) hub.findViewById(R.id.pager);
        return (MapFragment) hub.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":1");
    }

    private static GoogleMap smallMap(VenueActivity venue) {
        Fragment map = venue.getSupportFragmentManager().findFragmentById(R.id.small_map_frame);
        return ((SupportMapFragment) map).getMap();
    }

    private static GoogleMap venueMap(VenueItemsActivity venue) {
        return ((SupportMapFragment) venue.getSupportFragmentManager().findFragmentById(R.id.venue_map)).getMap();
    }
}
