/*
 * Uses the channel library's WSdkApplication as this package's application class and adds nothing
 * to it.
 */
package com.dralevex.sdk;

import com.sum.lihuo.WSdkApplication;

public class ChannelApplication extends WSdkApplication {
}
