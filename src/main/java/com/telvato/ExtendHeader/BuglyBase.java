/*
 * Serves as both a do-nothing default and a loader for one process-wide reporter object.
 * CreateBugly reads the properties from GameUtils; when bugly.class names an existing class and
 * bugly.id is non-empty, it calls that class's static getInstance by reflection, stores the result
 * in the shared _instance and calls init on it. Later callers reach that object through
 * instance(). Every instance method here only logs its name, or does nothing in postException's
 * case, so a subclass supplies the real behavior by overriding them.
 */
package com.telvato.ExtendHeader;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.telvato.utils.GameUtils;

import java.util.Properties;

public class BuglyBase {

    /**
     * Set only by CreateBugly. It stays null when the config is missing, disabled or the
     * reflective call fails. Once set, later CreateBugly calls return at once.
     */
    private static BuglyBase _instance;
    private static String TAG = "BuglyBase";

    /**
     * Returns a new object on every call and never touches _instance.
     */
    public static synchronized BuglyBase getInstance() {
        return new BuglyBase();
    }

    public static synchronized void CreateBugly(Activity context) {

        // Because the method is synchronized, this check-then-assign runs once per success. A
        // failed attempt leaves _instance null, so the next call tries again.
        if (_instance != null)
            return;

        Properties props = GameUtils.loadProperties(context);
        if (props==null){
            return;
        }
        String clsName = props.getProperty("bugly.class");
        String buglyId = props.getProperty("bugly.id");
        Log.e("BuglyHeader", "BuglyHeader clsName:" + clsName);

        // The literal value false turns the reporter off without a toast. An enabled class with a
        // missing or empty id is shown to the user as an error.
        if (clsName == null || clsName.equals("false")) {
            return;
        }

        if (buglyId == null || buglyId.length() == 0) {
            Toast.makeText(context, "BuglyHeader 错误 buglyId null", Toast.LENGTH_LONG).show();
            return;
        }

        // 判断类是否存在
        if (GameUtils.classIsExist(clsName)) {
            try {
                // If getInstance returns something that is not a BuglyBase, the cast throws and
                // the catch below logs it, leaving _instance null. Debug mode is passed as false.
                _instance = (BuglyBase) GameUtils.invokeStaticMethod(clsName, "getInstance");
                _instance.init(context, buglyId, false);
            } catch (Exception e) {
                Log.e("BuglyHeader", "BuglyHeader CreateBugly失败! 请在BuglyBase的实现类里加入 getInstance方法", e);
            }
        } else {
            Toast.makeText(context, "BuglyHeader 错误", Toast.LENGTH_LONG).show();
            Log.e("BuglyHeader", "BuglyHeader CreateBugly失败! 请在channel.properties文件中添加配置");
        }

    }

    /**
     * Returns null until CreateBugly has succeeded, so callers must check for null.
     */
    public static BuglyBase instance() {
        if (null == _instance) {
            return null;
        }
        return _instance;
    }

    /**
     * 初始化函数
     *
     * @param context
     * @param isDebug 是否调试模式
     */
    public void init(Activity context, String buglyAppid, boolean isDebug) {
        Log.e(TAG, "init");
    }

    /**
     * 设置角色ID
     *
     * @param id     角色ID
     * @param server 区服ID
     */
    public void setRoleId(Activity context, String id, String server) {
        Log.e(TAG, "setRoleId");
    }

    /**
     * app 信息
     *
     * @param appId
     */
    public void initAppInfo(Activity context, String appId, String channel, String version, String op, Boolean debug, Boolean test) {
        Log.e(TAG, "initAppInfo");
    }

    /**
     * 设置用户id
     *
     * @param accountId
     */
    public void setAccountId(Activity context, String accountId) {
        Log.e(TAG, "setAccountId");
    }

    /**
     * 设置设备信息
     *
     * @param deviceId
     */
    public void setDevice(Activity context, String deviceId, String deviceModel) {
        Log.e(TAG, "setDevice");
    }

    /**
     * 设置自定义信息
     */
    public void putUserData(Activity context, String key, String value) {
        Log.e(TAG, "putUserData");
    }

    /**
     * 设置自定义sdkInfo
     *
     * @param jsonStr
     */
    public void setMap(String jsonStr) {
        Log.e(TAG, "setMap");
    }

    /***
     * 发送异常信息
     */
    public void postException(Activity context, int type, String errorType, String errorMsg, String stack, String message) {

    }
}
