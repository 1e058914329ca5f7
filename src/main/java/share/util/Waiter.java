package share.util;

/**
 * 线程同步等待的工具类. 每次线程同步的时候, 由于需要一个object让两个线程同步, 而且需要知道操作是否完成 <br>
 * 
 * 为了简化同步逻辑，可以将两个线程同步的一个辅助代码封装, 主要一些常用的操作
 * 
 * @param <T> 代表要传递的类型
 */
public class Waiter<T>
{
	/**
	 * Public fields bypass the lock; use the synchronized methods across threads.
	 */
	public T object = null;
	public boolean complete = false;
	
	/**
	 * 取得对象
	 * 
	 * @return 对象
	 */
	public synchronized T getObject()
	{
		return object;
	}
	
	/**
	 * 判断线程是否完成
	 * 
	 * @return 如果线程完成, 返回true, 反正为false
	 */
	public synchronized boolean isComplete()
	{
		return complete;
	}
	
	/**
	 * 将线程设置为完成
	 * 
	 * @param object 对象
	 */
	public synchronized void setObject(T object)
	{
		this.object = object;
		complete = true;
		notifyAll();
	}
	
	/**
	 * 等待对象, 直到完成为止
	 * 
	 * @return 对象
	 */
	public synchronized T waitObject()
	{
		return waitObject(0);
	}
	
	/**
	 * 等待对象, 最大等待maxWaitMillis毫秒; 为0时一直等待
	 * 
	 * @param maxWaitMillis 等待的时间
	 * @return 对象
	 */
	public synchronized T waitObject(int maxWaitMillis)
	{
		long m1 = System.currentTimeMillis();
		
		for (;;)
		{
			// An interrupt restores the interrupt flag and ends the wait.
			try
			{
				if ( complete ) break;
				
				if ( maxWaitMillis == 0 )
				{
					// With no limit, waits in 100 ms slices and rechecks complete, so spurious
					// wakeups are harmless.
					wait(100);
				}
				else
				{
					// The remaining time is recomputed on each pass; a negative limit returns at
					// once.
					long t = maxWaitMillis - (System.currentTimeMillis() - m1);
					if ( t > 0 )
					{
						wait(t);
					}
					else
					{
						break;
					}
				}
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
				break;
			}
		}
		// After a timeout this may be null; check isComplete to tell a timeout from a null result.
		return object;
	}
}
