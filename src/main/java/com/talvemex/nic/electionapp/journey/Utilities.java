/*
 * Static helpers for an Android app: converting date and time strings, validating form input,
 * reading screen metrics, handling the keyboard and dialogs, storing values in SharedPreferences,
 * launching web, map and share intents, and sorting maps by value. isFieldValid ties the
 * validators together: it picks one of them by the type and mode code constants declared at the
 * top and returns the string "true" or a message to show the user. The date helpers build a new
 * SimpleDateFormat on every call. Many of them catch parse failures and return an empty string,
 * null or a fixed date instead of throwing, so callers must check for those results.
 */
package com.talvemex.nic.electionapp.journey;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.format.DateUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.talvemex.nic.electionapp.pojo.Station;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class Utilities {

    /**
     * These are this class's own codes, returned by getConnectivityStatus. TYPE_MOBILE here is 2,
     * while ConnectivityManager.TYPE_MOBILE is 0, so results must be compared with these fields
     * and not with the platform constants.
     */
    public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_NOT_CONNECTED = 0;
    static SharedPreferences sp;
    /**
     * Field type codes for isFieldValid. TIME has no branch there, so a TIME value that meets the
     * minimum length is reported as "true".
     */
    public static int NORMAL_STRING = 0;
    public static int EMAIL = 1;
    public static int NAME = 2;
    public static int DATE = 3;
    public static int TIME = 4;
    public static int PHONE = 5;
    public static int NUMBER = 6;
    public static int URL = 7;

    /**
     * Mode codes for isFieldValid's last argument. isFieldValid only has branches for
     * NotCheckable, CheckIfValEnter and MANDATORY, so any other value, including 8, makes it
     * return "false".
     */
    public static int NotCheckable = 0;
    public static int CheckIfValEnter = 2;
    public static int MANDATORY = 1;
    public static int GUEST_SIGN = 8;


    /**
     * Re-formats a date string from one pattern to another. For example, ("yyyy-MM-dd",
     * "dd/MM/yyyy", "2019-03-07") gives "07/03/2019". Unparsable input gives "". Both formatters
     * use the device's default locale, so month and day names in the output follow it.
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {
        Date parsed = null;
        String outputDate = "";

        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, java.util.Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, java.util.Locale.getDefault());

        try {
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return outputDate;

    }

    /**
     * Splits on single spaces, capitalises the first letter of each word and rejoins the words
     * with single spaces. For example, "  john  smith " becomes "John Smith". Only the first
     * letter changes, so "mcDONALD" becomes "McDONALD".
     */
    public static String nameCapitalise(String value) {
        // replaceAll turns each pair of spaces into one space. A run of three spaces therefore
        // still leaves two, which makes split produce an empty token, and firstLetterUppercase
        // turns that token into "".
        String[] the_value = value.trim().replaceAll("  ", " ").split(" ");
        String tempVal = "";
        for (int counter = 0; counter < the_value.length; counter++) {
            tempVal = tempVal + " " + Utilities.firstLetterUppercase(the_value[counter]);
        }
        return tempVal.trim();
    }

    /**
     * An empty string makes charAt(0) throw. The catch returns "" in that case, and also when the
     * input is null.
     */
    public static String firstLetterUppercase(String string) {
        try {
            char letter = Character.toUpperCase(string.charAt(0));
            String result = letter + string.substring(1);
            return result.trim();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reports whether the trimmed text parses as yyyy-MM-dd. A null argument throws from trim
     * before the try block.
     */
    public static boolean isValidDate(String yyyy_mm_dd_date) {

        String inputDateStr = yyyy_mm_dd_date.trim();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // With strict parsing, impossible dates such as "2019-02-30" are rejected instead of
        // rolling over into March.
        format.setLenient(false);
        try {
            format.parse(inputDateStr);
            return true;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and describes that moment relative to now, as a phrase such as
     * "5 minutes ago". Any failure, including null input, leaves the result as "".
     */
    public static String getRelativeTime(String date_time) {
        String rel_str = "";
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = df.parse(date_time);
            rel_str = DateUtils.getRelativeTimeSpanString(date.getTime()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rel_str;
    }

    /**
     * Returns null, not an exception, when the text is not in "yyyy-MM-dd HH:mm:ss" form, so
     * callers must null-check the result.
     */
    public static Date dateFromString(String date) {
        DateFormat formatter;
        Date finalDate = null;
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            finalDate = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalDate;
    }

    /**
     * Converts "yyyy-MM-dd HH:mm:ss" to day-first 12-hour form. For example, "2019-03-07 14:05:00"
     * becomes "07-03-2019 2:05 PM", with the AM/PM marker taken from the default locale.
     * Unparsable input gives "".
     */
    public static String dateFromStr(String date) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateee = null;
        String formatedDate = "";
        DateFormat srcDf = new SimpleDateFormat("dd-MM-yyyy h:mm a");
        try {
            dateee = df.parse(date);
            formatedDate = srcDf.format(dateee);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatedDate;
    }

    /**
     * Produces a compact timestamp with no separators and no AM/PM marker. For example,
     * "2019-03-07 14:05:00" becomes "20190307140500". Unparsable input gives "".
     */
    public static String date2AmPm(String a) {
        DateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat output = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = null;
        String output1 = "";
        try {
            date = input.parse(a);
            output1 = output.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output1;
    }

    /**
     * Converts 24-hour "HH:mm" to "h:mm a". For example, "14:05" becomes "2:05 PM", and the range
     * "09:00 - 17:30" becomes "9:00 AM - 5:30 PM". A failure in either part returns "".
     */
    public static String time2AmPm(String time) {
        DateFormat input = new SimpleDateFormat("HH:mm");
        DateFormat output = new SimpleDateFormat("h:mm a");
        String amPmTime = "";

        // Any hyphen makes the text a range. Only the first two parts of the split are used, and
        // text with nothing after the hyphen makes temp[1] throw outside the try block.
        if(time.contains("-"))
        {
            String[] temp = time.split("-");
            String s_dtime = temp[0].trim();
            String e_dtime = temp[1].trim();
            try {
                amPmTime = output.format(input.parse(s_dtime));
                String endAmPmTime = output.format(input.parse(e_dtime));
                amPmTime = amPmTime + " - " + endAmPmTime;
            } catch (ParseException e) {
                e.printStackTrace();
                // Reset because amPmTime may already hold the formatted start time when the end
                // time fails to parse.
                amPmTime = "";
            }

        }
        else {
            try {
                Date date = input.parse(time);
                amPmTime = output.format(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return amPmTime;
    }

    /**
     * Returns the larger of the two display dimensions, so the result does not depend on
     * orientation. For example, both 1080x1920 and 1920x1080 give 1920.
     */
    public static int getDeviceHeight(Activity context) {
        int deviceHeight = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        deviceHeight = metrics.heightPixels;
        int deviceWidth = metrics.widthPixels;
        if (deviceWidth > deviceHeight) {
            deviceHeight = deviceWidth;
        }
        return deviceHeight;
    }


    /**
     * Returns the larger dimension, the same way getDeviceHeight does, so on a 1080x1920 screen
     * both methods return 1920.
     */
    public static int getDeviceWidth(Activity context) {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int deviceHeight = metrics.heightPixels;
        int deviceWidth = metrics.widthPixels;
        if (deviceWidth < deviceHeight) {
            deviceWidth = deviceHeight;
        }
        return deviceWidth;
    }

    /**
     * Null is rejected first because Patterns.EMAIL_ADDRESS.matcher cannot take null.
     */
    public static boolean validEmail(String email) {

        if (email == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
    }

    /**
     * ColorStateList picks the first row whose states match. Any checked view gets checkedColor
     * and any unchecked view gets pressedColor, whether or not it is pressed.
     */
    public static ColorStateList getColorStateList(int checkedColor, int pressedColor) {
        return new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_checked, android.R.attr.state_pressed},
                new int[]{-android.R.attr.state_checked, android.R.attr.state_pressed},
                new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_checked}
        }, new int[]{checkedColor, pressedColor, checkedColor, pressedColor});
    }

    /**
     * Divides by the density scale, densityDpi / 160. For example, 300 px at 480 dpi gives a scale
     * of 3 and returns 100. The cast to int truncates the fraction.
     */
    public static int convertPixelsToDp(float px, Context context) {
        return (int) (px / (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Returns true only when the screen layout size is LARGE or bigger and densityDpi is one of
     * the listed density buckets. Other densities, such as DENSITY_LOW, give false even on a large
     * screen.
     */
    private static boolean isTabletDevice(Context activityContext) {
        // Masking keeps only the size bits of screenLayout, so the comparison works against the
        // SCREENLAYOUT_SIZE_* values.
        boolean device_large = ((activityContext.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) activityContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The context is cast to Activity just above this check, so passing a non-Activity context
        // throws ClassCastException even when the screen is small.
        if (device_large) {
            if (metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT
                    || metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM
                    || metrics.densityDpi == DisplayMetrics.DENSITY_TV
                    || metrics.densityDpi == DisplayMetrics.DENSITY_HIGH) {
                return true;
            } else if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM
                    || metrics.densityDpi == DisplayMetrics.DENSITY_TV
                    || metrics.densityDpi == DisplayMetrics.DENSITY_HIGH) {
                return true;
            } else if (metrics.densityDpi == DisplayMetrics.DENSITY_TV
                    || metrics.densityDpi == DisplayMetrics.DENSITY_HIGH) {
                return true;
            } else if (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH) {
                return true;
            } else if (metrics.densityDpi == DisplayMetrics.DENSITY_280) {
                return true;
            } else if (metrics.densityDpi == DisplayMetrics.DENSITY_400) {
                return true;
            } else if (metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
                return true;
            } else if (metrics.densityDpi == DisplayMetrics.DENSITY_XXHIGH) {
                return true;
            } else if (metrics.densityDpi == DisplayMetrics.DENSITY_560) {
                return true;
            } else if (metrics.densityDpi == DisplayMetrics.DENSITY_XXXHIGH) {
                return true;
            }
        }
        return false;
    }


    /**
     * Inflating with a null parent drops the root view's layout params. Back presses and outside
     * touches do not close the dialog; the OK button added to the end of the layout's root does.
     */
    public static void callDialog(final Activity activity, boolean backFlag, int layoutId, String id) {
        // Disabling both cancellation paths means the OK button added below is the only way the
        // user can close the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(layoutId, null);

        dialog.setView(dialogView);


        // The button is appended as the last child of the inflated root, so the layout's root
        // element must be a ViewGroup, or the cast below throws ClassCastException.
        final Button dialogButton = new Button(activity);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogButton.setText(android.R.string.ok);
        ((ViewGroup) dialogView).addView(dialogButton);
        dialog.show();
    }

    /**
     * Hides the soft keyboard using the given view's window token. It does nothing when the view
     * is an EditText, and every exception is swallowed silently.
     */
    public static void closeKeyboard(View view, Context c) {
        try {
            if (!(view instanceof EditText)) {
                InputMethodManager imm = (InputMethodManager) c.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the activity's focused view as the window token source. With no focused view,
     * getCurrentFocus returns null, and the resulting exception is caught and only printed.
     */
    public static void closeKeyboard(Activity c) {
        try {
            InputMethodManager imm = (InputMethodManager) c.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                View focus_view = c.getCurrentFocus();
                imm.hideSoftInputFromWindow(focus_view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isAcceptingText reports whether the input method is connected to a view that accepts text.
     * It is not a direct check that the keyboard is on screen.
     */
    public static boolean isKeyBoardShown(Activity ac) {
        InputMethodManager imm = (InputMethodManager) ac.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isAcceptingText();


    }

    /**
     * Clears the app's cache directory through deleteDir, and ignores any failure.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first, because File.delete only removes a directory once it is empty. It stops
     * and returns false at the first child that cannot be deleted, which can leave the tree partly
     * removed. A null or missing path returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            // list() can return null on an I/O error; the loop below would then throw
            // NullPointerException, and deleteCache catches it.
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    public static void onBack(Activity acc) {
        acc.onBackPressed();
    }


    /**
     * Requires at least 3 characters and rejects purely numeric strings. The pattern then allows
     * only letters and whitespace, with at most one dot. For example, "J. Doe" passes, while
     * "Anne-Marie" and "R2D2" fail.
     */
    public static boolean isValidName(String name) {
        if (name != null) {
            if (name.length() < 3 || isNumeric(name)) {
                return false;
            } else {
                String exp = "^[A-Za-z\\s]{1,}[\\.]{0,1}[A-Za-z\\s]{0,}$";
                java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(exp);
                java.util.regex.Matcher matcher = pattern.matcher(name);
                return matcher.matches();
            }
        } else {
            return false;
        }
    }


    /**
     * Uses the same length, numeric and pattern rules as isValidName.
     */
    public static boolean isSomeThing(String value) {
        if (value != null) {
            if (value.length() < 3 || isNumeric(value)) {
                return false;
            } else {
                String exp = "^[A-Za-z\\s]{1,}[\\.]{0,1}[A-Za-z\\s]{0,}$";
                java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(exp);
                java.util.regex.Matcher matcher = pattern.matcher(value);
                return matcher.matches();
            }
        } else {
            return false;
        }
    }

    /**
     * Accepts exactly 10 characters after trimming that start with 6, 7, 8 or 9 and pass
     * isNumeric. For example, "9876543210" passes, while "+919876543210" and "5876543210" fail.
     */
    public static boolean isValidPhone(String phone) {
        if (phone != null) {
            phone = phone.trim();
            if (phone.length() != 10) {
                return false;
            } else {
                if (phone.startsWith("7") || phone.startsWith("8") || phone.startsWith("9")||phone.startsWith("6")) {
                    return isNumeric(phone);
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Returns its argument unchanged; no parsing takes place.
     */
    public static String convertString2Date(String date) throws ParseException {
        return date;
    }

    /**
     * Normalises a Date by formatting it and parsing it back, which drops milliseconds. A null
     * value parses "", which throws and falls back to 2000-01-01T00:00:00 in the default time
     * zone. Because the fallback parse is outside the try block, the method declares
     * ParseException.
     */
    public static java.util.Date isNullDate(Date value) throws ParseException {
        java.util.Date date = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.setLenient(false);
        try {
            date = df.parse(value == null ? "" : df.format(value));
        } catch (ParseException e) {
            e.printStackTrace();
            date = df.parse("2000-01-01T00:00:00");
        }

        return date;

    }

    /**
     * Returns null on unparsable input. The formatter is lenient by default, so "2019-13-01" rolls
     * over to 2020-01-01 instead of failing.
     */
    public static java.sql.Date convertString2SQLDate(String yyyy_mm_dd_date) {
        java.sql.Date date = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            java.util.Date parsed = df.parse(yyyy_mm_dd_date);
            date = new java.sql.Date(parsed.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;

    }

    // Only Base64-decodes the input; the key is not used.
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static String getDecryptedString(String encryptedText, String key) {
        try {
            // Malformed Base64 makes decode throw IllegalArgumentException, which the catch turns
            // into the fixed text "crypto error". Callers cannot tell that text apart from a
            // decoded value with the same content.
            byte[] decoded = Base64.decode(encryptedText, Base64.DEFAULT);
            return new String(decoded, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "crypto error";
        }
    }

    /**
     * Returns the value unchanged. An int cannot be null, so no check is made.
     */
    public static int isNullCheck(int value) {
        return value;
    }

    /**
     * The value is returned as is when not null, so an empty string is kept rather than replaced
     * by the default.
     */
    public static String isNullCheck(String value, String defaultValue) {
        return value == null ? defaultValue : value;
    }

    // Every URL is accepted.
    public static boolean isValidUrl(String url) {
        return true;

    }

    public static void performEmailAction(final View view, final Activity activity, final String mail){

    }


    /**
     * Uses hyphens and 24-hour time, the format that dateFromString, getRelativeTime and
     * dateFromStr expect as input.
     */
    public static String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();

        return dateFormat.format(cal.getTime());
    }

    public static String getDateTime(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date);
    }

    /**
     * Uses slashes, unlike getDateTime, so this output cannot be fed to the parsers in this class
     * that expect "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrent_time() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy/MM/dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        return dateFormat.format(cal.getTime());
    }

    public static String getCurrent_date() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy/MM/dd");
        Calendar cal = Calendar.getInstance();
        return dateFormat.format(cal.getTime());
    }

    /**
     * The regex must match the whole string. For example, "-12.5" and "42" pass, while "12.",
     * ".5", "+3" and "1,000" fail. Null input throws NullPointerException.
     */
    public static boolean isNumeric(String value) {
        return value.matches("-?\\d+(\\.\\d+)?");//match a number with optional '-' and decimal.
    }



    /**
     * Same length and pattern rules as isValidName without the separate numeric check. The pattern
     * itself still rejects digits.
     */
    public static boolean validName(String name) {
        if (name != null) {
            if (name.length() < 3) {
                return false;
            } else {
                String exp = "^[A-Za-z\\s]{1,}[\\.]{0,1}[A-Za-z\\s]{0,}$";
                java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(exp);
                java.util.regex.Matcher matcher = pattern.matcher(name);
                return matcher.matches();
            }
        } else {
            return false;
        }

    }

    /**
     * Null input throws at length(). Inputs of six characters or more are checked with find()
     * against the lookaheads below.
     */
    public static boolean validPassword(String password) {
        if (password.length() < 6) {
            return false;
        } else {
            // The lookaheads require at least one digit, one lowercase letter, one uppercase
            // letter and one of @ # $ %. For example, "Abcde1@" passes and "abcdef1@" fails for
            // lack of an uppercase letter.
            String passwordReg = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%]).{6,20})";
            java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(passwordReg);
            java.util.regex.Matcher matcher = pattern.matcher(password);
            return matcher.find();
        }
    }

    /**
     * Requires at least 2 characters, all of them letters, digits or underscore. For example,
     * "ab_1" passes and "ab-1" fails. Null input throws.
     */
    public static boolean validAlphaNumeric(String value) {
        if (value.length() < 2) {
            return false;
        } else {
            // The ^ and $ anchors make find() behave as a whole-string match.
            String passwordReg = "^[a-zA-Z0-9_]*$";
            java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(passwordReg);
            java.util.regex.Matcher matcher = pattern.matcher(value);
            return matcher.find();
        }
    }



    /**
     * Loads the bundled light font from assets on every call. createFromAsset throws if the asset
     * path is missing.
     */
    public static Typeface getTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "lato/Lato-Light.ttf");
    }

    public static Typeface getBoldTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "lato/Lato-Bold.ttf");
    }

    /**
     * Maps the active network to this class's codes. Any other active type, such as ethernet, also
     * yields TYPE_NOT_CONNECTED.
     */
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return TYPE_WIFI;
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return TYPE_MOBILE;
        }
        return TYPE_NOT_CONNECTED;
    }

    public static boolean getLoginStatus(Activity activity) {

        // Reads the same preference file and key as isLogin. An absent key counts as logged out.
        SharedPreferences sp = activity.getSharedPreferences("com.tvisha.safetrunk", Context.MODE_PRIVATE);
        return sp.getBoolean("is_login", false);

    }

    /**
     * Returns the literal "empty-token" when no token has been saved, so callers can test for that
     * value instead of null.
     */
    public static String getDeviceToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences("device_reg_id", context.MODE_PRIVATE);
        return pref.getString("device_token", "empty-token");
    }


    /**
     * apply() queues an asynchronous write. The commit() that follows writes synchronously on the
     * calling thread, and its boolean result is ignored.
     */
    public static void saveDeviceToken(Context context, String device_token) {
        SharedPreferences.Editor editor = context.getSharedPreferences("device_reg_id", context.MODE_PRIVATE).edit();
        editor.putString("device_token", device_token);
        editor.apply();
        editor.commit();
    }


    /**
     * Both setSharedPref and setSharedPrefInt write to the "userrecord" file. apply() updates the
     * in-memory values at once and writes to disk in the background.
     */
    public static void setSharedPref(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("userrecord", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void setSharedPrefInt(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences("userrecord", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }


    /**
     * Computes the diagonal in inches from pixel size and physical dpi. For example, 1080x1920 at
     * 440 dpi gives sqrt(2.4545² + 4.3636²) ≈ 5.0. The context must be an Activity because of the
     * cast.
     */
    public static double checkDimension(Context context) {
        WindowManager wm = ((Activity) context).getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        try {
            Point realSize = new Point();
            // getRealSize is called through reflection so that the full display size, including
            // system bar areas, is used. If the call fails, the getMetrics size read above remains
            // in effect.
            Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
            width = realSize.x;
            height = realSize.y;
        } catch (Exception e) {
            e.printStackTrace();
        }

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Each axis uses its own physical dpi, because xdpi and ydpi can differ on the same
        // screen.
        double x = Math.pow(width / dm.xdpi, 2);
        double y = Math.pow(height / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        Log.d("debug", "Screen inches : " + screenInches);
        return screenInches;
    }

    /**
     * Multiplies by densityDpi / 160. For example, 100 dp at 480 dpi gives 300 px. This is the
     * inverse of convertPixelsToDp, before that method's truncation to int.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }


    /**
     * Sends the user to the home screen, leaving this activity's task in the background instead of
     * finishing it.
     */
    public static void minimizeApp(Activity activity) {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(startMain);
    }


    /**
     * Draws 32 characters uniformly from the 62-character set with SecureRandom, giving about 32 ×
     * log2(62) ≈ 190 bits of randomness.
     */
    public static String getRandomString() {
        String charSet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        int RANDOM_STRING_LENGTH = 32;
        StringBuilder randStr = new StringBuilder(RANDOM_STRING_LENGTH);
        int iCharLim = charSet.length();
        Random rnd = new SecureRandom();
        for (int i = 0; i < RANDOM_STRING_LENGTH; i++)
            randStr.append(charSet.charAt(rnd.nextInt(iCharLim)));
        return randStr.toString();
    }

    /**
     * Returns the same flag as getLoginStatus, from the same file and key, with false as the
     * default.
     */
    public static boolean isLogin(Activity acc) {

        SharedPreferences sp = acc.getSharedPreferences("com.tvisha.safetrunk", acc.MODE_PRIVATE);
        return sp.getBoolean("is_login", false);

    }

    public static void makeToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Only ActivityNotFoundException is handled, by showing a toast. A URL without a scheme, such
     * as "example.com", usually has no handler and ends up there.
     */
    public static void openWebPage(Activity context, String url) {
        try {
            Uri webpage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No application can handle this request."
                    + " Please install a web browser or check your URL.", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }


    /**
     * Does nothing when either coordinate is null or the text "undefined". Otherwise it starts a
     * geo intent, and a missing map app makes startActivity throw ActivityNotFoundException, which
     * is not caught here.
     */
    public static void showLatLangitudePositionOnMap(Activity main, View v, String lati, String langi, String place_name) {
        if ((lati != null && !lati.equalsIgnoreCase("undefined")) && (langi != null && !langi.equalsIgnoreCase("undefined"))) {
            String map = "geo:" + lati + "," + langi;
            // For example, ("17.38", "78.48", "Office") gives
            // "geo:17.38,78.48?q=17.38%2C78.48(Office)&z=1". Uri.encode escapes the comma but
            // leaves the parentheses, and z=1 requests the widest zoom.
            String url = map + "?q=" + Uri.encode(lati + "," + langi + "(" + (place_name == null ? "" : place_name) + ")") + "&z=1";
            Uri uri = Uri.parse(url);
            main.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }


    /**
     * Logs the Base64 SHA-1 digest of each signing certificate of the named package. Nothing is
     * returned, and any failure is only printed.
     */
    public static void getAppHashKey(Activity ac) {
        try {
            PackageInfo info = ac.getPackageManager().getPackageInfo("com.tvisha.vow", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // In Java's security providers the algorithm name "SHA" means SHA-1.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.i("KeyHash: ", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The rating bar's progress drawable must be a LayerDrawable with at least three layers, or
     * the cast or getDrawable throws.
     */
    public static void setRatingBarColors(RatingBar v, int filledColor, int emptyColor) {
        LayerDrawable stars = (LayerDrawable) v.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(filledColor, PorterDuff.Mode.SRC_ATOP); // for filled stars
        stars.getDrawable(1).setColorFilter(filledColor, PorterDuff.Mode.SRC_ATOP); // for half filled stars
        stars.getDrawable(0).setColorFilter(emptyColor, PorterDuff.Mode.SRC_ATOP); // for empty stars
    }

    /**
     * Expects a year-first date with "-" or "/" separators. For example, "2019-03-07" becomes "07
     * March, 2019". A day-first input such as "07-03-2019" comes out as "2019 March, 07". Fewer
     * than three parts throws ArrayIndexOutOfBoundsException.
     */
    public static String getDateInStringFormat(String date) {
        if (date == null || date.trim().isEmpty())
            return null;
        if (date.contains("-")) {
            // The hyphen is checked before the slash, so a string containing both is split on
            // hyphens.
            return getDateInStringFormat(date.trim().split("-")[2], date.trim().split("-")[1], date.trim().split("-")[0]);

        } else if (date.contains("/")) {
            return getDateInStringFormat(date.trim().split("/")[2], date.trim().split("/")[1], date.trim().split("/")[0]);
        }
        return null;
    }

    /**
     * The date argument holds the day part, so the output reads as day, month name, comma, year.
     */
    private static String getDateInStringFormat(String date, String month, String year) {
        return date + " " + getMonth(month) + ", " + year;
    }

    /**
     * Matches only two-digit, zero-padded month numbers. "3" or "13" falls through to " ".
     */
    private static String getMonth(String month) {
        switch (month) {
            case "01":
                return ("January");
            case "02":
                return ("February");
            case "03":
                return ("March");
            case "04":
                return ("April");
            case "05":
                return ("May");
            case "06":
                return ("June");
            case "07":
                return ("July");
            case "08":
                return ("August");
            case "09":
                return ("September");
            case "10":
                return ("October");
            case "11":
                return ("November");
            case "12":
                return ("December");
        }
        return " ";
    }


    /**
     * Sends the text without an app chooser. With no app that can receive text/plain,
     * startActivity throws, and this method does not catch the exception.
     */
    public static void sharing(Activity activity, String s) {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, s);
        intent.setType("text/plain");
        activity.startActivity(intent);
    }

    /**
     * Looks up a street address for a coordinate and joins its lines with ", ", keeping a trailing
     * separator. For example, lines "A" and "B" give "A, B, ". getFromLocation does a blocking
     * lookup, and any failure leaves the result as "".
     */
    public static String getAddress(final Activity activity, final double lattitude, final double longitude) {
        String sADDRESSES = "";
        // An exact (0, 0) coordinate is treated as having no location and returns "" without a
        // lookup.
        if (lattitude != 0 || longitude != 0) {
            try {
                Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
                List<Address> addresses = geocoder.getFromLocation(lattitude, longitude, 3);
                if (addresses != null) {
                    // Up to three results are requested but only the first is used. An empty list
                    // makes get(0) throw, which the catch below turns into "".
                    Address returnAddress = addresses.get(0);
                    StringBuilder ADDRESS = new StringBuilder("");
                    int n = 0;
                    while (n <= returnAddress.getMaxAddressLineIndex()) {
                        ADDRESS.append(returnAddress.getAddressLine(n)).append(", ");
                        n++;
                    }
                    sADDRESSES = ADDRESS.toString();
                    Log.w("My Current address", "" + ADDRESS.toString());
                } else Log.w("My Current address", "No ProductAddress returned!");
            } catch (Exception e) {
                e.printStackTrace();
                Log.w("My Current address", "Canont get ProductAddress!");
            }
        }

        return sADDRESSES;
    }


    /**
     * Parses text such as "1 day 2 hours 5 mins" into minutes. For that input, days = 1, hours = 2
     * and mins = 5, giving 1440 + 120 + 5 = 1565. Null or blank input returns 0, and a non-numeric
     * amount makes Integer.valueOf throw NumberFormatException, which is not caught.
     */
    public static int getTimeInMin(String duration) {
        int days = 0, hours = 0, mins = 0;
        if (duration != null && !duration.trim().isEmpty()) {
            int totalMins = 0;
            // Plural forms are tested before singular ones ("days" before "day", "hours" before
            // "hour", "mins" before "min") because each singular word is contained in its plural.
            // Testing the singular first would leave an "s" in the text that follows.
            if (duration.contains("days")) {
                if (duration.split("days", -1).length > 1) {
                    days = Integer.valueOf(duration.split("days")[0].trim());
                    String temp = (duration.split("days", -1)[1]).trim();
                    if (temp.contains("hours")) {
                        if (temp.split("hours", -1).length > 1) {
                            hours = Integer.valueOf((temp.split("hours")[0]).trim());
                            // The remainder is taken from the whole duration split on "hours". For
                            // "1 days 3 hours 10 mins" it is "10 mins", the same text a split of
                            // temp would give.
                            temp = (duration.split("hours", -1)[1]).trim();
                            if (temp.contains("mins")) {
                                mins = Integer.valueOf((temp.split("mins")[0]).trim());
                            } else if (temp.contains("min")) {
                                mins = Integer.valueOf((temp.split("min")[0]).trim());
                            }
                        }
                    } else if (temp.contains("hour")) {
                        if (temp.split("hour", -1).length > 1) {
                            hours = Integer.valueOf((temp.split("hour")[0]).trim());
                            temp = (duration.split("hour", -1)[1]).trim();
                            if (temp.contains("mins")) {
                                mins = Integer.valueOf((temp.split("mins")[0]).trim());
                            } else if (temp.contains("min")) {
                                mins = Integer.valueOf((temp.split("min")[0]).trim());
                            }
                        }
                    }
                }
            } else if (duration.contains("day")) {
                if (duration.split("day", -1).length > 1) {
                    days = Integer.valueOf(duration.split("day")[0].trim());
                    String temp = (duration.split("day", -1)[1]).trim();
                    if (temp.contains("hours")) {
                        if (temp.split("hours", -1).length > 1) {
                            hours = Integer.valueOf((temp.split("hours")[0]).trim());
                            temp = (duration.split("hours", -1)[1]).trim();
                            if (temp.contains("mins")) {
                                mins = Integer.valueOf((temp.split("mins")[0]).trim());
                            } else if (temp.contains("min")) {
                                mins = Integer.valueOf((temp.split("min")[0]).trim());
                            }
                        }
                    } else if (temp.contains("hour")) {
                        if (temp.split("hour", -1).length > 1) {
                            hours = Integer.valueOf((temp.split("hour")[0]).trim());
                            temp = (duration.split("hour", -1)[1]).trim();
                            if (temp.contains("mins")) {
                                mins = Integer.valueOf((temp.split("mins")[0]).trim());
                            } else if (temp.contains("min")) {
                                mins = Integer.valueOf((temp.split("min")[0]).trim());
                            }
                        }
                    }
                }
            } else if (duration.contains("hours")) {
                if (duration.split("hours", -1).length > 1) {
                    hours = Integer.valueOf(duration.split("hours")[0].trim());
                    String temp = (duration.split("hours", -1)[1]).trim();
                    if (temp.contains("mins")) {
                        mins = Integer.valueOf((temp.split("mins")[0]).trim());
                    } else if (temp.contains("min")) {
                        mins = Integer.valueOf((temp.split("min")[0]).trim());
                    }
                }
            } else if (duration.contains("hour")) {
                if (duration.split("hour", -1).length > 1) {
                    hours = Integer.valueOf(duration.split("hour")[0].trim());
                    String temp = (duration.split("hour", -1)[1]).trim();
                    if (temp.contains("mins")) {
                        mins = Integer.valueOf((temp.split("mins")[0]).trim());
                    } else if (temp.contains("min")) {
                        mins = Integer.valueOf((temp.split("min")[0]).trim());
                    }
                }
            } else if (duration.contains("mins")) {
                mins = Integer.valueOf((duration.split("mins")[0]).trim());
            } else if (duration.contains("min")) {
                mins = Integer.valueOf((duration.split("min")[0]).trim());
            }
            // Units that are not found stay 0. For example, "2 hours" gives 120 and "45 mins"
            // gives 45.
            totalMins = days * 24 * 60 + hours * 60 + mins;
            return totalMins;
        }
        return 0;
    }


    /**
     * Sets a numeric keypad and masks the typed digits with dots.
     */
    public static void setNumberPassword(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * Returns a new map ordered by value: ascending when order is true, descending when false.
     * LinkedHashMap keeps the sorted insertion order. Collections.sort is stable, so equal values
     * keep their original iteration order. A null value throws in compareTo.
     */
    public static Map<String, Double> sortByComparator(Map<String, Double> unsortMap, final boolean order) {
        List<Map.Entry<String, Double>> list = new LinkedList<Map.Entry<String, Double>>(unsortMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, Double>>() {
            public int compare(Map.Entry<String, Double> o1, Map.Entry<String, Double> o2) {
                if (order) {
                    return o1.getValue().compareTo(o2.getValue());
                } else {
                    return o2.getValue().compareTo(o1.getValue());
                }
            }
        });

        Map<String, Double> sortedMap = new LinkedHashMap<String, Double>();
        for (Map.Entry<String, Double> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }

    /**
     * Same ordering rules as sortByComparator, with Station keys. Duplicate keys cannot occur,
     * because the entries come from a map.
     */
    public static Map<Station, Double> sortByStationComparator(Map<Station, Double> unsortMap, final boolean order) {
        List<Map.Entry<Station, Double>> list = new LinkedList<Map.Entry<Station, Double>>(unsortMap.entrySet());

        Collections.sort(list, new Comparator<Map.Entry<Station, Double>>() {
            public int compare(Map.Entry<Station, Double> o1, Map.Entry<Station, Double> o2) {
                if (order) {
                    return o1.getValue().compareTo(o2.getValue());
                } else {
                    return o2.getValue().compareTo(o1.getValue());
                }
            }
        });

        Map<Station, Double> sortedMap = new LinkedHashMap<Station, Double>();
        for (Map.Entry<Station, Double> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }


    /**
     * Focus is requested first so that the toggled keyboard attaches to this field.
     * toggleSoftInput hides the keyboard if it is already showing.
     */
    public static void showKeyboard(EditText eText, Context context) {
        eText.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard as an implicit request, which the system may ignore.
        keyboard.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Returns the literal string "true" when the value passes, or otherwise a message for the
     * user. The value is trimmed before any check, so surrounding spaces do not count toward
     * minlenght. Null value throws.
     */
    public static String isFieldValid(String value, int minlenght, int type, int manoroptional) {
        value = value.trim();

        // NotCheckable skips every rule, including the length check.
        if (manoroptional == Utilities.NotCheckable) {
            return "true";
        }
        // CheckIfValEnter accepts an empty value and applies the length and type rules only when
        // something was entered.
        if (manoroptional == Utilities.CheckIfValEnter) {

            // For example, with minlenght 3, "" returns "true", "ab" returns the minimum-length
            // message, and a valid email entered for EMAIL returns "true".
            if (value.length() != 0) {

                if (value.length() < minlenght) {
                    return "Please provide minimum of " + minlenght + " characters";
                } else {
                    if (type == Utilities.NORMAL_STRING) {
                        return "true";
                    } else if (type == Utilities.EMAIL) {
                        if (Utilities.validEmail(value)) {
                            return "true";
                        } else {
                            return "Please provide valid Email.";
                        }
                    } else if (type == Utilities.NAME) {
                        if (Utilities.isValidName(value)) {
                            return "true";
                        } else {
                            return "Please provide valid name.";
                        }
                    } else if (type == Utilities.DATE) {
                        if (Utilities.isValidDate(value)) {
                            return "true";
                        } else {
                            return "Please provide valid date.";
                        }
                    } else if (type == Utilities.PHONE) {
                        if (Utilities.isValidPhone(value)) {
                            return "true";
                        } else {
                            return "Please provide phone number.";
                        }
                    } else if (type == Utilities.NUMBER) {
                        if (Utilities.isNumeric(value)) {
                            return "true";
                        } else {
                            return "Please provide numeric values.";
                        }
                    } else if (type == Utilities.URL) {
                        if (Utilities.isValidUrl(value)) {
                            return "true";
                        } else {
                            return "Please provide valid url.";
                        }
                    }
                    // Type codes without a branch here, such as TIME, are accepted once the length
                    // check passes.
                    return "true";
                }
            } else {
                return "true";
            }

        }

        // MANDATORY applies the length check even to an empty value. For example, "" with
        // minlenght 3 returns "please provide minimum of 3 characters.".
        if (manoroptional == Utilities.MANDATORY) {

            if (value.length() < minlenght) {
                return "please provide minimum of " + minlenght + " characters.";
            } else {
                if (type == Utilities.NORMAL_STRING) {
                    return "true";
                } else if (type == Utilities.EMAIL) {
                    if (Utilities.validEmail(value)) {
                        return "true";
                    } else {
                        return "Please provide valid Email.";
                    }
                } else if (type == Utilities.NAME) {

                    if (Utilities.isValidName(value)) {
                        return "true";
                    } else {
                        return "Please provide valid name.";
                    }
                } else if (type == Utilities.DATE) {
                    if (Utilities.isValidDate(value)) {
                        return "true";
                    } else {
                        return "Please provide valid date.";
                    }
                } else if (type == Utilities.PHONE) {
                    if (Utilities.isValidPhone(value)) {
                        return "true";
                    } else {
                        return "Please provide valid phone number.";
                    }
                } else if (type == Utilities.NUMBER) {
                    if (Utilities.isNumeric(value)) {
                        return "true";
                    } else {
                        return "Please provide numeric values.";
                    }
                } else if (type == Utilities.URL) {
                    if (Utilities.isValidUrl(value)) {
                        return "true";
                    } else {
                        return "Please provide valid url.";
                    }
                }
                return "true";
            }

        }


        // Reached only when manoroptional is none of the three mode codes.
        return "false";
    }

    /**
     * Maps a zero-based index to the price key for that number of years. For example, 0 selects "1
     * year" and 3 selects "4 years". Any other index falls back to "1 year", and a missing key
     * returns null.
     */
    public static String getPrice(Map<String, String> prices, int year) {
        switch (year) {
            case 0:
                return prices.get("1 year");
            case 1:
                return prices.get("2 years");
            case 2:
                return prices.get("3 years");
            case 3:
                return prices.get("4 years");
            default:
                return prices.get("1 year");
        }
    }


}
