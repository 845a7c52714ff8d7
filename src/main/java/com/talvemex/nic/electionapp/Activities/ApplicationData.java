package com.talvemex.nic.electionapp.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvemex.nic.electionapp.POJOModels.CandidatesInfoModel;
import com.talvemex.nic.electionapp.POJOModels.ConsDataModel;
import com.talvemex.nic.electionapp.POJOModels.DistrictDataModel;
import com.talvemex.nic.electionapp.POJOModels.PollingStationInfo;
import com.talvemex.nic.electionapp.POJOModels.RecordDetails;
import com.talvemex.nic.electionapp.POJOModels.SearchRecordsData;
import com.talvemex.nic.electionapp.R;
import com.talvemex.nic.electionapp.pojo.MeeSevaAndBikeResponse;
import com.talvemex.nic.electionapp.pojo.PsListDataByCons;
import com.talvemex.nic.electionapp.pojo.VolunterByPSData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Process-wide data shared by the screens, and small helpers they all use. The district,
 * constituency and feature caches start null: a screen fetches them while they are null.
 */
public class ApplicationData {

    /** Credentials of the voter search service. */
    public static String Strusername = "electionapp";
    public static String Strpassword = "Ele@2019";

    public static ArrayList<DistrictDataModel> districtList;
    public static ArrayList<ConsDataModel> constituencyList;
    public static ArrayList<PsListDataByCons> psconstList = new ArrayList<>();
    public static ArrayList<CandidatesInfoModel> candidatesList;
    public static MeeSevaAndBikeResponse meeSevaAndBikeResponse;

    public static SearchRecordsData searchRecords;
    public static RecordDetails recordDetails;
    /** The last welcome/getpslist reply, read by getElementByIDs. */
    public static JSONArray psData;
    public static PollingStationInfo selectedRecords;
    public static LinkedHashMap<String, String> voterInfo;
    public static ArrayList<VolunterByPSData> volunterByPSData;

    private static final int LOCATION_REQUEST = 101;
    private static final int STORAGE_REQUEST = 102;
    private static final String CAPTCHA_CHARACTERS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A modal alert with the title, the message and an OK button that closes it.
     */
    public static void ShowAlert(Context ctx, String title, String message) {
        if (ctx instanceof Activity && ((Activity) ctx).isFinishing())
            return;
        final AlertDialog dialog = new AlertDialog.Builder(ctx).create();
        View promptView = LayoutInflater.from(ctx).inflate(R.layout.alert_info_dialog, null);
        TextView tv = promptView.findViewById(R.id.vaccine_title);
        tv.setText(title);
        tv = promptView.findViewById(R.id.vaccine_desc);
        tv.setText(message);
        Button ok = promptView.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(promptView);
        dialog.show();
    }

    /**
     * A fresh six-character captcha, without look-alike characters such as 0/O and 1/l.
     */
    public static String randomString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++)
            sb.append(CAPTCHA_CHARACTERS.charAt(RANDOM.nextInt(CAPTCHA_CHARACTERS.length())));
        return sb.toString();
    }

    /**
     * The psData station with that AC_No and Part_No, or null. Its strings are read as org.json
     * gives them, so a JSON null (or a missing coordinate) reads "null".
     */
    public static PollingStationInfo getElementByIDs(int acNo, int partNo) {
        if (psData == null)
            return null;
        try {
            for (int i = 0; i < psData.length(); i++) {
                JSONObject station = psData.getJSONObject(i);
                if (station.optInt("AC_No") == acNo && station.optInt("Part_No") == partNo) {
                    PollingStationInfo info = new PollingStationInfo();
                    info.setId(station.optInt("id"));
                    info.setACNo(acNo);
                    info.setPartNo(partNo);
                    info.setPSNAME(station.getString("PS_NAME"));
                    info.setLATITUDE(station.optString("LATITUDE", "null"));
                    info.setLANGITUDE(station.optString("LANGITUDE", "null"));
                    return info;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True when location access is granted; otherwise asks for it and answers false.
     */
    public static boolean checkPermission_FOR_LOCATIONS(Activity activity) {
        return checkPermissions(activity, LOCATION_REQUEST,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * True when writing to external storage is granted; otherwise asks for it and answers false.
     */
    public static boolean checkPermission_WriteSDCARD(Activity activity) {
        return checkPermissions(activity, STORAGE_REQUEST, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean checkPermissions(Activity activity, int requestCode, String... permissions) {
        if (ContextCompat.checkSelfPermission(activity, permissions[0]) == PackageManager.PERMISSION_GRANTED)
            return true;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
        return false;
    }
}
