/*
 * Lays out voter details from ApplicationData.voterInfo as key/value rows with alternating
 * colours, and lets the user download a printable PDF of them. assigndata runs once in onCreate
 * and, in a single pass, builds the rows, the PDF file name and the query string appended to
 * queryUrl. The print button, when ApplicationData.checkPermission_WriteSDCARD returns true, and
 * onRequestPermissionsResult, when the first result is granted, each send that download request
 * while a progress dialog shows. writeResponseBodyToDisk streams a successful response body into a
 * file named fileName under external storage, then hands the file to DownloadFile.openFile.
 */
package com.talvemex.nic.electionapp.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvemex.nic.electionapp.ApiCalls.ApiClient;
import com.talvemex.nic.electionapp.ApiCalls.ApiInterface;
import com.talvemex.nic.electionapp.ApiCalls.TransparentProgressDialog;
import com.talvemex.nic.electionapp.MultiLanguage.LocaleHelper;
import com.talvemex.nic.electionapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoterDetails extends Activity {


    TextView voterTitle,print;
    LinearLayout dynamic_cont;
    ImageButton home, back;
    LinearLayoutManager layoutManager;
    LayoutAnimationController controller = null;
    LinearLayout voter_details_cont;
    JSONObject postData = null;
    /**
     * Set from the Epic number entry in assigndata; it stays null if voterInfo has no such key.
     */
    String fileName;
    SharedPreferences sharedPreferences;
    /**
     * queryString grows by one key=value pair per entry in assigndata, and is appended to queryUrl
     * to form the download address.
     */
    String queryString = "", queryUrl = "http://election.example/home/PrintEpicCard?";
    /**
     * Shown while a download is in flight, and dismissed in both the response callback and the
     * failure callback.
     */
    TransparentProgressDialog pd = null;
    private String mLanguageCode = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The title and fullscreen settings come before super.onCreate and setContentView, because
        // requestWindowFeature must be called before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voter_details);
        pd = new TransparentProgressDialog(this, R.drawable.loader);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mLanguageCode = sharedPreferences.getString("mLanguageCode", "");
        LocaleHelper.setLocale(this, mLanguageCode);
        voterTitle = (TextView) findViewById(R.id.voterTitle);
        // dynamic_cont and voter_details_cont are found by the same id, so both name one
        // container; the rows are added through dynamic_cont.
        dynamic_cont = (LinearLayout) findViewById(R.id.voter_details_cont);
        voter_details_cont = (LinearLayout) findViewById(R.id.voter_details_cont);
        home = (ImageButton) findViewById(R.id.home);
        back = (ImageButton)findViewById(R.id.back);
        print = (TextView) findViewById(R.id.print);
        postData = new JSONObject();
        voterTitle.setText(getString(R.string.voter_information));
        print.setText(getString(R.string.print_voter_information));
        voter_details_cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VoterDetails.this, Dashboard.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ApplicationData.checkPermission_WriteSDCARD(VoterDetails.this)) {
                    // Nothing is sent when assigndata built no query, as happens when voterInfo
                    // was null or empty.
                    if (!queryString.equalsIgnoreCase("") && queryString.trim().length() > 0) {
                    // This call is built with the client from getOurLocalClient; the
                    // permission-result path builds its call from getClientPhp instead.
                    Call<ResponseBody> call = ApiClient.getOurLocalClient(VoterDetails.this).create(ApiInterface.class).downloadFileWithDynamicUrlSync(queryUrl + queryString);
                        pd.show();
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (pd.isShowing())
                                pd.dismiss();
                            {
                                // Only a successful response is written to disk; error codes and
                                // failures just close the dialog.
                                if (response.isSuccessful()) {
                                    Log.d("..........",response.body().toString());
                                    writeResponseBodyToDisk(response.body(), new File(Environment.getExternalStorageDirectory() + "/" + fileName));
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            if (pd.isShowing())
                                pd.dismiss();
                        }
                    });
                    }
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        assigndata();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // This runs for any request code whose first result is granted. It repeats the print
        // button's download with the same query string and file name.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (!queryString.equalsIgnoreCase("") && queryString.trim().length() > 0) {
            Call<ResponseBody> call = ApiClient.getClientPhp(this).create(ApiInterface.class).downloadFileWithDynamicUrlSync(queryUrl + queryString);
                pd.show();
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (pd.isShowing())
                        pd.dismiss();
                    {
                        if (response.isSuccessful()) {
                            writeResponseBodyToDisk(response.body(), new File(Environment.getExternalStorageDirectory() + "/" + fileName));
                        }
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (pd.isShowing())
                        pd.dismiss();
                }
            });
        }

        }


        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Builds one row per voterInfo entry. The same pass also sets the PDF file name, the print
     * query string and postData. It walks a copy of ApplicationData.voterInfo, so the shared map
     * keeps its entries and a recreated screen shows the same rows.
     */
    private void assigndata() {
        if (ApplicationData.voterInfo != null && ApplicationData.voterInfo.entrySet() != null && ApplicationData.voterInfo.entrySet().iterator() != null) {
            Iterator it = new LinkedHashMap<>(ApplicationData.voterInfo).entrySet().iterator();
            int count = 0;
            while (it.hasNext()) {
                count++;
                Map.Entry pair = (Map.Entry) it.next();
                LayoutInflater inflater = (LayoutInflater) VoterDetails.this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.voter_cont, dynamic_cont, false);
                TextView keyName = (TextView) view.findViewById(R.id.keyName);
                TextView keyValue = (TextView) view.findViewById(R.id.keyValue);
                LinearLayout rowLayout = (LinearLayout) view.findViewById(R.id.rowLayout);
                // count starts at 1, so rows 1, 3 and 5 get #ffffff and rows 2 and 4 get #dddddd.
                if (count % 2 == 0) {
                    rowLayout.setBackgroundColor(Color.parseColor("#dddddd"));
                } else {
                    rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                // The value is shown as given. A key matching none of the names below leaves
                // keyName with whatever text the voter_cont layout holds.
                keyValue.setText(pair.getValue().toString());
                if (pair.getKey().toString().equalsIgnoreCase("State")) {
                    keyName.setText(getString(R.string.state));
                } else if (pair.getKey().toString().equalsIgnoreCase("Assembly Constituency")) {
                    keyName.setText(getString(R.string.assembly_constituency));
                } else if (pair.getKey().toString().equalsIgnoreCase("Parliamentary Constituency")) {
                    keyName.setText(getString(R.string.parliamentary_constituency));
                } else if (pair.getKey().toString().equalsIgnoreCase("Name")) {
                    keyName.setText(getString(R.string.name));
                } else if (pair.getKey().toString().equalsIgnoreCase("Gender")) {
                    keyName.setText(getString(R.string.gender));
                } else if (pair.getKey().toString().equalsIgnoreCase("Identification Number/Epic No")) {
                    keyName.setText(getString(R.string.identification_number_epic_n));
                } else if (pair.getKey().toString().equalsIgnoreCase("Father's/Husband's Name")) {
                    keyName.setText(getString(R.string.father_or_husband_name));
                } else if (pair.getKey().toString().equalsIgnoreCase("Part Number")) {
                    keyName.setText(getString(R.string.part_number));
                } else if (pair.getKey().toString().equalsIgnoreCase("Part Name")) {
                    keyName.setText(getString(R.string.part_neme));
                } else if (pair.getKey().toString().equalsIgnoreCase("Voter Number /Serial No")) {
                    keyName.setText(getString(R.string.voter_number_slash_serail_no));
                } else if (pair.getKey().toString().equalsIgnoreCase("Polling Station")) {
                    keyName.setText(getString(R.string.polling_station));
                }
                if (pair.getKey().toString().equalsIgnoreCase("Identification Number/Epic No")) {
                    // An Epic value of " ABC123 " gives "ABC123_", then the current milliseconds,
                    // then ".pdf", so each screen creation picks a new file name.
                    fileName = pair.getValue().toString().trim() + "_" + System.currentTimeMillis() + ".pdf";
                }
                if (pair.getKey().toString().equalsIgnoreCase("Polling Station")) {
                    // Any '&' inside the station name becomes '_'. This pair is written without a
                    // trailing '&'. Each value is encoded, so characters such as '&', '#' or '='
                    // stay part of it.
                    String PS = pair.getValue().toString().trim().replace("&", "_");
                    queryString = queryString + pair.getKey().toString() + "=" + Uri.encode(PS);
                } else if (pair.getKey().toString().equalsIgnoreCase("Name")) {
                    // Only the first line of a multi-line name is sent; for "A B\nC" the pair is
                    // "Name=A%20B&". Keys are appended without encoding.
                    queryString = queryString + pair.getKey().toString() + "=" + Uri.encode(pair.getValue().toString().split("\n")[0]) + "&";
                } else if (pair.getKey().toString().equalsIgnoreCase("Father's/Husband's Name")) {
                    queryString = queryString + pair.getKey().toString() + "=" + Uri.encode(pair.getValue().toString().split("\n")[0]) + "&";
                } else {
                    queryString = queryString + pair.getKey().toString() + "=" + Uri.encode(pair.getValue().toString()) + "&";
                }
                try {
                    // postData gets each key and value as strings. A JSONException here is only
                    // printed, and the row is still added.
                    postData.put(pair.getKey().toString(), pair.getValue().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dynamic_cont.addView(view);
                // Iterator.remove deletes the entry from the copy only.
                it.remove();

            }
        }
    }


    /**
     * Copies the body to filepath in 4096-byte chunks, logging the bytes written against
     * contentLength, which is -1 when the length is unknown. It returns true after a full copy and
     * false on an IOException.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, File filepath) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {

            byte[] fileReader = new byte[4096];

            long fileSize = body.contentLength();
            long fileSizeDownloaded = 0;

            inputStream = body.byteStream();
            outputStream = new FileOutputStream(filepath);

            while (true) {
                int read = inputStream.read(fileReader);

                // read returns -1 only at end of stream, which ends the copy loop.
                if (read == -1) {
                    break;
                }

                outputStream.write(fileReader, 0, read);

                fileSizeDownloaded += read;

                Log.d("", "file download: " + fileSizeDownloaded + " of " + fileSize);
            }

            // The output is flushed before success is reported, so buffered bytes reach the file
            // before the streams close.
            outputStream.flush();

            return true;
        } catch (IOException e) {
            // A missing file is not opened below, so a partly written one is removed.
            filepath.delete();
            return false;
        } finally {
            // Both streams are closed before the file is opened. An IOException from either close
            // returns false, which replaces the return value from the try block and skips
            // openFile.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
                DownloadFile.openFile(filepath, this);
            } catch (IOException e) {
                return false;
            }
        }
    }


}
