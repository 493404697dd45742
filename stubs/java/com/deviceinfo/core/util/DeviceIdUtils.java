// Stand-in for the device-id library the app uses, which no registry here serves: the device id
// is the device's ANDROID_ID.
package com.deviceinfo.core.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdUtils {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
