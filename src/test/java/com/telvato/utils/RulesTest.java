package com.telvato.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telvato.SdkTestBase;
import com.telvato.sdk.TelvaToSDK;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** The GameUtils rules the jobs rest on, LogLevel, and getSDK's choice of class. */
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
		assertEquals(Map.of("a", "2", "b", "", "c", "", "d", "x"), GameUtils.getURLParams("a=1&b&c=&d=x=y&a=2"));
	}

	@Test
	public void mapToStringQuotesValuesInOrder() {
		Map<String, String> map = new LinkedHashMap<>();
		assertEquals("", GameUtils.mapToString(map));
		map.put("a", "1");
		map.put("b", "2");
		assertEquals("a=\"1\", b=\"2\"", GameUtils.mapToString(map));
	}

	@Test
	public void isNumericMatchesWholeDecimals() {
		for (String yes : new String[] { "12", "-3.", ".5", "+0.25" }) {
			assertTrue(yes, GameUtils.isNumeric(yes));
		}
		for (String no : new String[] { "", ".", "1e3", "1.2.3", " 1" }) {
			assertFalse(no, GameUtils.isNumeric(no));
		}
	}

	@Test
	public void fastDoubleClickIsTimedFromTheFirstAcceptedClick() throws Exception {
		assertFalse(GameUtils.isFastDoubleClick());
		Thread.sleep(300);
		assertTrue(GameUtils.isFastDoubleClick());
		Thread.sleep(250);
		assertFalse(GameUtils.isFastDoubleClick());
	}

	@Test
	public void logLevelFromValue() {
		assertEquals(LogLevel.WARN, LogLevel.fromValue(1));
		assertEquals(LogLevel.DEBUG, LogLevel.fromValue(2));
		assertEquals(LogLevel.ERROR, LogLevel.fromValue(0));
		assertEquals(LogLevel.ERROR, LogLevel.fromValue(-4));
	}

	@Test
	public void getSdkFallsBackToTheBaseClassWithoutAChannel() {
		Activity other = Robolectric.setupActivity(NoChannelActivity.class);
		assertTrue(GameUtils.loadProperties(other).isEmpty());
		TelvaToSDK sdk = TelvaToSDK.getSDK(other);
		assertSame(TelvaToSDK.class, sdk.getClass());
		assertSame(sdk, TelvaToSDK.getSDK(activity));
	}

	@Test
	public void getSdkLogsAWrongArgumentType() {
		TelvaToSDK.setContext(activity);
		assertNull(TelvaToSDK.getSDK(42));
		assertTrue(ShadowLog.getLogsForTag("TelvaToSDK").stream().anyMatch(l -> l.msg.equals("初始化SDK失败 参数类型错误")));
	}
}
