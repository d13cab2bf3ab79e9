/*
 * Checks that DebugHelper and MemoryInfo log nothing while IS_DEBUG is false. Once it is set, each
 * level logs under its tag at the matching priority, and CUR_FUNC names the calling method. The
 * two heap calls together log four lines.
 */
package co.kr.belnoza.lib.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import co.kr.belnoza.lib.info.MemoryInfo;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugHelperTest {

	@After
	public void tearDown() {
		// IS_DEBUG is a static shared by every test in the JVM, so it is switched back off after
		// each one.
		DebugHelper.IS_DEBUG = false;
	}

	private void logEveryLevel() {
		DebugHelper.v("game", "v");
		DebugHelper.i("game", "i");
		DebugHelper.d("game", "d");
		DebugHelper.w("game", "w");
		DebugHelper.e("game", "e");
		DebugHelper.CUR_FUNC();
		MemoryInfo.logVMHeap();
		MemoryInfo.logNativeHeap();
	}

	@Test
	public void logsEveryLevelAndTracesCallsOnlyWhenSwitchedOn() {
		logEveryLevel();
		assertTrue(ShadowLog.getLogsForTag("game").isEmpty());
		assertTrue(ShadowLog.getLogsForTag("MemoryInfo").isEmpty());

		DebugHelper.IS_DEBUG = true;
		logEveryLevel();

		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("game");
		assertEquals(5, logs.size());
		int[] levels = { Log.VERBOSE, Log.INFO, Log.DEBUG, Log.WARN, Log.ERROR };
		// The entries must keep the order v, i, d, w, e, matching the calls in logEveryLevel.
		for (int i = 0; i < levels.length; i++)
			assertEquals(levels[i], logs.get(i).type);
		assertEquals("[ DEBUG_V ] -- v", logs.get(0).msg);
		// Unlike the other levels, the error message starts with the caller's line number.
		assertTrue(logs.get(4).msg.startsWith("[ DEBUG_E ] -- [Line = "));
		// The trace names the caller, not DebugHelper.
		assertTrue(ShadowLog.getLogsForTag("CUR_FUNC").get(0).msg.startsWith("[DEBUG_DebugHelperTest.java][logEveryLevel]"));

		List<ShadowLog.LogItem> heap = ShadowLog.getLogsForTag("MemoryInfo");
		// Only the second and fourth lines are checked, for the max : and heap : figures.
		assertEquals(4, heap.size());
		assertTrue(heap.get(1).msg.contains("max : "));
		assertTrue(heap.get(3).msg.contains("heap : "));
	}
}
