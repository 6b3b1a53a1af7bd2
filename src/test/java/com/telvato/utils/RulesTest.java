/*
 * Pins down the small rules that the SDK calls rest on, each by worked inputs and outputs, and the
 * way TelvaToSDK.getSDK chooses its class from the activity's package. Tests that need a context
 * set TelvaToSDK's context to the base activity first, because the dialog and toast helpers take
 * it from there.
 */
package com.telvato.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import com.telvato.SdkTestBase;
import com.telvato.sdk.TelvaToSDK;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The GameUtils and ToastUtil rules and helpers the SDK calls rest on, LogLevel, and getSDK's choice of class. */
public class RulesTest extends SdkTestBase {

	/** An activity whose package holds no res/raw/channel. */
	public static class NoChannelActivity extends Activity {
		@Override
		public String getPackageName() {
			return "com.example.nochannel";
		}
	}

	@Test
	public void urlParamsSplitPairs() {
		assertTrue(GameUtils.getURLParams(null).isEmpty());
		assertTrue(GameUtils.getURLParams("").isEmpty());
		// Pairs split on "&", and each pair splits on "=" with only the first two pieces used, so
		// "d=x=y" gives "x"; a key with no value or with an empty value gives "", and a repeated
		// key keeps its last value, 2.
		assertEquals(Map.of("a", "2", "b", "", "c", "", "d", "x"), GameUtils.getURLParams("a=1&b&c=&d=x=y&a=2"));
	}

	@Test
	public void mapToStringQuotesValuesInOrder() {
		Map<String, String> map = new LinkedHashMap<>();
		assertEquals("", GameUtils.mapToString(map));
		map.put("a", "1");
		map.put("b", "2");
		// Values are wrapped in double quotes and pairs are joined by ", " in the map's iteration
		// order; an empty map gives "".
		assertEquals("a=\"1\", b=\"2\"", GameUtils.mapToString(map));
	}

	@Test
	public void isNumericMatchesWholeDecimals() {
		// A match needs an optional sign, digits and at most one point, with digits on at least
		// one side of it; an exponent or a space fails.
		for (String yes : new String[] { "12", "-3.", ".5", "+0.25" }) {
			assertTrue(yes, GameUtils.isNumeric(yes));
		}
		for (String no : new String[] { "", ".", "1e3", "1.2.3", " 1" }) {
			assertFalse(no, GameUtils.isNumeric(no));
		}
	}

	@Test
	public void fastDoubleClickIsTimedFromTheFirstAcceptedClick() throws Exception {
		// The window is timed from the accepted click at the start: 300 ms later is still too
		// fast, while 550 ms after it the click is accepted again.
		assertFalse(GameUtils.isFastDoubleClick());
		Thread.sleep(300);
		assertTrue(GameUtils.isFastDoubleClick());
		Thread.sleep(250);
		assertFalse(GameUtils.isFastDoubleClick());
	}

	@Test
	public void propertyAndReflectionHelpers() throws Exception {
		File file = File.createTempFile("channel", ".properties");
		Files.writeString(file.toPath(), "sdk.channel=lihuo\n");
		assertEquals("lihuo", GameUtils.getProperties(file.getPath()).getProperty("sdk.channel"));
		// A missing file gives null rather than an exception.
		assertNull(GameUtils.getProperties(file.getPath() + ".missing"));
		assertTrue(GameUtils.classIsExist(TelvaToSDK.class.getName()));
		assertFalse(GameUtils.classIsExist("com.telvato.Missing"));
		assertSame(TelvaToSDK.getInstance(), GameUtils.invokeStaticMethod(TelvaToSDK.class.getName(), "getInstance"));
		assertThrows(ClassNotFoundException.class, () -> GameUtils.invokeStaticMethod("com.telvato.Missing", "x"));
		assertEquals("7", GameUtils.invokeStaticMethod("java.lang.String", "valueOf", new Object[] { 7 }, int.class));
		// With an argument array, a missing class gives null, while the two-argument form throws
		// ClassNotFoundException.
		assertNull(GameUtils.invokeStaticMethod("com.telvato.Missing", "x", new Object[0]));
	}

	@Test
	public void deviceHelpersDialogsAndToasts() {
		TelvaToSDK.setContext(activity);
		assertFalse(GameUtils.isLandscape(activity));
		assertTrue(GameUtils.isNetworkAvailable(activity));
		// The positive button of the titled exit dialog reports code 0 with empty data, and
		// cancelling the untitled one reports nothing, so calls holds one entry.
		GameUtils.showExitDialog("退出", "是否退出?", (code, data) -> calls.add(code + "|" + data));
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		GameUtils.showExitDialog("是否退出?", (code, data) -> calls.add("cancelled " + code));
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(List.of("0|"), calls);
		ToastUtil.showShort("hi");
		assertEquals("hi", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logLevelFromValue() {
		// 1 maps to WARN and 2 to DEBUG, while 0 and negative values fall to ERROR.
		assertEquals(LogLevel.WARN, LogLevel.fromValue(1));
		assertEquals(LogLevel.DEBUG, LogLevel.fromValue(2));
		assertEquals(LogLevel.ERROR, LogLevel.fromValue(0));
		assertEquals(LogLevel.ERROR, LogLevel.fromValue(-4));
	}

	@Test
	public void getSdkFallsBackToTheBaseClassWithoutAChannel() {
		// Its package holds no channel resource, so loadProperties is empty and getSDK builds the
		// base TelvaToSDK; a later getSDK call with another activity returns that same object.
		Activity other = Robolectric.setupActivity(NoChannelActivity.class);
		assertTrue(GameUtils.loadProperties(other).isEmpty());
		TelvaToSDK sdk = TelvaToSDK.getSDK(other);
		assertSame(TelvaToSDK.class, sdk.getClass());
		assertSame(sdk, TelvaToSDK.getSDK(activity));
	}

	@Test
	public void getSdkLogsAWrongArgumentType() {
		TelvaToSDK.setContext(activity);
		// An argument that is not a context gives null and logs a line under the TelvaToSDK tag.
		assertNull(TelvaToSDK.getSDK(42));
		assertTrue(ShadowLog.getLogsForTag("TelvaToSDK").stream().anyMatch(l -> l.msg.equals("初始化SDK失败 参数类型错误")));
	}
}
