/*
 * Reads the app's first signing signature and, when the hash of its string form differs from a
 * fixed value, schedules the process to exit on the main thread after a short random delay.
 */
package com.lanvelia.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

/**
 * 检测签名不匹配直接退出程序
 */
public class SignatureChecker {

    public static void checkSignature(final Context context) {
        Signature[] signs = null;
        try {
            signs = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;//获取签名
        } catch (Exception e) {

        }
        // A null lookup result or null first entry ends the check early, so the app keeps running.
        if (null == signs || signs[0] == null) {
            return;
        }
        String signStr = signs[0].toCharsString();
        String signHash = "386333006";
        if (signStr != null && signStr.hashCode() != Integer.parseInt(signHash)) {
            final Handler handler = new Handler(Looper.getMainLooper());
            // nextInt(5) gives 0 to 4, so the delay is 2 to 6 seconds; for example, 3 gives 5 and
            // a 5000 ms delay.
            int delay = new Random().nextInt(5) + 2;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, delay * 1000);
        }
    }
}
