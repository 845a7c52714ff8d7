/*
 * Part of the stand-in back end (stubs/server; not the real service).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Electoral, booth level officer and candidate information (issue 6). Parliamentary
 * constituencies come from the constituencies of areas.json, electors' counts and officers from
 * the stations of polling_stations.json. A filter sent as 0 means none; pages hold 50 rows.
 */
class InfoEndpoints {
    static final int PAGE_SIZE = 50;

    static void register(StandInServer server) {
        final JsonArray stations = server.load("polling_stations.json").getAsJsonArray("stations");
        final JsonArray constituencies = server.load("areas.json").getAsJsonArray("constituencies");
        final JsonArray candidates = server.load("candidates.json").getAsJsonArray("candidates");

        server.route("GET /welcome/GetParlConstitution", request -> {
            JsonArray reply = new JsonArray();
            List<Integer> seen = new ArrayList<>();
            for (JsonObject c : StandInServer.objects(constituencies)) {
                int pc = c.get("PC_NO").getAsInt();
                if (seen.contains(pc))
                    continue;
                seen.add(pc);
                JsonObject row = new JsonObject();
                row.addProperty("PC_NO", pc);
                row.add("PC_NAME", c.get("PC_NAME"));
                reply.add(row);
            }
            request.json(reply);
        });

        // Body: {"part_no":0,"pageno":1,"ac_no":0,"pc_no":9}; totals of the filtered stations in
        // data.data, the stations of page pageno (from 1) in data.PsList.
        server.route("POST /welcome/getElectroinfo", request -> {
            JsonObject body = request.json().getAsJsonObject();
            int pc = body.get("pc_no").getAsInt(), ac = body.get("ac_no").getAsInt(), part = body.get("part_no").getAsInt();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject s : StandInServer.objects(stations))
                if (StationEndpoints.pcOf(constituencies, s.get("AC_No").getAsInt()) == pc && matches(s, ac, part))
                    found.add(s);
            int male = 0, female = 0, others = 0;
            JsonArray psList = new JsonArray();
            for (JsonObject s : page(found, body.get("pageno").getAsInt() - 1)) {
                JsonObject row = new JsonObject();
                row.add("ps_Name", s.get("PS_NAME"));
                row.addProperty("male_count", s.get("male_count").getAsString());
                row.addProperty("female_count", s.get("female_count").getAsString());
                row.addProperty("others", s.get("others").getAsString());
                psList.add(row);
            }
            for (JsonObject s : found) {
                male += s.get("male_count").getAsInt();
                female += s.get("female_count").getAsInt();
                others += s.get("others").getAsInt();
            }
            JsonObject totals = new JsonObject();
            totals.addProperty("male_count", String.valueOf(male));
            totals.addProperty("femal_count", String.valueOf(female));
            totals.addProperty("others", String.valueOf(others));
            JsonObject data = new JsonObject();
            data.add("data", totals);
            data.add("PsList", psList);
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            reply.addProperty("success", true);
            request.json(reply);
        });

        // Body: {"part_no":0,"ac_no":58,"page":0}; the officers of the AC's stations, page from 0.
        server.route("POST /welcome/getBloDetials", request -> {
            JsonObject body = request.json().getAsJsonObject();
            int ac = body.get("ac_no").getAsInt(), part = body.get("part_no").getAsInt();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject s : StandInServer.objects(stations))
                if (s.get("AC_No").getAsInt() == ac && matches(s, 0, part) && s.has("blo"))
                    found.add(s);
            JsonArray officers = new JsonArray();
            for (JsonObject s : page(found, body.get("page").getAsInt())) {
                JsonObject row = s.getAsJsonObject("blo").deepCopy();
                row.add("PollingStationName", s.get("PS_NAME"));
                officers.add(row);
            }
            JsonObject reply = new JsonObject();
            reply.add("data", officers);
            reply.addProperty("success", true);
            request.json(reply);
        });

        server.route("GET /welcome/getcandidates/", request -> {
            JsonArray reply = new JsonArray();
            for (JsonObject c : StandInServer.objects(candidates))
                if (c.get("AC_NO").getAsString().equals(request.pathId))
                    reply.add(c);
            request.json(reply);
        });
    }

    /** Whether the station is in AC ac and part part, either of them 0 for any. */
    static boolean matches(JsonObject station, int ac, int part) {
        return (ac == 0 || station.get("AC_No").getAsInt() == ac) && (part == 0 || station.get("Part_No").getAsInt() == part);
    }

    /** Page index (from 0) of the rows, empty past the end. */
    static List<JsonObject> page(List<JsonObject> rows, int index) {
        int from = Math.min(index * PAGE_SIZE, rows.size());
        return rows.subList(from, Math.min(from + PAGE_SIZE, rows.size()));
    }
}
