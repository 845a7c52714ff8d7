/*
 * Part of the stand-in back end (stubs/server; not the real service).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Journey recommendations between two points (issue 8): walk, bus, metro and cab/auto. Bus and
 * metro ride from the stop nearest the start to the one nearest the end (places.json's bus stops,
 * app.json's metro stations); they are offered when those stops differ and neither walk to or from
 * them is longer than journey.json's max_walk_km. Road distances are straight-line ones times its
 * road_factor; times and fares follow its speeds and fares.
 */
class JourneyEndpoints {

    private static class Place {
        final String name;
        final double lat, lng;

        Place(String name, double lat, double lng) {
            this.name = name;
            this.lat = lat;
            this.lng = lng;
        }
    }

    private final JsonObject data;

    private JourneyEndpoints(JsonObject data) {
        this.data = data;
    }

    static void register(StandInServer server) {
        final JourneyEndpoints journey = new JourneyEndpoints(server.load("journey.json"));
        final List<Place> busStops = places(server.load("places.json").getAsJsonArray("bus"), "stop_name");
        final List<Place> metroStations = places(server.load("app.json").getAsJsonArray("metro_stations"), "Station");

        // Query: ?&sourcelat=..&sourcelong=..&destlat=..&destlong=..&t=..&source=<name>&destination=<name>.
        // Empty names give the points as "lat, lng"; without both points the list is empty.
        server.route("GET /getJourneyRecommendation/services.do", request -> {
            Map<String, String> query = request.query();
            Place from = point(query, "sourcelat", "sourcelong", "source");
            Place to = point(query, "destlat", "destlong", "destination");
            JsonArray list = new JsonArray();
            if (from != null && to != null) {
                list.add(journey.walk(from, to));
                journey.bus(list, nearest(busStops, from), nearest(busStops, to), from, to);
                journey.metro(list, nearest(metroStations, from), nearest(metroStations, to), from, to);
                list.add(journey.cab(from, to));
            }
            boolean found = list.size() > 0;
            JsonObject reply = new JsonObject();
            reply.addProperty("s", found ? "y" : "n");
            reply.addProperty("e", found ? "" : "1");
            reply.addProperty("em", found ? "" : "sourcelat, sourcelong, destlat and destlong are needed");
            reply.add("journey_recommendations", list);
            request.json(reply);
        });
    }

    private JsonObject walk(Place from, Place to) {
        double[] totals = new double[3];
        JsonArray modes = new JsonArray();
        leg(modes, totals, "Walk", "walk", from, to);
        return recommendation("Walk", totals, modes);
    }

    /** Rows: walk to the stop, the bus, walk to the end. */
    private void bus(JsonArray list, Place board, Place alight, Place from, Place to) {
        if (!offered(board, alight, from, to))
            return;
        double[] totals = new double[3];
        JsonArray modes = new JsonArray();
        leg(modes, totals, "Walk", "walk", from, board);
        leg(modes, totals, "Bus", "bus", board, alight);
        leg(modes, totals, "Walk", "walk", alight, to);
        list.add(recommendation("Bus", totals, modes));
    }

    /** Rows: the metro, walk to the end; the walk to the station counts in the totals only. */
    private void metro(JsonArray list, Place board, Place alight, Place from, Place to) {
        if (!offered(board, alight, from, to))
            return;
        double[] totals = new double[3];
        JsonArray modes = new JsonArray();
        leg(null, totals, "Walk", "walk", from, board);
        leg(modes, totals, "Metro", "metro", board, alight);
        leg(modes, totals, "Walk", "walk", alight, to);
        list.add(recommendation("Metro", totals, modes));
    }

    /** One row named "others" whose amount, distance and time are "cab,auto" pairs. */
    private JsonObject cab(Place from, Place to) {
        double[] cab = new double[3], auto = new double[3];
        JsonArray modes = new JsonArray();
        leg(modes, cab, "others", "cab", from, to);
        leg(null, auto, "others", "auto", from, to);
        JsonObject row = modes.get(0).getAsJsonObject();
        row.addProperty("journey_mode_amount", Math.round(cab[2]) + "," + Math.round(auto[2]));
        row.addProperty("journey_mode_distance", km(cab[0]) + "," + km(auto[0]));
        row.addProperty("journey_mode_time", minutes(cab[1]) + "," + minutes(auto[1]));
        return recommendation("Cab", cab, modes);
    }

    private boolean offered(Place board, Place alight, Place from, Place to) {
        double maxWalk = data.get("max_walk_km").getAsDouble();
        return board != alight && road(from, board) <= maxWalk && road(alight, to) <= maxWalk;
    }

    /**
     * Adds a leg's km, minutes and fare to totals and, unless modes is null, its row to modes. A
     * mode without fares (walk) is free; a fare is base + per_km * km, rounded, up to max.
     */
    private void leg(JsonArray modes, double[] totals, String name, String mode, Place a, Place b) {
        double km = road(a, b);
        double minutes = Math.ceil(km / data.getAsJsonObject("speeds_kmph").get(mode).getAsDouble() * 60);
        JsonObject fare = data.getAsJsonObject("fares").getAsJsonObject(mode);
        double amount = 0;
        if (fare != null) {
            amount = Math.round(fare.get("base").getAsDouble() + fare.get("per_km").getAsDouble() * km);
            if (fare.has("max"))
                amount = Math.min(amount, fare.get("max").getAsDouble());
        }
        totals[0] += km;
        totals[1] += minutes;
        totals[2] += amount;
        if (modes == null)
            return;
        JsonObject row = new JsonObject();
        row.addProperty("journey_mode_number", modes.size() + 1);
        row.addProperty("journey_mode_name", name);
        row.addProperty("journey_mode_amount", String.valueOf(Math.round(amount)));
        row.addProperty("journey_mode_from_address", a.name);
        row.addProperty("journey_mode_to_address", b.name);
        row.addProperty("journey_mode_distance", km(km));
        row.addProperty("journey_mode_time", minutes(minutes));
        row.addProperty("journey_mode_distances", km(km));
        row.addProperty("journey_mode_times", minutes(minutes));
        row.addProperty("journey_mode_from_latitude", a.lat);
        row.addProperty("journey_mode_from_longitude", a.lng);
        row.addProperty("journey_mode_to_latitude", b.lat);
        row.addProperty("journey_mode_to_longitude", b.lng);
        modes.add(row);
    }

    private static JsonObject recommendation(String name, double[] totals, JsonArray modes) {
        JsonObject recommendation = new JsonObject();
        recommendation.addProperty("recommendation_name", name);
        recommendation.addProperty("journey_amount", totals[2]);
        recommendation.addProperty("journey_time", totals[1]);
        recommendation.addProperty("journey_distance", Math.round(totals[0] * 100) / 100.0);
        recommendation.add("journey_modes", modes);
        return recommendation;
    }

    private static String km(double km) {
        return String.format(Locale.ROOT, "%.2f km", km);
    }

    private static String minutes(double minutes) {
        return Math.round(minutes) + " min";
    }

    /** The point of two query parameters, named by a third; null when they are no numbers. */
    private static Place point(Map<String, String> query, String lat, String lng, String name) {
        try {
            double latitude = Double.parseDouble(String.valueOf(query.get(lat)));
            double longitude = Double.parseDouble(String.valueOf(query.get(lng)));
            String given = query.get(name);
            return new Place(given == null || given.isEmpty() ? String.format(Locale.ROOT, "%.4f, %.4f", latitude, longitude) : given,
                    latitude, longitude);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static List<Place> places(JsonArray array, String nameKey) {
        List<Place> list = new ArrayList<>();
        for (JsonObject o : StandInServer.objects(array))
            list.add(new Place(o.get(nameKey).getAsString(), o.get("latitude").getAsDouble(), o.get("longitude").getAsDouble()));
        return list;
    }

    private static Place nearest(List<Place> places, Place point) {
        Place best = null;
        for (Place p : places)
            if (best == null || straightKm(point, p) < straightKm(point, best))
                best = p;
        return best;
    }

    private double road(Place a, Place b) {
        return straightKm(a, b) * data.get("road_factor").getAsDouble();
    }

    private static double straightKm(Place a, Place b) {
        return NearbyEndpoints.haversineKm(a.lat, a.lng, b.lat, b.lng);
    }
}
