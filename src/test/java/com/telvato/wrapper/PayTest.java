/*
 * Exercises both pay entry points after init, login and a role report, recording answers as
 * "code|orderId": 0 paid, 1 failed or unpaid, 2 cancelled. A pay is expected to pass the order
 * server and the pre-pay sign before WsdkManger.pay logs the final order as a "pay: " line. A pay
 * within 500 ms of the previous one is expected to be ignored, hence the sleeps between calls.
 */
package com.telvato.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dralevex.sdk.SDKAdpater;
import com.dralevex.sdk.beans.OrderInfo;
import com.sum.lihuo.WsdkManger;
import com.telvato.SdkTestBase;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Both pay calls: the order server, the pre-pay sign, the billing stand-in, and the checks. */
public class PayTest extends SdkTestBase {
	private static final String ROLE = "{\"type\":2,\"account\":\"alice\",\"roleId\":\"r1\",\"roleName\":\"Hero\","
			+ "\"roleLevel\":\"10\",\"zoneId\":\"1\",\"zoneName\":\"S1\"}";

	/**
	 * Waits for the init and login answers, then clears them so that only pay answers remain.
	 */
	private void ready(String role) throws Exception {
		initialize();
		login("alice");
		waitForCalls(2);
		calls.clear();
		TelvaToUnityWrapper.setChannelStatistics(role);
		idle();
	}

	private void pay(String orderId, String itemName, String unitPrice, int count) {
		TelvaToUnityWrapper.pay(orderId, "r1", "Hero", "7", itemName, unitPrice, count, "{}",
				(code, data) -> calls.add(code + "|" + data));
	}

	/**
	 * Keeps WsdkManger's "pay: " lines, each listing the PayInfor fields in insertion order.
	 * payLog reduces them to the last line, or "" if there is none.
	 */
	private static List<String> payLogs() {
		return ShadowLog.getLogsForTag("WsdkManger").stream().filter(l -> l.msg.startsWith("pay: "))
				.map(l -> l.msg).collect(Collectors.toList());
	}

	private static String payLog() {
		return payLogs().stream().reduce("", (a, b) -> b);
	}

	@Test
	public void itemizedPayReachesTheBillingStandInAndIsPaid() throws Exception {
		ready(ROLE);
		WsdkManger.nextPayment(WsdkManger.PayOutcome.PAID);
		pay("order-1", "60 钻石&礼包=1", "6", 3);
		waitForCalls(1);
		assertEquals(Arrays.asList("0|order-1"), calls);
		String order = payLog();
		// nextPayment applies to this one payment only. The amount 18.00 is unit price 6 times
		// count 3, the item name arrives unchanged with its & and =, and the sign has the 32 hex
		// digits of prePaySign's MD5.
		assertTrue(order, order.contains("amount=18.00") && order.contains("goodsName=60 钻石&礼包=1,")
				&& order.contains("count=3") && order.matches(".*sign=[0-9a-f]{32}.*"));
	}

	@Test
	public void stringPayAnswersUnpaidByDefaultAndCancelledWhenSet() throws Exception {
		ready(ROLE);
		TelvaToUnityWrapper.pay("orderId=order-2&itemName=gem&itemUnitPrice=1&itemCount=2",
				(code, data) -> calls.add(code + "|" + data));
		waitForCalls(1);
		// The 500 ms pause keeps the second pay out of the repeat window. The default unpaid
		// outcome answers 1, and cancelled answers 2.
		Thread.sleep(500);
		WsdkManger.nextPayment(WsdkManger.PayOutcome.CANCELLED);
		TelvaToUnityWrapper.pay("orderId=order-3&itemName=gem&itemUnitPrice=1&itemCount=1",
				(code, data) -> calls.add(code + "|" + data));
		waitForCalls(2);
		assertEquals(Arrays.asList("1|order-2", "2|order-3"), calls);
	}

	@Test
	public void payBeforeLoginOnlyToasts() throws Exception {
		initialize();
		TelvaToUnityWrapper.setChannelStatistics(ROLE);
		pay("order-4", "gem", "6", 1);
		// Before login only the toast is expected. The later sleep and idle give any stray
		// callback time to arrive before calls is checked.
		waitFor(() -> "请先登录！".equals(ShadowToast.getTextOfLatestToast()));
		Thread.sleep(200);
		idle();
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		assertTrue(calls.toString(), calls.size() == 1 && calls.get(0).startsWith("init"));
	}

	@Test
	public void overlappingPaysEachPayTheirOwnOrder() throws Exception {
		ready(ROLE);
		pay("order-10", "gem", "6", 1);
		Thread.sleep(600);
		pay("order-11", "gem", "6", 1);
		Thread.sleep(600);
		waitForCalls(2);
		// Pulls the cpOrderID out of each log line. The 600 ms gaps keep both pays outside the
		// repeat window, so two distinct orders are expected.
		List<String> orders = payLogs().stream().map(l -> l.replaceAll(".*cpOrderID=(\\w+).*", "$1"))
				.collect(Collectors.toList());
		assertTrue(orders.toString(), orders.size() == 2 && !orders.get(0).equals(orders.get(1)));
	}

	@Test
	public void payWithoutMoneyEndsWithoutACallback() throws Exception {
		ready(ROLE);
		// An OrderInfo with no fields set goes straight to SDKAdpater and must end without any
		// callback.
		SDKAdpater.getInstance().pay(new OrderInfo(), activity);
		idle();
		assertEquals(Arrays.asList(), calls);
	}

	@Test
	public void secondTapWithin500msIsIgnored() throws Exception {
		ready(ROLE);
		pay("order-5", "gem", "6", 1);
		Thread.sleep(50);
		pay("order-6", "gem", "6", 1);
		waitForCalls(1);
		Thread.sleep(300);
		idle();
		// Only order-5 is answered, with 1 (unpaid by default); the second tap 50 ms later gets no
		// callback.
		assertEquals(Arrays.asList("1|order-5"), calls);
	}

	@Test
	public void signServerRefusalToastsItsMessageAndFails() throws Exception {
		ready(ROLE);
		pay("order-7", "gem", "0", 1);
		waitForCalls(1);
		assertEquals(Arrays.asList("1|order-7"), calls);
		// Unit price 0 gives amount "0.00", which prePaySign refuses as non-positive. Its msg
		// becomes the toast and the pay answers 1.
		assertEquals("金额无效 0.00", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void orderServerWithoutAnOrderFails() throws Exception {
		ready(ROLE.replace("\"roleId\":\"r1\",", ""));
		pay("order-8", "gem", "6", 1);
		waitForCalls(1);
		Thread.sleep(500);
		// order-8 fails because the role lacks roleId and the order server refuses a missing
		// field. Once the server is stopped, order-9 also fails and leaves the 获取订单失败 toast.
		server.stop();
		pay("order-9", "gem", "6", 1);
		waitForCalls(2);
		assertEquals(Arrays.asList("1|order-8", "1|order-9"), calls);
		assertEquals("获取订单失败", ShadowToast.getTextOfLatestToast());
	}
}
