/*
 * Part of the stand-in back end (stubs/server; not the real service).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Polling stations: by AC and part, by assembly constituency, by parliamentary constituency. */
class StationEndpoints {

    static void register(StandInServer server) {
        final JsonArray stations = server.load("polling_stations.json").getAsJsonArray("stations");
        final JsonArray constituencies = server.load("areas.json").getAsJsonArray("constituencies");

        // Body: [{"AC_No":58,"Part_No":1,"id":0},...]; each pair found answers with its station.
        server.route("POST /welcome/getpslist", request -> {
            JsonArray reply = new JsonArray();
            for (JsonElement e : request.json().getAsJsonArray()) {
                JsonObject wanted = e.getAsJsonObject();
                for (JsonObject station : StandInServer.objects(stations)) {
                    if (station.get("AC_No").getAsInt() == wanted.get("AC_No").getAsInt()
                            && station.get("Part_No").getAsInt() == wanted.get("Part_No").getAsInt()) {
                        JsonObject row = summary(station);
                        row.addProperty("id", wanted.get("id").getAsInt());
                        reply.add(row);
                    }
                }
            }
            request.json(reply);
        });
        server.route("GET /welcome/GetPslistbyconstitution/", request -> {
            int ac = Integer.parseInt(request.pathId);
            JsonArray reply = new JsonArray();
            for (JsonObject station : StandInServer.objects(stations))
                if (station.get("AC_No").getAsInt() == ac)
                    reply.add(summary(station));
            request.json(reply);
        });
        server.route("GET /welcome/GetPslistbyPconstitution/", request -> {
            int pc = Integer.parseInt(request.pathId);
            JsonArray reply = new JsonArray();
            for (JsonObject station : StandInServer.objects(stations))
                if (pcOf(constituencies, station.get("AC_No").getAsInt()) == pc)
                    reply.add(summary(station));
            request.json(reply);
        });
    }

    /** The parliamentary constituency of an assembly constituency, or -1. */
    static int pcOf(JsonArray constituencies, int ac) {
        for (JsonObject c : StandInServer.objects(constituencies))
            if (c.get("AC_NO").getAsInt() == ac)
                return c.get("PC_NO").getAsInt();
        return -1;
    }

    static JsonObject summary(JsonObject station) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"sno", "AC_No", "Part_No", "PS_NAME", "LATITUDE", "LANGITUDE"})
            row.add(key, station.get(key));
        return row;
    }
}
