/*
 * Builds java.util.concurrent executors and NamedTimer instances whose threads are named through
 * Guava's ThreadFactoryBuilder. Each method creates a fresh ThreadFactory from the given format
 * and passes it to the matching Executors factory or NamedTimer constructor, so no state is shared
 * between calls.
 */
package share.threading;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import timer.NamedTimer;

public class ExecutorUtil {

	public static ExecutorService newCachedThreadPoolExecutor(String nameFormat) {
		// setNameFormat treats the string as a String.format pattern filled with a per-factory
		// thread counter, so "worker-%d" names threads worker-0, worker-1 and so on, while a
		// format without %d gives every thread the same name; a malformed pattern fails here
		// rather than when a thread starts.
		ThreadFactory factory = new ThreadFactoryBuilder().setNameFormat(nameFormat).build();
		return Executors.newCachedThreadPool(factory);
	}
	
	public static ExecutorService newFixedThreadPoolExecutor(int size, String nameFormat) {
		ThreadFactory factory = new ThreadFactoryBuilder().setNameFormat(nameFormat).build();
		return Executors.newFixedThreadPool(size,factory);
	}
	
	public static ScheduledExecutorService newScheduledExecutor(int size, String nameFormat) {
		ThreadFactory factory = new ThreadFactoryBuilder().setNameFormat(nameFormat).build();
		return Executors.newScheduledThreadPool(size,factory);
	}
	
	public static ExecutorService newSingleThreadExecutor(String nameFormat) {
		ThreadFactory factory = new ThreadFactoryBuilder().setNameFormat(nameFormat).build();
		return Executors.newSingleThreadExecutor(factory);
	}
	
	public static ScheduledExecutorService newSingleThreadScheduledExecutor(String nameFormat) {
		ThreadFactory factory = new ThreadFactoryBuilder().setNameFormat(nameFormat).build();
		return Executors.newSingleThreadScheduledExecutor(factory);
	}
	
	/**
	 * namePrefix is used as the whole name format, exactly as nameFormat is in the executor
	 * methods above.
	 */
	public static NamedTimer newTimer(String namePrefix){
		ThreadFactory factory = new ThreadFactoryBuilder().setNameFormat(namePrefix).build();
		NamedTimer timer = new NamedTimer(factory, 100L, TimeUnit.MILLISECONDS);
		return timer;
	}
	
	public static NamedTimer newTimer(String namePrefix,int executors){
		ThreadFactory factory = new ThreadFactoryBuilder().setNameFormat(namePrefix).build();
		// Unlike the one-argument overload, this passes null as the second constructor argument
		// and forwards the executors count, with the same 100 millisecond value.
		NamedTimer timer = new NamedTimer(factory,null, 100L, TimeUnit.MILLISECONDS,executors);
		return timer;
	}
	
}
