/*
 * Checks initialization through TelvaToUnityWrapper. With the test activity it is expected to
 * select TelvaToSDKG8u, mark it inited and answer only "init 0|". With a null activity no callback
 * is recorded even after idle(), and TelvaToScriptWrapper.getInstance() stays null.
 */
package com.telvato.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sum.lihuo.WsdkManger;
import com.telvato.SdkTestBase;
import com.telvato.sdk.TelvaToSDK;
import com.telvato.sdk.g8u.TelvaToSDKG8u;

import java.util.Arrays;

import org.junit.Test;

public class InitializationTest extends SdkTestBase {

	@Test
	public void initializationPicksTheChannelSdkAndAnswersZero() {
		initialize();
		assertTrue(TelvaToSDK.getSDK() instanceof TelvaToSDKG8u);
		assertTrue(TelvaToSDK.getSDK().isInited());
		assertEquals(Arrays.asList("init 0|"), calls);
	}

	@Test
	public void initializationWithoutAnActivityDoesNothing() throws Exception {
		TelvaToUnityWrapper.initialization(null, (code, data) -> calls.add("init " + code));
		idle();
		assertTrue(calls.isEmpty());
		assertNull(TelvaToScriptWrapper.getInstance());
	}
}
