/*
 * Toast shortcuts that always use the SDK's application context, shown either at the default
 * position or at a given gravity with a fixed offset.
 */
package com.telvato.utils;

import android.content.Context;
import android.widget.Toast;

import com.telvato.sdk.TelvaToSDK;

public class ToastUtil {
    /**
     * Throwing keeps the class static-only, even through reflection.
     */
    private ToastUtil(){
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void showLong(String msg){
        Toast.makeText(TelvaToSDK.getApplication(), msg, Toast.LENGTH_LONG).show();
    }

    public static void showShort(String msg){
        Toast.makeText(TelvaToSDK.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showGravityLong(String msg, int gravity){
        showGravity(TelvaToSDK.getApplication(), msg, gravity, Toast.LENGTH_LONG);
    }

    public static void showGravityShort(String msg, int gravity){
        showGravity(TelvaToSDK.getApplication(), msg, gravity, Toast.LENGTH_SHORT);
    }

    private static void showGravity(Context context, String msg, int gravity, int duration){
        Toast toast = Toast.makeText(context, msg, duration);
        // The offset is 64 dp rounded to pixels: at density 2.0, 64*2+0.5 = 128.5 truncates to
        // 128.
        toast.setGravity(gravity, 0, (int) (64 * context.getResources().getDisplayMetrics().density + 0.5));
        toast.show();
    }
}
