/*
 * Static helpers for an Android game SDK: network and orientation checks, loading properties from
 * a file path or from the raw resource named channel, reflective calls into classes that may be
 * absent, query-string parsing, confirm dialogs, process restart and small string checks. Two
 * pieces of static state are shared across calls: the last accepted click time read by
 * isFastDoubleClick, and a list of permission listeners that AddPermissionsCallback fills and
 * DispathRemovePermissionsCallback sends each permission result to. The dialog helpers take their
 * context from TelvaToSDK, so they show nothing until that context is set.
 */
package com.telvato.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.telvato.callback.CallbackListener;
import com.telvato.sdk.TelvaToSDK;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class GameUtils {

    final private static String TAG = GameUtils.class.getName();

    /**
     * Returns true only when an active network exists and its state is CONNECTED; with no active
     * network, getActiveNetworkInfo gives null and the result is false.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivity = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null) {
            return info.getState() == NetworkInfo.State.CONNECTED;
        }
        return false;
    }

    /**
     * Any failure, such as a missing file or a read error, returns null rather than an empty
     * Properties, so callers must null-check.
     */
    public static Properties getProperties(String filePath) {
        Properties prop;
        try (FileInputStream in = new FileInputStream(filePath)) {
            prop = new Properties();
            prop.load(in);
            return prop;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Calls a public no-argument static method by reflection; every failure, including a missing
     * class or method, is thrown to the caller.
     */
    public static Object invokeStaticMethod(String classPathName, String method) throws Exception {
        Class clazz = Class.forName(classPathName);
        Method m = clazz.getMethod(method);
        return m.invoke(null);
    }

    /**
     * Class.forName also initializes the class, so its static initializers run on the first
     * successful check.
     */
    public static boolean classIsExist(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isLandscape(Activity screen) {
        return screen.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * getIdentifier yields 0 when no raw resource named channel exists, openRawResource then
     * throws NotFoundException, and the method returns an empty Properties instead of null.
     */
    public static Properties loadProperties(Context context) {
        Properties result = new Properties();
        int _id = context.getResources().getIdentifier("channel", "raw", context.getPackageName());
        try (InputStream in = context.getResources().openRawResource(_id)) {
            result.load(in);
        } catch (Resources.NotFoundException ex) {
            Log.e("TelvaToSDK.GameUtils", "文件没找到");
        } catch (IOException ex) {
            Log.e("TelvaToSDK.GameUtils", "IO错误");
        }

        return result;
    }

    /**
     * Splits on & and each part on =, e.g. "a=1&b&c=2=3" gives {a=1, b=, c=2}: a part without = or
     * with nothing after it maps to an empty value, text after a second = is dropped, and a
     * repeated key keeps its last value. No URL decoding is done.
     */
    public static Map<String, String> getURLParams(String paramsString) {
        Map<String, String> result = new HashMap<String, String>();
        if (paramsString == null || paramsString.equals("")) {
            return result;
        }
        String[] attributes = paramsString.split("[&]");
        for (String attribute : attributes) {
            String[] attr = attribute.split("[=]");
            if (attr != null && attr.length > 1) {
                result.put(attr[0], attr[1]);
            } else if (attr != null && attr.length == 1) {
                result.put(attr[0], "");
            }
        }
        return result;
    }

    ///用来调用外部的java接口的用法
    public synchronized static Object
    invokeStaticMethod(String className,
                       String methodName,
                       Object[] args,
                       Class... paramTypes) {
        // Unlike the two-argument overload, every failure is logged and turned into null, and a
        // void method also returns null, so null does not tell failure from success. paramTypes
        // must match the declared parameter types for getMethod to find the method, and calls are
        // serialized on the GameUtils class lock.
        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getMethod(methodName, paramTypes);
            return method.invoke(null, args);
        } catch (ClassNotFoundException e) {
            Log.i("GameUtils", className + " Class ClassNotFound", e);
        } catch (IllegalAccessException e) {
            Log.i("GameUtils", className + " " + methodName + " IllegalAccess", e);
        } catch (IllegalArgumentException e) {
            Log.i("GameUtils", className + " " + methodName + " IllegalArgumentException", e);
        } catch (InvocationTargetException e) {
            Log.i("GameUtils", className + " " + methodName + " InvocationTargetException", e);
        } catch (Exception e) {
            Log.i("GameUtils", className + " " + methodName + " Exception", e);
        }
        return null;
    }

    /**
     * Only the OK button invokes the callback, with code 0 and an empty string; Cancel just
     * dismisses. The title is empty.
     */
    public static void showExitDialog(final String message,
                                      final CallbackListener<String> callback) {

        Context context = TelvaToSDK.getContext();
        if (context == null) {
            Log.e("GameUtils.java", "TelvaToSDK未初始化");
            return;
        }
        new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert).setTitle("").setMessage(message)
                .setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface d, final int which) {
                        if (callback != null)
                            callback.callback(0, "");
                    }
                }).setNegativeButton(context.getString(android.R.string.cancel), null).create().show();
    }

    /**
     * Same flow as the two-argument form, but with a caller-supplied title.
     */
    public static void showExitDialog(final String title,
                                      final String message,
                                      final CallbackListener<String> callback) {
        Context context = TelvaToSDK.getContext();
        if (context == null) {
            Log.e("GameUtils.java", "TelvaToSDK未初始化");
            return;
        }
        new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert).setTitle(title).setMessage(message)
                .setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface d, final int which) {
                        if (callback != null)
                            callback.callback(0, "");
                    }
                }).setNegativeButton(context.getString(android.R.string.cancel), null).create().show();
    }

    /**
     * Schedules the package's launch activity through an RTC alarm set to the current time; a null
     * context makes the call a no-op.
     */
    public static void restartApplication(Context context) {
        if (context != null) {
            Log.i("GameUtils", "restarting app");

            Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, mStartActivity,
                    PendingIntent.FLAG_IMMUTABLE);
            AlarmManager mgr = (AlarmManager) context.getSystemService(
                    Context.ALARM_SERVICE
            );
            // relaunch the app once the current process dies
            mgr.set(AlarmManager.RTC, System.currentTimeMillis(), mPendingIntent);
            // Ends the process with status 2, so the alarm has to be set before this line.
            System.exit(2);
        }
    }

    /**
     * Whitespace-only strings count as non-empty.
     */
    public static boolean isEmpty(String str) {
        return (str == null || str.length() <= 0);
    }

    /**
     * Joins entries as key="value" separated by a comma and space, e.g. {a=1, b=2} gives a="1",
     * b="2", in the map's own iteration order; an empty map gives an empty string and quotes in
     * values are not escaped.
     */
    public static String mapToString(Map<String, String> map) {
        StringBuilder builder = new StringBuilder();

        for (Iterator<Map.Entry<String, String>> it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> entry = it.next();
            builder.append(entry.getKey());
            builder.append('=').append('"');
            builder.append(entry.getValue());
            builder.append('"');
            if (it.hasNext()) {
                builder.append(',').append(' ');
            }
        }
        return builder.toString();
    }

    /**
     * Accepts an optional sign, then digits with an optional fraction or a leading dot: "12",
     * "-3.5", "4." and ".5" match, while "", "1e5" and " 1" do not.
     */
    public static boolean isNumeric(String str) {
        String reg = "[+-]?(?:\\d+(?:\\.\\d*)?|\\.\\d+)";

        return str.matches(reg);
    }

    /**
     * Time of the last click accepted by isFastDoubleClick; starts at 0 and is shared by all
     * callers.
     */
    private static long lastClickTime;

    /**
     * 是否是快速点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeDiff = time - lastClickTime;
        // A click within 500 ms of the last accepted one is fast and leaves lastClickTime
        // unchanged, so with clicks at 1000, 1300 and 1600 ms the second is fast (gap 300) and the
        // third is not (gap 600 from 1000). A zero or negative gap is taken as a new click.
        if (0 < timeDiff && timeDiff < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Plain holder pairing a title, stored in titile, with a message.
     */
    public static class DialogMessage {
        public String titile, message;

        public DialogMessage(String title, String msg) {
            this.titile = title;
            this.message = msg;
        }

    }

    /**
     * Receives the arguments of a permission result as forwarded by
     * DispathRemovePermissionsCallback.
     */
    public interface PermissionsCallback {
        void callback(int requestCode, String[] permissions, int[] grantResults);
    }

    /**
     * Listeners in registration order, with no duplicates by equals; access is not synchronized.
     */
    private static ArrayList<PermissionsCallback> _onPermissionsCallbacks = new ArrayList<>();

    /**
     * A listener already in the list is ignored, so each one is called at most once per dispatch.
     */
    public static void AddPermissionsCallback(PermissionsCallback callback) {
        if (!_onPermissionsCallbacks.contains(callback)) {
            _onPermissionsCallbacks.add(callback);
        }
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public static void RemovePermissionsCallback(PermissionsCallback callback) {
        if (_onPermissionsCallbacks.contains(callback)) {
            _onPermissionsCallbacks.remove(callback);
        }
    }

    /**
     * Forwards one permission result, unchanged, to each listener in registration order; null
     * entries are skipped and the outer catch keeps the method from ever throwing.
     */
    public static void DispathRemovePermissionsCallback(int requestCode,
                                                        String[] permissions,
                                                        int[] grantResults) {
        try {
            // Each callback's exception is swallowed so that later callbacks still run. The loop
            // walks a copy, so a callback may remove itself without the next one being skipped.
            ArrayList<PermissionsCallback> callbacks = new ArrayList<>(_onPermissionsCallbacks);
            for (int i = 0; i < callbacks.size(); i++) {
                try {
                    PermissionsCallback c = callbacks.get(i);
                    if (c != null) {
                        c.callback(requestCode, permissions, grantResults);
                    }
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {

        }
    }
}
