/*
 * Checks how a command reports failures to its listener and how a leftover pay range is resent.
 * The listener adds each SkyOnError code to errors, and adds 0 for a completion, so errors lists
 * outcomes in order. CmdStatisticsEx either sends through doEvent to SkyServer or is fed a reply
 * directly through onCompleted. The last test rebuilds the SDK twice to show that the saved exit
 * range is reported on each initialize and cleared only once the server takes it.
 */
package com.lorravel.skylinesdk;

import android.content.SharedPreferences;

import com.lorravel.skylinesdk.pay.listener.SkyOnPayOrderRecordListener;
import com.lorravel.skylinesdk.protocol.command.impl.CmdStatisticsEx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import standin.SkyServer;
import standin.StartedAppTest;

import static org.junit.Assert.assertEquals;

/** Error paths of the SKY protocol and the leftover pay-record range. */
public class SkyProtocolTest extends StartedAppTest {
	private final List<Integer> errors = new ArrayList<Integer>();
	private final SkyOnPayOrderRecordListener listener = new SkyOnPayOrderRecordListener() {
		@Override
		public void SkyOnError(int errCode) {
			errors.add(errCode);
		}

		@Override
		public void SkyOnComplete(String responseStr, JSONObject data) {
			// A completion is recorded as 0, so successes and error codes share one list.
			errors.add(0);
		}
	};

	@Before
	public void gameStartsTheSdk() {
		SkyGameSDK.getInstance(activity, false);
	}

	@Test
	public void serverErrorCodeReachesOnError() throws Exception {
		// An empty event with null data still reaches the server, as event "" with empty data. The
		// server's answer reaches SkyOnError as -2.
		new CmdStatisticsEx(listener).doEvent("", null);
		device.settle();

		assertEquals(Arrays.asList("initialize {}", "statisticsevent {\"event\":\"\",\"data\":{}}"), SkySessionTest.commands());
		assertEquals(Arrays.asList(-2), errors);
	}

	@Test
	public void replyWithoutCodeOrNotJsonIsACommunicationError() {
		// Neither reply yields a result: the first is JSON without a code, the second is not JSON.
		// Both end in 9002 without any network call.
		new CmdStatisticsEx(listener).onCompleted("{\"msg\":\"ok\",\"result\":{}}");
		new CmdStatisticsEx(listener).onCompleted("<html>busy</html>");

		assertEquals(Arrays.asList(9002, 9002), errors);
	}

	@Test
	public void unreachableServerIsANetworkError() throws Exception {
		// The server is restarted in finally, so later tests find it running even if this one
		// fails.
		SkyServer.INSTANCE.stop();
		try {
			new CmdStatisticsEx(listener).doEvent("onpause", null);
			device.settle();
		} finally {
			SkyServer.INSTANCE.start();
		}
		assertEquals(Arrays.asList(9001), errors);
	}

	@Test
	public void leftoverPayRangeIsReportedAndClearedOnlyWhenTheServerTookIt() throws Exception {
		SharedPreferences exit = activity.getSharedPreferences("exit", 0);
		exit.edit().putString("start", "o1").putString("end", "").commit();
		set("com.lorravel.skylinesdk.SkyGameSDK.instance", null);
		SkyGameSDK.getInstance(activity, false).initialize();
		device.settle();
		// The report with an empty end is sent, but the range survives it.
		assertEquals("o1", exit.getString("start", ""));

		exit.edit().putString("end", "o9").commit();
		set("com.lorravel.skylinesdk.SkyGameSDK.instance", null);
		SkyGameSDK.getInstance(activity, false).initialize();
		device.settle();

		List<String> reports = new ArrayList<String>();
		for (String command : SkySessionTest.commands()) {
			if (command.contains("inner_payrecordhistory")) {
				reports.add(command);
			}
		}
		// Both initializes sent the report, each with the values saved at that moment, and only
		// the second left start and end empty.
		assertEquals(Arrays.asList("statisticsevent {\"event\":\"inner_payrecordhistory\",\"data\":{\"start\":\"o1\",\"end\":\"\"}}",
				"statisticsevent {\"event\":\"inner_payrecordhistory\",\"data\":{\"start\":\"o1\",\"end\":\"o9\"}}"), reports);
		assertEquals("", exit.getString("start", ""));
		assertEquals("", exit.getString("end", ""));
	}
}
