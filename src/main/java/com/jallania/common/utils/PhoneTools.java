/*
 * A singleton that opens the system dialer or SMS composer through AppActivity.mActivity.
 */
package com.jallania.common.utils;

import android.content.Intent;
import android.net.Uri;

import com.jallania.made.AppActivity;

public class PhoneTools {

    private static PhoneTools instance;

    /**
     * The instance is created on the first call and reused after that.
     */
    public static PhoneTools getInstance(){

        if(instance==null){
            instance = new PhoneTools();
        }
        return instance;
    }

    public void call(String phoneNumber) {
        if(phoneNumber==null){
            return;
        }
        // ACTION_DIAL only fills the number into the dialer, and the user still places the call. A
        // null number returns before any intent is built.
        final Uri telUri = Uri.parse("tel:" + phoneNumber);
        final Intent intentTel = new Intent(Intent.ACTION_DIAL, telUri);
        AppActivity.mActivity.startActivity(intentTel);
    }

    public void sendSMS(String msg) {
        // "smsto:" with no number leaves the recipient empty, and the text goes in the "sms_body"
        // extra.
        Uri uri = Uri.parse("smsto:");
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", msg);
        AppActivity.mActivity.startActivity(it);
    }
    private  PhoneTools(){

    }
}
