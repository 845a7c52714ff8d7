/*
 * Part of the stand-in back end (stubs/server; not the real service).
 */
package standin;

import com.google.gson.JsonObject;

/** Start-up: version check, station list, feature flags, districts and constituencies. */
class StartEndpoints {

    static void register(StandInServer server) {
        final JsonObject app = server.load("app.json");
        final JsonObject areas = server.load("areas.json");

        server.route("POST /welcome/versionCheck", request -> {
            JsonObject reply = new JsonObject();
            int versionCode = request.json().getAsJsonObject().get("version_code").getAsInt();
            boolean current = versionCode >= app.get("min_version_code").getAsInt();
            reply.addProperty("success", current);
            if (!current)
                reply.addProperty("message", "A new version of the app is available. Please update it to continue.");
            request.json(reply);
        });
        server.route("GET /jsondata/metronmmtsjsonlist.json", request -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("s", "y");
            reply.addProperty("e", "");
            reply.addProperty("em", "");
            reply.add("stnlist", app.get("metro_stations"));
            request.json(reply);
        });
        server.route("GET /welcome/getFeatures", request -> request.json(app.get("features")));
        server.route("GET /welcome/getdistricts", request -> request.json(areas.get("districts")));
        server.route("GET /welcome/GetConstitution", request -> request.json(areas.get("constituencies")));
    }
}
