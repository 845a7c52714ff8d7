/*
 * Computes great-circle distances in statute miles, builds Google Maps Directions API request
 * URLs, and reads the first leg of the first route from a Directions JSON response. The URL
 * builders and JSON readers don't call each other: a caller fetches the URL itself and passes the
 * response text back in. Each of the three readers first checks the top-level status, trimmed and
 * compared ignoring case. It only descends into routes[0].legs when the status is OK, and parse
 * errors surface as thrown exceptions.
 */
package com.talvemex.nic.electionapp.journey;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapUtility {


    /**
     * Uses the spherical law of cosines. The arc in degrees is multiplied by 60 nautical miles per
     * degree and 1.1515 miles each, so the result is in statute miles. For example, points one
     * degree of latitude apart give about 69.09. Rounding can push the cosine of two identical
     * points just above 1, so it is capped at 1, which gives 0.
     */
    public static synchronized double distanceInMilesBW2LatLngs(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double distance = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        distance = Math.acos(Math.min(1.0, distance));
        distance = rad2deg(distance);
        distance = distance * 60 * 1.1515;
        return distance;
    }

    /**
     * Same formula and clamp as the four-argument form, with the coordinates read from the LatLng
     * fields.
     */
    public static double distanceInMilesBW2LatLngs(LatLng latLng1, LatLng latLng2) {
        double theta = latLng1.longitude - latLng2.longitude;
        double distance = Math.sin(deg2rad(latLng1.latitude)) * Math.sin(deg2rad(latLng2.latitude)) + Math.cos(deg2rad(latLng1.latitude)) * Math.cos(deg2rad(latLng2.latitude)) * Math.cos(deg2rad(theta));
        distance = Math.acos(Math.min(1.0, distance));
        distance = rad2deg(distance);
        distance = distance * 60 * 1.1515;
        return distance;
    }


    /**
     * 180 degrees map to PI radians; for example, 90 gives about 1.5708.
     */
    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }


    /**
     * Each coordinate becomes text through concatenation, for example 1.5 becomes "1.5", before
     * being passed to the string overload.
     */
    public static String getMapsDirectionsUrl(LatLng latLngFrom, LatLng latLngTo) {
        return MapUtility.getMapsDirectionsUrl("" + latLngFrom.latitude, "" + latLngFrom.longitude,
                "" + latLngTo.latitude, "" + latLngTo.longitude);
    }

    /**
     * Arguments are inserted as given, without encoding. For example, ("1.5", "2.5", "3.5", "4.5")
     * gives a json request whose query is origin=1.5,2.5&destination=3.5,4.5.
     */
    public static String getMapsDirectionsUrl(String source_latgitude, String source_longitude, String destination_latitude, String destination_longitude) {
        // Creating the url to the Google Maps  Directions API service
        String url = "";

        String str_source = "origin=" + source_latgitude + "," + source_longitude;

        // Destination of route
        String str_dest = "destination=" + destination_latitude + "," + destination_longitude;

        // Building the parameters to the web service
        String parameters = str_source + "&" + str_dest;

        String output = "json";

        url = "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parameters;
        return url;
    }


    /**
     * Returns the legs array of the first route when the status is OK, and an empty array for any
     * other status. Malformed JSON, a missing status, or an empty routes or legs array throws a
     * JSONException.
     */
    public static JSONArray getRelatedInfoLegs(String json) throws Exception{

        JSONArray result ;
        JSONObject json_obj = new JSONObject(json);
        String str_status = json_obj.getString("status").trim();
        // Any non-OK status, ZERO_RESULTS included, ends in the same empty array, so callers can't
        // tell the cases apart.
        if(str_status.equalsIgnoreCase("OK")) {
            JSONArray routes = json_obj.getJSONArray("routes");
            JSONObject route = routes.getJSONObject(0);
            JSONArray legs = route.getJSONArray("legs");
            // Fails early when the first leg lacks distance or duration text
            legs.getJSONObject(0).getJSONObject("distance").getString("text");
            legs.getJSONObject(0).getJSONObject("duration").getString("text");
            result =  legs;
        }else{

            result =   new JSONArray();
        }

        return result ;

    }

    /**
     * Returns the duration text of the first leg, such as "12 mins", when the status is OK. Every
     * other status gives "Non OK Status"; the ZERO_RESULTS branch returns the same string as the
     * final else.
     */
    public static String getTimeDuration(String json) throws Exception{

        String str_time = "";
        JSONObject json_obj = new JSONObject(json);
        String str_status = json_obj.getString("status").trim();
        if(str_status.equalsIgnoreCase("OK")){
            JSONArray routes = json_obj.getJSONArray("routes");
            JSONObject route = routes.getJSONObject(0);
            JSONArray legs = route.getJSONArray("legs");
            JSONObject leg = legs.getJSONObject(0);

            JSONObject duration = leg.getJSONObject("duration");
            str_time = duration.getString("text");
        }else if(str_status.equalsIgnoreCase("ZERO_RESULTS")){
            str_time = "Non OK Status";
        }else{
            str_time = "Non OK Status";
        }
        return str_time;

    }

    /**
     * Returns the distance text of the first leg when the status is OK, and "Non OK Status"
     * otherwise. A missing routes, legs or distance object throws instead.
     */
    public static String getDistance(String json) throws Exception{
        String str_distance = "";

        JSONObject json_obj = new JSONObject(json);
        String str_status = json_obj.getString("status").trim();
        if(str_status.equalsIgnoreCase("OK")){
            JSONArray routes = json_obj.getJSONArray("routes");
            JSONObject route = routes.getJSONObject(0);
            JSONArray legs = route.getJSONArray("legs");
            JSONObject leg = legs.getJSONObject(0);
            JSONObject distance = leg.getJSONObject("distance");
            str_distance = distance.getString("text");
        }else {
            str_distance = "Non OK Status";
        }

        return str_distance;

    }

}
