/*
 * Handles incoming SMS broadcasts. Each PDU in the intent is decoded, and for a sender ending in
 * UNIVAR every digit of the body is stored in the default shared preferences under "OTP Listener"
 * and passed to the bound listener. The listener is static, so one listener serves all receiver
 * instances, and the latest bindListener call replaces any earlier one.
 */
package com.talvemex.nic.electionapp.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.SmsMessage;

import com.talvemex.nic.electionapp.Interfaces.SmsListener;

public class SmsReceiver extends BroadcastReceiver {
    String senderAddress;
    String otp;
    Boolean isFromUnivar;
    private static SmsListener mListener;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle data  = intent.getExtras();

        // A long message can arrive as several PDUs. Each one is handled on its own, so a later
        // part overwrites the value a previous part stored.
        Object[] pdus = (Object[]) data.get("pdus");

        for(int i=0;i<pdus.length;i++){
            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[])pdus[i]);

            // only messages from a sender ending in UNIVAR are handled
             isFromUnivar = smsMessage.getDisplayOriginatingAddress().endsWith("UNIVAR");

             String message = smsMessage.getMessageBody();

            // extract digits
             otp = message.replaceAll("[^0-9]", "");

            if(isFromUnivar) {

                SharedPreferences spr = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = spr.edit();
                editor.putString("OTP Listener", otp + "");
                // commit writes synchronously, so the stored value is already in preferences when
                // the listener is called.
                editor.commit();

                if (mListener != null) {
                    mListener.messageReceived(otp);
                }
            }
        }
    }

    // Sets the listener notified when an OTP message arrives
    public static void bindListener(SmsListener listener) {
        // Passing null unbinds the listener; onReceive checks for null before calling it.
        mListener = listener;
    }
}
