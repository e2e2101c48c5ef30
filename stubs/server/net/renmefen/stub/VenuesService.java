/*
 * Part of the stand-in server: the venues feed (app-visitors/getVenues.php), answered from
 * stubs/data/venues.xml.
 */
package net.renmefen.stub;

import java.util.Map;

final class VenuesService {
    private VenuesService() {
    }

    static void register() {
        StubServer.feed("/app-visitors/getVenues.php", VenuesService::venues);
    }

    /** The feed takes no parameters: it answers every venue, each with its transport and fan zone. */
    private static String venues(Map<String, String> query) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><venues>" + Data.xml(Data.records("venues.xml"))
                + "</venues>";
    }
}
