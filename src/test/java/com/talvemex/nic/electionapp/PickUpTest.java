/*
 * Drives the pick-up flow under Robolectric, from the Dashboard tile through PickUpServiceActivity
 * and EnterOTPActivity to PickUpInfo, after Backend.start(), and checks the alerts, toasts and
 * intents that each screen produces. No phone reads the OTP; instead setUp points System.out at
 * the console buffer, lastSms parses the last printed SMS line with the SMS pattern, and
 * receiveSms turns such a line into an SMS-DELIVER PDU and broadcasts it. Helpers such as
 * openPickUp, search, otpScreen and enterOtp chain the screens: each builds the next activity from
 * the intent the previous one started, found by awaitStart. Two tests start a server on changed or
 * reloaded data with Backend.startWith and stop it in finally.
 */
package com.talvemex.nic.electionapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.talvemex.nic.electionapp.Activities.Dashboard;
import com.talvemex.nic.electionapp.Activities.EnterOTPActivity;
import com.talvemex.nic.electionapp.Activities.PickUpInfo;
import com.talvemex.nic.electionapp.Activities.PickUpServiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pick-up service: EPIC check, OTP (typed or read from the SMS), pick-up details. */
@RunWith(RobolectricTestRunner.class)
public class PickUpTest {
    /**
     * Matches one printed SMS line. Group 1 is the destination number, group 2 the sender (no
     * spaces) and group 3 the text from the code to the end of the line. Group 4 is the six-digit
     * code that opens that text, so a line "SMS to 9876500012 from X: 123456 is your OTP" gives
     * 9876500012 and 123456.
     */
    private static final Pattern SMS = Pattern.compile("SMS to (\\d+) from (\\S+): ((\\d{6}) is your OTP[^\\n]*)");
    private Application app;
    /**
     * Collects everything printed while a test runs. JUnit makes a new instance for each test
     * method, so every test starts with an empty buffer, and lastSms returns null until that
     * test's own search sends a code.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    /**
     * The real System.out, kept so tearDown can put it back.
     */
    private PrintStream systemOut;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // English is chosen before any screen opens, so literal messages such as "Invalid OTP,
        // please try again" compare equal.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("mLanguageCode", "en").commit();
        // The stand-in prints the SMS it stands for; the test reads it there as the user would on the phone.
        systemOut = System.out;
        System.setOut(new PrintStream(console, true));
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so output after this test goes to the real console and not
        // into a buffer nobody reads.
        System.setOut(systemOut);
    }

    @Test
    public void eligibleVoterWithMobileGetsOtpSmsAndOtpScreenOpens() {
        PickUpServiceActivity pus = openPickUp();
        // A null captcha makes search copy the captcha shown on the screen, so only the EPIC
        // decides the outcome.
        search(pus, "TGA0000012", null);

        // The started intent carries the EPIC and the voter's mobile, and the printed SMS must go
        // to that same number.
        Intent otp = awaitStart(pus, EnterOTPActivity.class);
        assertEquals("TGA0000012", otp.getStringExtra("epicnumberP"));
        assertEquals("9876500012", otp.getStringExtra("phonenumber"));
        assertEquals("9876500012", lastSms().group(1));
    }

    @Test
    public void shortEpicWrongCaptchaNoMobileAndIneligibleVoterAreRefused() {
        PickUpServiceActivity pus = openPickUp();
        // Each alert is closed before the next search, so every assertion reads its own message
        // from Backend.closeAlert.
        search(pus, "TGA0001", null);
        assertEquals(pus.getString(R.string.please_enter_valid_EPIC_number), Backend.closeAlert());
        search(pus, "TGA0000012", "0000000");
        assertEquals(pus.getString(R.string.incorrect_captcha_try_again), Backend.closeAlert());
        search(pus, "TGA0000013", null);
        assertEquals(pus.getString(R.string.error_02), Backend.closeAlert());

        // The ineligible voter ends the screen: it finishes, no next screen is queued, and no SMS
        // line was printed by any of these refusals.
        search(pus, "TGA0000011", null);
        assertEquals(pus.getString(R.string.sorry_you_are_not_eligible_for_this_service), Backend.closeAlert());
        assertTrue(pus.isFinishing());
        assertNull(shadowOf(pus).getNextStartedActivity());
        assertNull(lastSms());
    }

    @Test
    public void otpFromTheSmsOpensPickUpInfo() {
        EnterOTPActivity otp = otpScreen().get();
        // Group 4 of the last SMS line is the code as the user would read it.
        Intent info = enterOtp(otp, lastSms().group(4));
        assertEquals("TGA0000012", info.getStringExtra("epicnumberPO"));
    }

    @Test
    public void emptyOrWrongOtpIsRefusedAndResendSendsANewOne() {
        EnterOTPActivity otp = otpScreen().get();
        String first = lastSms().group(4);
        // With the field still empty, submitting gives the please_enter_OTP alert and not a toast.
        otp.findViewById(R.id.btn_submit_otp).performClick();
        assertEquals(otp.getString(R.string.please_enter_OTP), Backend.closeAlert());

        ((EditText) otp.findViewById(R.id.edit_text_OTP)).setText(first + "1");
        // Appending a digit gives a seven-digit code that cannot equal the six-digit one sent, so
        // the refusal toast is expected.
        otp.findViewById(R.id.btn_submit_otp).performClick();
        Backend.await(() -> "Invalid OTP, please try again".equals(ShadowToast.getTextOfLatestToast()));

        // Splitting on the line prefix gives one piece more than the number of SMS lines, so the
        // before and after counts show exactly one new SMS after resend.
        int smsBefore = console.toString().split("SMS to ").length;
        otp.findViewById(R.id.otp_resend).performClick();
        Backend.await(() -> otp.getString(R.string.OTP_sent).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(smsBefore + 1, console.toString().split("SMS to ").length);
        assertEquals("9876500012", lastSms().group(1));
        // The latest line's code, not the first one, now opens PickUpInfo, still for the same
        // voter.
        assertEquals("TGA0000012", enterOtp(otp, lastSms().group(4)).getStringExtra("epicnumberPO"));
    }

    @Test
    public void smsFromUnivarFillsTheOtpFieldWhileTheScreenIsShown() {
        // The controller is kept, not just the activity, so the test can pause the screen later.
        ActivityController<EnterOTPActivity> controller = otpScreen();
        EnterOTPActivity otp = controller.get();
        // Opening the screen asks for RECEIVE_SMS, and the test grants it before any SMS is
        // delivered.
        assertEquals(Manifest.permission.RECEIVE_SMS, shadowOf(otp).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS);
        EditText field = otp.findViewById(R.id.edit_text_OTP);
        Matcher sms = lastSms();

        // An SMS from another sender carrying a four-digit code must leave the field empty.
        receiveSms("AD-OFFERS", "Code 4321 gets you 50 percent off");
        assertEquals("", field.getText().toString());
        // Replaying the sender and text of the printed OTP SMS fills in exactly its six-digit
        // code.
        receiveSms(sms.group(2), sms.group(3));
        assertEquals(sms.group(4), field.getText().toString());

        field.setText("");
        // After pause the same SMS leaves the field empty, so the field is filled only while the
        // screen is resumed.
        controller.pause();
        receiveSms(sms.group(2), sms.group(3));
        assertEquals("", field.getText().toString());
    }

    @Test
    public void otpServiceErrorGivesAlertOrToastOnPickUpValidateAndResend() throws Exception {
        // With the otp_digits key removed from the app.json data, sending the OTP fails. The
        // server this returns is stopped in finally whatever the assertions do.
        StandInServer broken = Backend.startWith("app.json", data -> data.remove("otp_digits"));
        try {
            PickUpServiceActivity pus = openPickUp();
            search(pus, "TGA0000012", null);
            assertEquals(pus.getString(R.string.sorry_server_busy_please_try_again), Backend.closeAlert());
            assertNull(lastSms());

            // The failed search opens no OTP screen, so one is built directly from the extras seen
            // on the search's intent in the first test, plus fromData set to pickUp.
            Intent fromPickUp = new Intent(app, EnterOTPActivity.class).putExtra("fromData", "pickUp")
                    .putExtra("epicnumberP", "TGA0000012").putExtra("phonenumber", "9876500012");
            EnterOTPActivity otp = Robolectric.buildActivity(EnterOTPActivity.class, fromPickUp).setup().get();
            ((EditText) otp.findViewById(R.id.edit_text_OTP)).setText("123456");
            otp.findViewById(R.id.btn_submit_otp).performClick();
            // Validate shows a toast of just "error", while resend shows
            // sorry_there_was_some_problem, so the two calls fail in different ways.
            Backend.await(() -> "error".equals(ShadowToast.getTextOfLatestToast()));
            otp.findViewById(R.id.otp_resend).performClick();
            Backend.await(() -> otp.getString(R.string.sorry_there_was_some_problem).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            broken.stop();
        }
    }

    @Test
    public void pickUpInfoShowsDateSendsRequestAndReplacesItWhenAsked() throws Exception {
        // Starts a server on the app.json data left unchanged; it is stopped in finally whatever
        // the assertions do.
        StandInServer fresh = Backend.startWith("app.json", data -> { });
        try {
            EnterOTPActivity otp = otpScreen().get();
            // PickUpInfo is built from the intent that the correct OTP started, so it gets
            // epicnumberPO.
            PickUpInfo info = Robolectric.buildActivity(PickUpInfo.class, enterOtp(otp, lastSms().group(4))).setup().get();
            // The date arrives after the screen opens, so the test waits for it before reading the
            // other fields.
            Backend.await(() -> text(info, R.id.pick_up_date).equals("2026-12-24"));
            assertEquals("TGA0000012", text(info, R.id.epic_number_pick));
            assertEquals("Zilla Parishad High School, Malakpet, Room 2", text(info, R.id.polling_station_pick));
            EditText address = info.findViewById(R.id.address_pick);
            assertEquals("16-3-21, Saidabad, Hyderabad", address.getText().toString());

            // The device: location access granted when asked, then a fix.
            String[] asked = shadowOf(info).getLastRequestedPermission().requestedPermissions;
            shadowOf(app).grantPermissions(asked);
            // The screen is told that each asked permission was granted. Backend.fix then supplies
            // a position, which is shown as "latitude, longitude".
            info.onRequestPermissionsResult(101, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            Backend.fix(17.3712, 78.4991);
            Backend.await(() -> text(info, R.id.location_pick).equals("17.3712, 78.4991"));

            // An address made only of spaces is refused, so the check looks at the trimmed text.
            address.setText("  ");
            info.findViewById(R.id.submit_pick).performClick();
            assertEquals(info.getString(R.string.pick_up_please_enter_address), Backend.closeAlert());

            // The trailing space is missing from the message, so the address is trimmed before it
            // is sent or shown.
            address.setText("16-3-21, Saidabad, Hyderabad, gate 2 ");
            info.findViewById(R.id.submit_pick).performClick();
            assertEquals("Your pick-up request is registered: 2026-12-24, from 16-3-21, Saidabad, Hyderabad, gate 2 (17.3712, 78.4991)", Backend.closeAlert());

            // A second request for the same voter asks before replacing the first. Yes gives the
            // replaced message with the new address and the same date and position.
            address.setText("Saidabad bus stop");
            info.findViewById(R.id.submit_pick).performClick();
            answer(info.getString(R.string.pick_up_request_exists_replace), DialogInterface.BUTTON_POSITIVE);
            assertEquals("Your pick-up request is replaced: 2026-12-24, from Saidabad bus stop (17.3712, 78.4991)", Backend.closeAlert());
        } finally {
            fresh.stop();
        }
    }

    @Test
    public void homeAndBackOnPickUpOtpAndPickUpInfoScreens() {
        // On this screen both home and back start Dashboard with CLEAR_TOP; on the OTP and info
        // screens, back only finishes.
        PickUpServiceActivity pus = openPickUp();
        assertGoesToDashboard(pus, R.id.home);
        assertGoesToDashboard(pus, R.id.back);

        Intent fromPickUp = new Intent(app, EnterOTPActivity.class).putExtra("fromData", "pickUp")
                .putExtra("epicnumberP", "TGA0000012").putExtra("phonenumber", "9876500012");
        EnterOTPActivity otp = Robolectric.buildActivity(EnterOTPActivity.class, fromPickUp).setup().get();
        assertGoesToDashboard(otp, R.id.home);
        otp.findViewById(R.id.back).performClick();
        assertTrue(otp.isFinishing());

        Intent fromOtp = new Intent(app, PickUpInfo.class).putExtra("epicnumberPO", "TGA0000012");
        PickUpInfo info = Robolectric.buildActivity(PickUpInfo.class, fromOtp).setup().get();
        Backend.await(() -> !text(info, R.id.pick_up_date).isEmpty());
        assertGoesToDashboard(info, R.id.home);
        info.findViewById(R.id.back).performClick();
        assertTrue(info.isFinishing());
    }

    /**
     * Taps the pick-up tile on a fresh Dashboard and builds the screen from the intent it started.
     * awaitStart skips any other starts queued first.
     */
    private PickUpServiceActivity openPickUp() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        dashboard.findViewById(R.id.pick_up_cv).performClick();
        return Robolectric.buildActivity(PickUpServiceActivity.class, awaitStart(dashboard, PickUpServiceActivity.class)).setup().get();
    }

    /** Types the EPIC number and the captcha (the one shown, unless given) and taps Search. */
    private static void search(PickUpServiceActivity pus, String epic, String captcha) {
        ((EditText) pus.findViewById(R.id.enterEpicNumber_p)).setText(epic);
        ((EditText) pus.findViewById(R.id.captcha_edit_text_epic_ps)).setText(captcha != null ? captcha : text(pus, R.id.captcha_txt_epic_ps));
        // Tapping Search only starts the check; callers then read its alert or wait for the screen
        // it starts.
        pus.findViewById(R.id.searchInEpic).performClick();
    }

    /** The OTP screen as the pick-up search of TGA0000012 opens it, its OTP sent. */
    private ActivityController<EnterOTPActivity> otpScreen() {
        PickUpServiceActivity pus = openPickUp();
        search(pus, "TGA0000012", null);
        // setup() creates, starts and resumes the screen, so it is in front and has already asked
        // for RECEIVE_SMS.
        return Robolectric.buildActivity(EnterOTPActivity.class, awaitStart(pus, EnterOTPActivity.class)).setup();
    }

    /** Types and submits the OTP; answers the intent of the PickUpInfo screen it opens. */
    private static Intent enterOtp(EnterOTPActivity otp, String code) {
        ((EditText) otp.findViewById(R.id.edit_text_OTP)).setText(code);
        otp.findViewById(R.id.btn_submit_otp).performClick();
        return awaitStart(otp, PickUpInfo.class);
    }

    /** Waits until the activity starts that screen; other starts (permission requests) are passed over. */
    private static Intent awaitStart(Activity from, Class<?> screen) {
        // A one-element array lets the lambda hand the found intent out, since a local it captures
        // must be effectively final.
        Intent[] started = new Intent[1];
        Backend.await(() -> {
            // Each check drains every queued start and keeps a match. Starts without a component,
            // such as a permission request, are skipped.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity())
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName()))
                    started[0] = i;
            return started[0] != null;
        });
        return started[0];
    }

    /** The last SMS the stand-in sent, or null. */
    private Matcher lastSms() {
        Matcher m = SMS.matcher(console.toString());
        // Remembers the start of the last match; find(last) then resets the matcher and matches
        // again there, so the groups belong to that last line. With no match the method returns
        // null.
        int last = -1;
        while (m.find())
            last = m.start();
        return last >= 0 && m.find(last) ? m : null;
    }

    /** Delivers an SMS to the app the way the phone does: an SMS_RECEIVED broadcast with its PDU. */
    private void receiveSms(String sender, String body) {
        byte[] address = septets(sender);
        byte[] text = septets(body);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0);                   // no service centre
        pdu.write(0x04);                // SMS-DELIVER
        pdu.write(address.length * 2);  // sender length in semi-octets
        pdu.write(0xD0);                // alphanumeric sender
        pdu.write(address, 0, address.length);
        pdu.write(0);                   // protocol
        pdu.write(0);                   // GSM 7-bit text
        pdu.write(new byte[]{0x62, 0x21, 0x21, 0x00, 0x00, 0x00, 0x00}, 0, 7);
        // The user data length counts characters (septets), not packed bytes: the 33-character
        // advertisement text packs into 29 bytes.
        pdu.write(body.length());
        pdu.write(text, 0, text.length);
        // The PDU travels in the pdus extra as an Object array of byte arrays, the shape an
        // SMS_RECEIVED broadcast carries. Idling the main looper then runs any receiver before the
        // test reads the field.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{pdu.toByteArray()}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** GSM 7-bit packing; letters, digits, space and '-' have their ASCII codes there. */
    private static byte[] septets(String s) {
        // Rounds up: n characters take n*7 bits, so 3 characters need 21 bits and (21+7)/8 = 3
        // bytes.
        byte[] packed = new byte[(s.length() * 7 + 7) / 8];
        for (int i = 0; i < s.length(); i++) {
            int bit = i * 7;
            // Character i starts at bit i*7. Its low bits go into byte bit/8, shifted up by bit%8,
            // and the byte cast drops whatever overflows that byte.
            packed[bit / 8] |= (byte) (s.charAt(i) << (bit % 8));
            // The 7 bits spill into the next byte only when the offset is 2 or more. For example,
            // i = 1 starts at bit 7, so one bit lands in byte 0 and the other six, shifted down by
            // 1, in byte 1.
            if (bit % 8 > 1)
                packed[bit / 8 + 1] |= (byte) (s.charAt(i) >> (8 - bit % 8));
        }
        return packed;
    }

    /** Waits for the yes/no question and taps the button. */
    private static void answer(String question, int button) {
        // Waits for a showing dialog whose message equals the question exactly, taps the given
        // button, and idles the main looper so the click handler has run.
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && question.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertGoesToDashboard(Activity activity, int button) {
        activity.findViewById(button).performClick();
        Intent intent = awaitStart(activity, Dashboard.class);
        // Masking keeps only CLEAR_TOP, so other flags on the intent neither help nor hurt.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
