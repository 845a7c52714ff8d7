/*
 * Lets the user enter and submit the one-time password sent for an EPIC number, which arrives with
 * the mobile number in the starting intent's extras. Submit sends the EPIC number and the typed
 * code for validation; when the reply's flag says success, it opens PickUpInfo with the EPIC
 * number under a new key. Resend asks the server for a new code for the same EPIC number and
 * mobile. While the screen is in the foreground, an SMS listener bound through SmsReceiver fills
 * the code field, and RECEIVE_SMS is requested on creation if not yet granted.
 */
package com.talvemex.nic.electionapp.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvemex.nic.electionapp.ApiCalls.ApiClient;
import com.talvemex.nic.electionapp.ApiCalls.ApiInterface;
import com.talvemex.nic.electionapp.Interfaces.SmsListener;
import com.talvemex.nic.electionapp.MultiLanguage.LocaleHelper;
import com.talvemex.nic.electionapp.R;
import com.talvemex.nic.electionapp.Receiver.SmsReceiver;
import com.talvemex.nic.electionapp.pojo.OtpModel;
import com.talvemex.nic.electionapp.pojo.OtpResponse;
import com.talvemex.nic.electionapp.pojo.OtpValidateModel;
import com.talvemex.nic.electionapp.pojo.OtpValidateResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnterOTPActivity extends AppCompatActivity {
    ImageButton back, home;
    String from_data, epic_num_otp, mobile_number;
    RelativeLayout btn_submit_otp;
    TextView otp_resend, enter_otp, bottomButtonLayoutMainText;
    EditText edit_text_OTP;
    PickUpServiceActivity pickUpServiceActivity;
    OtpModel otpModel;
    SharedPreferences sharedPreferences;
    private String mLanguageCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_activity);
        otpModel = new OtpModel();
        edit_text_OTP = (EditText) findViewById(R.id.edit_text_OTP);
        btn_submit_otp = (RelativeLayout) findViewById(R.id.btn_submit_otp);
        otp_resend = (TextView) findViewById(R.id.otp_resend);
        bottomButtonLayoutMainText = (TextView) findViewById(R.id.bottomButtonLayoutMainText);
        enter_otp = (TextView) findViewById(R.id.enter_otp);
        // The intent must carry extras, since getExtras returns null otherwise and the reads below
        // throw. epic_num_otp and mobile_number are later dereferenced by submit and resend.
        Bundle bundle = getIntent().getExtras();
        from_data = bundle.getString("fromData");
        epic_num_otp = bundle.getString("epicnumberP");
        mobile_number = bundle.getString("phonenumber");
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(EnterOTPActivity.this);
        mLanguageCode = sharedPreferences.getString("mLanguageCode", "");
        // Labels are set from string resources after this call with the stored language code.
        LocaleHelper.setLocale(this, mLanguageCode);

        enter_otp.setText(getString(R.string.enter_otp_txt));
        otp_resend.setText(getString(R.string.resend_OTP));
        edit_text_OTP.setHint(getString(R.string.enter_digit_OTP));
        bottomButtonLayoutMainText.setText(getString(R.string.submit));

        home = (ImageButton) findViewById(R.id.home);
        back = (ImageButton) findViewById(R.id.back);
        Log.v("number", "" + otpModel.getEpicno());
        otpOnClicks();
        // SmsReceiver hears the OTP SMS only once RECEIVE_SMS is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1; the field can still be filled by hand if the permission is refused.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}, 1);
        }
    }

    /** While this screen is shown, an OTP read from an SMS goes into the OTP field. */
    @Override
    protected void onResume() {
        super.onResume();
        SmsReceiver.bindListener(new SmsListener() {
            @Override
            public void messageReceived(String messageText) {
                // Whatever text the receiver hands over is put into the field unchanged.
                edit_text_OTP.setText(messageText);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null replaces the listener bound in onResume, so the field is written only
        // between onResume and onPause.
        SmsReceiver.bindListener(null);
    }

    public void otpOnClicks() {

        btn_submit_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected; anything else, for example a single space, is
                // sent as typed.
                if (edit_text_OTP.getText().toString().isEmpty()) {
                    ApplicationData.ShowAlert(EnterOTPActivity.this, getString(R.string.alert), getString(R.string.please_enter_OTP));
                    return;
                }

                ApiInterface apiInterface = ApiClient.getClientPhp(EnterOTPActivity.this).create(ApiInterface.class);
                OtpValidateModel otpValidateModel = new OtpValidateModel();
                // The request pairs the EPIC number from the intent with the typed code.
                otpValidateModel.setEpicno(epic_num_otp);
                otpValidateModel.setOtp(edit_text_OTP.getText().toString());
                Call<OtpValidateResponse> call = apiInterface.getValidate(otpValidateModel);
                call.enqueue(new Callback<OtpValidateResponse>() {
                    @Override
                    public void onResponse(Call<OtpValidateResponse> call, Response<OtpValidateResponse> response) {
                        // Success is decided by the flag in the reply body, not by the HTTP
                        // status. A false flag shows the server's message; a reply without a body
                        // (an unsuccessful status) shows the same toast as a failure.
                        if (response.body() == null) {
                            Toast.makeText(EnterOTPActivity.this, "error", Toast.LENGTH_SHORT).show();
                        } else if (response.body().isSuccess() == true) {
                            Bundle bundle = new Bundle();
                            // Passed on under epicnumberPO, a different key from the epicnumberP
                            // extra this screen read.
                            bundle.putString("epicnumberPO", epic_num_otp.toString());
                            Intent intent = new Intent(EnterOTPActivity.this, PickUpInfo.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            Toast.makeText(EnterOTPActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<OtpValidateResponse> call, Throwable t) {
                        Toast.makeText(EnterOTPActivity.this, "error", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        otp_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh request model is built on each tap from the EPIC and mobile numbers read
                // at creation.
                OtpModel resendOtpModel = new OtpModel();
                resendOtpModel.setEpicno("" + epic_num_otp.toString());
                resendOtpModel.setMobileNumber(mobile_number.toString());
                ApiInterface apiService = ApiClient.getClientPhp(EnterOTPActivity.this).create(ApiInterface.class);
                Call<OtpResponse> otpCall = apiService.getOtp(resendOtpModel);
                otpCall.enqueue(new Callback<OtpResponse>() {
                    @Override
                    public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                        // A reply counts as sent only with a body whose success flag is true. An
                        // error status or a false flag both give the problem toast, while a
                        // network failure gives the error toast.
                        if (response.body() != null && response.body().isSuccess() == true) {
                            Toast.makeText(EnterOTPActivity.this, getString(R.string.OTP_sent), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(EnterOTPActivity.this, getString(R.string.sorry_there_was_some_problem), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<OtpResponse> call, Throwable t) {
                        Toast.makeText(EnterOTPActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent showdetailsIntent = new Intent(EnterOTPActivity.this, Dashboard.class);
                // Brings an existing Dashboard forward and closes the activities above it, this
                // one included.
                showdetailsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(showdetailsIntent);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to whichever screen started this one.
                finish();
            }
        });
    }
}
