package com.dralevex.sdk.interfaces;

import com.dralevex.sdk.beans.FcmInfo;

/**
 * Answer of the real-name (anti-addiction) check.
 */
public interface IFcmCallback {
	void onSuccess(FcmInfo fcmInfo);
}
