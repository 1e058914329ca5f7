/*
 * Sends a value only to observers registered before the latest setValue. observe wraps each
 * observer in a wrapper that records when it subscribed, and setValue records the event time
 * before it dispatches. The wrapper passes a value on only when the event time is later than its
 * own subscription time. A late subscriber therefore skips the value replayed to it on
 * subscription but still receives values set afterwards.
 */
package com.privovio.cunstomgroup.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.util.Calendar
import java.util.Locale

/**
 * 僅發生[call]前的訂閱者可通知訊息，在[call]之後的才訂閱的訂閱者則不會收到通知
 */
abstract class NotifyOnlyBeforeObserverLiveEvent<T : Any?> : LiveData<T>() {
    private var eventOccurTime: Calendar = Calendar.getInstance(Locale.TAIWAN)  // 記錄事件發生(call method)時間

    /**
     * 只有在[call] 方法事件發生前的訂閱者才能收到通知，在[call]之後的訂閱者則不會持續收到通知
     */
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, object : Observer<T> {
            private val initCalendar = Calendar.getInstance(Locale.TAIWAN) // 訂閱者訂閱此Event(observer)的時間
            override fun onChanged(t: T) {
                // Calendar compares millisecond times, so an event in the same millisecond as the
                // subscription is not forwarded.
                if (eventOccurTime.after(initCalendar)) {
                    observer.onChanged(t)
                }
            }
        })
    }

    /**
     * 呼叫觸發時間，只有在此方法觸發前的訂閱者Observers才可收到通知
     */
    @MainThread
    override fun setValue(t: T) {
        eventOccurTime = Calendar.getInstance(Locale.TAIWAN)
        super.setValue(t)
    }

    /**
     * Fires the event with a null value, for events that carry no data.
     */
    fun call() {
        @Suppress("UNCHECKED_CAST")
        setValue(null as T)
    }
}
