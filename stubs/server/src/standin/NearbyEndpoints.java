/*
 * Part of the stand-in back end (stubs/server; not the real service).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Places near a point (issue 7): those of the type asked within places.json's radius_km of the
 * point sent, each with its distance in km, nearest first.
 */
class NearbyEndpoints {

    static void register(StandInServer server) {
        final JsonObject places = server.load("places.json");
        final JsonArray stations = server.load("polling_stations.json").getAsJsonArray("stations");
        final JsonArray constituencies = server.load("areas.json").getAsJsonArray("constituencies");
        final double radius = places.get("radius_km").getAsDouble();

        // Body: {"latitude":17.37,"longitude":78.5,"type":"polingstation"|"meeseva"|"policestation"}
        server.route("POST /welcome/getnearby", request -> {
            JsonObject post = request.json().getAsJsonObject();
            JsonElement type = post.get("type");
            JsonArray candidates = new JsonArray();
            if (type != null && type.getAsString().equals("polingstation"))
                candidates = pollingStations(stations, constituencies);
            else if (type != null && (type.getAsString().equals("meeseva") || type.getAsString().equals("policestation")))
                candidates = places.getAsJsonArray(type.getAsString());
            request.json(near(candidates, post, radius));
        });
        // Body: {"latitude":17.37,"longitude":78.5}
        server.route("POST /welcome/getnearbusstop", request ->
                request.json(near(places.getAsJsonArray("bus"), request.json().getAsJsonObject(), radius)));
    }

    /** The polling stations that have coordinates, as places; the address names part and AC. */
    private static JsonArray pollingStations(JsonArray stations, JsonArray constituencies) {
        JsonArray list = new JsonArray();
        for (JsonObject station : StandInServer.objects(stations)) {
            if (station.get("LATITUDE").isJsonNull() || station.get("LANGITUDE").isJsonNull())
                continue;
            JsonObject place = new JsonObject();
            place.add("name", station.get("PS_NAME"));
            place.addProperty("address", "Part No. " + station.get("Part_No").getAsInt() + ", "
                    + acName(constituencies, station.get("AC_No").getAsInt()) + " Assembly Constituency");
            place.addProperty("latitude", station.get("LATITUDE").getAsDouble());
            place.addProperty("longitude", station.get("LANGITUDE").getAsDouble());
            list.add(place);
        }
        return list;
    }

    private static String acName(JsonArray constituencies, int ac) {
        for (JsonObject c : StandInServer.objects(constituencies))
            if (c.get("AC_NO").getAsInt() == ac)
                return c.get("AC_NAME_E").getAsString();
        return "AC " + ac;
    }

    /** {"success":..,"data":[..]}: the candidates within the radius, with distance, nearest first. */
    private static JsonObject near(JsonArray candidates, JsonObject point, double radius) {
        double lat = point.get("latitude").getAsDouble();
        double lng = point.get("longitude").getAsDouble();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject candidate : StandInServer.objects(candidates)) {
            double km = haversineKm(lat, lng, candidate.get("latitude").getAsDouble(), candidate.get("longitude").getAsDouble());
            if (km <= radius) {
                JsonObject row = candidate.deepCopy();
                row.addProperty("distance", Math.round(km * 1000) / 1000.0);
                found.add(row);
            }
        }
        found.sort(Comparator.comparingDouble(row -> row.get("distance").getAsDouble()));
        JsonArray data = new JsonArray();
        for (JsonObject row : found)
            data.add(row);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", data.size() > 0);
        reply.add("data", data);
        return reply;
    }

    /** Great-circle distance in km. */
    static double haversineKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
