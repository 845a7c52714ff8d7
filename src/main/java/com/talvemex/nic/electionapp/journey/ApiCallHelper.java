/*
 * Runs one HTTP request off the UI thread with HttpURLConnection and reports back on the UI
 * thread. A constructor fixes the URL, parameters, method, body encoding, and optional headers and
 * token. onPreExecute may show a progress dialog. doInBackground builds the query string or body,
 * sends it and reads the whole response. onPostExecute dismisses the dialog and calls
 * onCompleteTask with the text, or onFailedToCompleteTask with the exception kept in failure.
 * Being an AsyncTask, each instance can be executed only once.
 */
package com.talvemex.nic.electionapp.journey;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiCallHelper extends AsyncTask<String, Void, String> {
    /**
     * Milliseconds, applied to both the connect and the read timeout after a cast to int.
     */
    long request_timeout = 30000;
    private Context ctx;
    Map<String, String> apiParams;
    String urlStr;
    ApiCallBackListener listener;
    ApiCallHelper apiCallHelper;
    /**
     * Starts as an empty map; only the headers constructor replaces it. Each entry becomes a
     * request property.
     */
    Map<String, String> headers = new HashMap<>();
    private ProgressDialog progress;
    private int method;
    private int contentType;
    boolean startProgress;
    /**
     * The method field is compared with these two values; any method value other than GET_METHOD
     * is sent as POST.
     */
    public static int POST_METHOD = 0;
    public static int GET_METHOD = 1;
    /**
     * CONTENT_TYPE_JSON sends the parameters as a JSON object; any other value sends a
     * form-encoded body.
     */
    public static int CONTENT_TYPE_JSON = 1;
    public static int CONTENT_TYPE_URL_ENCODED = 0;
    /**
     * Sent as the "acctoken" header only when non-empty, so constructors that take no token add no
     * such header.
     */
    private String accToken = "";
    /**
     * The failure of doInBackground, handed to the listener in onPostExecute on the UI thread.
     */
    private Exception failure;

    /**
     * Sets neither method nor contentType, so both keep 0, which equals POST_METHOD and
     * CONTENT_TYPE_URL_ENCODED as initialized: the request is a form-encoded POST. This is the
     * only constructor that takes a custom timeout; the others use 30000 ms.
     */
    public ApiCallHelper(Activity ctx, String urlStr, Map params, long request_timeout,
                         boolean startProgress, ApiCallBackListener listener) {

        this.apiParams = params;
        this.urlStr = urlStr;
        this.request_timeout = request_timeout;
        this.apiCallHelper = this;
        this.ctx = ctx;
        this.listener = listener;
        this.startProgress = startProgress;
    }

    /**
     * A null headers map is accepted, because doInBackground checks for null before adding
     * headers.
     */
    public ApiCallHelper(Context ctx, String urlStr, Map params, Map headers,
                         boolean startProgress, int method, int contentType, ApiCallBackListener listener) {
        this.apiParams = params;
        this.urlStr = urlStr;
        this.apiCallHelper = this;
        this.ctx = ctx;
        this.request_timeout = 30000;
        this.headers = headers;
        this.listener = listener;
        this.startProgress = startProgress;
        this.method = method;
        this.contentType = contentType;
    }

    public ApiCallHelper(Context ctx, String urlStr, Map params,
                         boolean startProgress, int method, int contentType, ApiCallBackListener listener) {
        this.apiParams = params;
        this.urlStr = urlStr;
        this.apiCallHelper = this;
        this.ctx = ctx;
        this.request_timeout = 30000;
        this.listener = listener;
        this.startProgress = startProgress;
        this.method = method;
        this.contentType = contentType;
    }

    /**
     * Same as the previous constructor, plus a token sent in the "acctoken" header.
     */
    public ApiCallHelper(Context ctx, String urlStr, Map params,
                         boolean startProgress, int method, int contentType, String atoken, ApiCallBackListener listener) {
        this.apiParams = params;
        this.urlStr = urlStr;
        this.apiCallHelper = this;
        this.ctx = ctx;
        this.request_timeout = 30000;
        this.listener = listener;
        this.startProgress = startProgress;
        this.method = method;
        this.contentType = contentType;
        this.accToken = atoken;
    }

    public void setApiCallBackListener(ApiCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created here on the UI thread, before doInBackground starts.
        if (startProgress) showProgressDialog();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        cancelProgressBar();
    }

    /**
     * Any error while building or showing the dialog is printed and swallowed, so the request
     * still runs without a dialog.
     */
    private void showProgressDialog() {
        try {
            progress = new ProgressDialog(ctx);
            progress.show();
            progress.setMessage("Loading..");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        String response = "";
        try {
            // The default covers every method value that is neither constant.
            String methodName = "POST";
            if (this.method == this.POST_METHOD) {
                methodName = "POST";
            } else if (this.method == this.GET_METHOD) {
                methodName = "GET";
                // For GET, parameters go into the query string percent-encoded. apiParams must be
                // non-null.
                if (urlParameters(apiParams) != null && !urlParameters(apiParams).trim().isEmpty()) {
                    urlStr = urlStr + "?" + urlParameters(apiParams);
                }
            }
            // An execute argument of "get", in any case, also appends the query string. When
            // execute is called with no arguments, strings[0] throws and the empty catch skips
            // this step.
            try {
                if (strings[0].equalsIgnoreCase("get")) {
                    urlStr = urlStr + "?" + urlParameters(apiParams);
                }
            } catch (Exception e) {
            }

            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout((int) request_timeout);
            conn.setReadTimeout((int) request_timeout);
            conn.setRequestMethod(methodName);
            if (!accToken.equals(""))
                conn.addRequestProperty("acctoken", accToken);
            if (headers != null && !headers.isEmpty()) {
                for (String key : headers.keySet()) {
                    conn.addRequestProperty(key, headers.get(key));
                }
            }
            // Only non-GET requests carry a body. setDoOutput must be called before
            // getOutputStream, or the connection refuses to open a body.
            if (this.method != this.GET_METHOD) {
                if (this.contentType == this.CONTENT_TYPE_JSON) {
                    conn.addRequestProperty("Content-Type", "application/json; charset=UTF-8");
                } else {
                    conn.addRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                }
                conn.setDoOutput(true);
                conn.setDoInput(true);
                OutputStream os = conn.getOutputStream();
                if (this.contentType == this.CONTENT_TYPE_JSON) {
                    os.write(jsonRawParametersData(apiParams).getBytes("UTF-8"));
                } else if (this.contentType == this.CONTENT_TYPE_URL_ENCODED) {
                    // Closing the writer also closes os, after flush has pushed the encoded form
                    // through.
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os));
                    writer.write(urlParametersData(apiParams));
                    writer.flush();
                    writer.close();
                }
                os.close();
            }

            // HttpURLConnection throws here for HTTP error statuses of 400 and above, so such
            // responses end up in the catch below as a failure, not as response text.
            InputStream is = conn.getInputStream();

            // Read data from buffered input stream.
            BufferedReader di = new BufferedReader(new InputStreamReader(is, "UTF-8"));

            // Append each line of the response to a string.
            String temp;

            // readLine strips line breaks, so the lines are joined without them: a body of "{" and
            // "}" on two lines gives "{}".
            while ((temp = di.readLine()) != null) {

                response += temp;
            }
            di.close();
            is.close();
            conn.disconnect();
            return response;
        } catch (UnknownHostException uke) {
            uke.printStackTrace();
            failure = uke;
        } catch (Exception e) {
            // onPostExecute hands the failure to onFailedToCompleteTask on the UI thread, in place
            // of onCompleteTask(null).
            e.printStackTrace();
            failure = e;
        }
        return null;
    }

    /**
     * Rebuilds the URL through the multi-argument URI constructor, which percent-encodes
     * characters not allowed in each component; a space in the path becomes %20. On any error the
     * input is returned unchanged.
     */
    public String getUrl(String url) {
        try {
            URL urll = new URL(url);
            URI uri = new URI(urll.getProtocol(), urll.getUserInfo(), urll.getHost(), urll.getPort(),
                    urll.getPath(), urll.getQuery(), urll.getRef());

            urll = uri.toURL();
            url = urll.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Joins entries as key=value with &, in the map's iteration order, keys and values encoded with
     * URLEncoder in UTF-8. Null values become empty: {a=1, b=null} gives "a=1&b=", and an empty map
     * gives "".
     */
    private String urlParameters(Map<String, String> params) throws UnsupportedEncodingException {
        List<String> keys = new ArrayList<>();
        // Keys are copied into a list so the loop can index them; i == 0 decides whether the pair
        // needs a leading &.
        keys.addAll(params.keySet());
        String encodedUrl = "";
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String strVal = params.get(key);
            if (strVal == null) {
                strVal = "";
            }
            if (i == 0) {
                encodedUrl = URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(strVal, "UTF-8");
            } else {
                encodedUrl += "&" + URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(strVal, "UTF-8");
            }
        }
        return encodedUrl;
    }

    /**
     * Same join and encoding, for the form body. URLEncoder turns spaces into "+": "a b" becomes
     * "a+b".
     */
    private String urlParametersData(Map<String, String> params) throws UnsupportedEncodingException {
        List<String> keys = new ArrayList<>();
        keys.addAll(params.keySet());
        String encodedUrl = "";
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String strVal = params.get(key);
            if (strVal == null) {
                strVal = "";
            }
            String k = URLEncoder.encode(key, "UTF-8");
            k = k.replaceAll(" ", "%20");
            k = k.replace(" ", "%20");
            k = k.replace("/+", "%20");
            String v = URLEncoder.encode(strVal, "UTF-8");
            v = v.replaceAll(" ", "%20");
            v = v.replace(" ", "%20");
            v = v.replace("/+", "%20");
            if (i == 0) {
                encodedUrl = k + "=" + v;
            } else {
                encodedUrl += "&" + k + "=" + v;
            }
        }
        return encodedUrl;
    }

    /**
     * Builds a flat JSON object of string values, with null values becoming empty strings. The
     * exception is the key paramsList, whose value is parsed as JSON array text and nested as an
     * array: {paramsList="[1,2]", id="7"} gives "paramsList":[1,2] and "id":"7". If that text
     * isn't a valid array, the error is printed and the key is left out.
     */
    private String jsonRawParametersData(Map<String, String> params) throws UnsupportedEncodingException {
        List<String> keys = new ArrayList<>();
        keys.addAll(params.keySet());
        JSONObject params_json = new JSONObject();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (key.equals("paramsList")) {
                try {
                    params_json.put(key, new JSONArray(params.get(key)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String strVal = params.get(key);
                if (strVal == null) {
                    strVal = "";
                }
                try {
                    params_json.put(key, strVal);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return params_json.toString();
    }

    /**
     * Runs on the UI thread after doInBackground. The dialog is dismissed before either callback,
     * and failure alone decides which callback runs, so a successful empty body still reaches
     * onCompleteTask. listener must be set, either by a constructor or by setApiCallBackListener
     * before execution.
     */
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.d("Api:request =>  ", urlStr + " = " + apiParams + "   :" + s);

        cancelProgressBar();
        if (failure != null) listener.onFailedToCompleteTask(failure);
        else listener.onCompleteTask(s);
    }

    /**
     * Called from both onPostExecute and onCancelled, so the dialog closes however the task ends;
     * isShowing keeps it from being dismissed twice. A cancelled task gets onCancelled in place of
     * onPostExecute, so no listener callback runs.
     */
    private void cancelProgressBar() {
        try {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each run that isn't cancelled, exactly one of these two methods is called, on the UI
     * thread.
     */
    public interface ApiCallBackListener {
        void onCompleteTask(String response);

        void onFailedToCompleteTask(Exception e);
    }

    /**
     * Joins login and pass as "login:pass", encodes it with Base64 in the standard alphabet
     * without line breaks, and prefixes "Basic ". For example, "a" and "b" give "a:b", which
     * becomes "Basic YTpi".
     */
    public static String getB64Auth(String login, String pass) {
        String source = login + ":" + pass;
        return "Basic " + Base64.encodeToString(source.getBytes(), Base64.NO_WRAP);
    }
}
