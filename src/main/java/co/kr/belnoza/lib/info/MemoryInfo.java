/*
 * Writes one-line summaries of the Java heap (from Runtime) and the native heap (from
 * android.os.Debug) to the info log in mebibytes, each after a banner line.
 */
package co.kr.belnoza.lib.info;

import android.os.Debug;

import co.kr.belnoza.lib.helper.DebugHelper;

public class MemoryInfo {
	
	private static final String TAG_CLASS = "MemoryInfo";

	/**
	 * Reports the heap ceiling (maxMemory), the heap size currently reserved (totalMemory) and the
	 * unused part of it (freeMemory). The values are held as floats so the format prints two
	 * decimals.
	 */
	public static void logVMHeap() {
	    float freeSize = 0L;
	    float totalSize = 0L;
	    float maxSize = -1L;
	    Runtime info = Runtime.getRuntime();
	    freeSize = info.freeMemory();
	    totalSize = info.totalMemory();
	    maxSize = info.maxMemory();
	    DebugHelper.i(TAG_CLASS, "######################## VM HEAP ########################");
	    // Dividing by 1048576 (1024 × 1024) gives MiB, so 268435456 bytes prints as 256.00m.
	    DebugHelper.i(TAG_CLASS, String.format("max : %.2fm, total : %.2fm, free : %.2fm", (maxSize / 1048576F), (totalSize / 1048576F), (freeSize / 1048576F) ) );
	    
	}
	
	/**
	 * Same layout as logVMHeap, for the native heap: heap size, bytes allocated and bytes free,
	 * each divided by 1048576.
	 */
	public static void logNativeHeap() {
	    float freeSize = 0L;
	    float allocSize = 0L;
	    float heapSize = -1L;
	    freeSize = Debug.getNativeHeapFreeSize();
	    allocSize = Debug.getNativeHeapAllocatedSize();
	    heapSize = Debug.getNativeHeapSize();
	    DebugHelper.i(TAG_CLASS, "######################## NATIVE HEAP ########################");
	    DebugHelper.i(TAG_CLASS, String.format("heap : %.2fm, alloc : %.2fm, free : %.2fm", ( heapSize / 1048576F), (allocSize / 1048576F), (freeSize / 1048576F) ) );
	}

}
