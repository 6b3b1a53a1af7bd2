/*
 * STAND-IN for the lihuo channel SDK's Application (not rebuilt here): a plain Application.
 */
package com.sum.lihuo;

import android.app.Application;

public class WSdkApplication extends Application {
}
