/*
 * Part of the stand-in back end (stubs/server; not the real service).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

import static standin.StandInServer.text;

/**
 * Pick-up requests, volunteers and complaints (issue 5). The pick-up date comes from app.json, the
 * volunteers of each station from polling_stations.json; requests and complaints are kept in
 * memory, one pick-up request per EPIC number, the complaints per polling station (AC/part).
 */
class PwdEndpoints {

    static void register(StandInServer server) {
        final JsonObject app = server.load("app.json");
        final JsonArray stations = server.load("polling_stations.json").getAsJsonArray("stations");
        final JsonArray voters = server.load("voters.json").getAsJsonArray("voters");
        final Map<String, JsonObject> pickUps = new HashMap<>();
        final Map<String, JsonArray> complaints = new HashMap<>();

        server.route("GET /welcome/getPWDPickUpRequestDate", request -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.add("data", app.get("pickup_request_date"));
            reply.addProperty("message", "");
            request.json(reply);
        });
        // Body: PickUpModel as Gson writes it, e.g. {"EpicNo":"TGA0000012","Address":"...",
        // "Lat":"17.37","Lng":"78.49","PolingStation":"...","RequestDate":"...","forceInsert":"false"}.
        server.route("POST /PickupAdd", request -> {
            JsonObject body = request.json().getAsJsonObject();
            String epic = text(body, "EpicNo").toUpperCase();
            boolean force = text(body, "forceInsert").equals("true") || text(body, "forceInsert").equals("1");
            JsonObject reply = new JsonObject();
            reply.addProperty("ResponseCode", 200);
            reply.addProperty("TimeOfExecution", LocalDateTime.now().toString());
            boolean exists = pickUps.containsKey(epic);
            if (voter(voters, epic) == null) {
                reply.addProperty("success", false);
                reply.addProperty("message", "No voter with EPIC number " + epic);
            } else if (text(body, "Address").isEmpty()) {
                reply.addProperty("success", false);
                reply.addProperty("message", "The pick-up address is required");
            } else if (exists && !force) {
                reply.addProperty("success", false);
                reply.addProperty("exists", true);
                reply.addProperty("message", "A pick-up request for " + epic + " exists already");
            } else {
                pickUps.put(epic, body);
                reply.add("data", body);
                reply.addProperty("success", true);
                reply.addProperty("exists", exists);
                reply.addProperty("message", (exists ? "Your pick-up request is replaced: " : "Your pick-up request is registered: ")
                        + text(body, "RequestDate") + ", from " + text(body, "Address")
                        + (text(body, "Lat").isEmpty() ? "" : " (" + text(body, "Lat") + ", " + text(body, "Lng") + ")"));
            }
            request.json(reply);
        });
        // Body: {"EpicNo":"TGA0000012","Comment":"..."}.
        server.route("POST /EpicSlipAdd", request -> {
            JsonObject body = request.json().getAsJsonObject();
            String epic = text(body, "EpicNo").toUpperCase();
            JsonObject voter = voter(voters, epic);
            JsonObject reply = new JsonObject();
            if (voter == null) {
                reply.addProperty("success", false);
                reply.addProperty("message", "No voter with EPIC number " + epic);
            } else if (text(body, "Comment").isEmpty()) {
                reply.addProperty("success", false);
                reply.addProperty("message", "The complaint is empty");
            } else {
                complaints.computeIfAbsent(voter.get("AC_NO").getAsInt() + "/" + voter.get("PART_NO").getAsInt(), s -> new JsonArray())
                        .add(epic + ": " + text(body, "Comment"));
                reply.addProperty("success", true);
                reply.addProperty("message", "Your complaint about " + epic + " is registered");
            }
            request.json(reply);
        });
        // The path ends in the station's sno; each volunteer answers with ps_no set to it.
        server.route("GET /welcome/getvolunteerbyps/", request -> {
            int sno = Integer.parseInt(request.pathId);
            JsonArray reply = new JsonArray();
            for (JsonObject station : StandInServer.objects(stations)) {
                if (station.get("sno").getAsInt() != sno)
                    continue;
                for (JsonObject volunteer : StandInServer.objects(station.getAsJsonArray("volunteers"))) {
                    JsonObject row = volunteer.deepCopy();
                    row.addProperty("ps_no", sno);
                    reply.add(row);
                }
            }
            request.json(reply);
        });
    }

    private static JsonObject voter(JsonArray voters, String epic) {
        for (JsonObject voter : StandInServer.objects(voters))
            if (voter.get("EPIC_NO").getAsString().equalsIgnoreCase(epic))
                return voter;
        return null;
    }

}
