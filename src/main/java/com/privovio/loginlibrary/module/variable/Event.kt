package com.privovio.loginlibrary.module.variable

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * LiveData that hands an observer only the values set after it subscribed; the value LiveData
 * replays on subscription is skipped, so a one-off event (an error, a next step) is not shown
 * again when a screen is recreated.
 */
open class Event<T>(value: T?) : LiveData<T>(value) {
    private var version = 0

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, EventObserver(observer))
    }

    @MainThread
    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(EventObserver(observer))
    }

    @MainThread
    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }

    private inner class EventObserver(private val observer: Observer<in T>) : Observer<T> {
        private val subscribedVersion = version

        override fun onChanged(value: T) {
            if (version > subscribedVersion) {
                observer.onChanged(value)
            }
        }

        // Matches the wrapped observer so removeObserver(observer) finds this wrapper.
        override fun equals(other: Any?): Boolean = other === this || other === observer

        override fun hashCode(): Int = observer.hashCode()
    }
}

/**
 * The [Event] its owner sets.
 */
class MutableEvent<T>(value: T?) : Event<T>(value) {
    @MainThread
    public override fun setValue(value: T?) {
        super.setValue(value)
    }

    public override fun postValue(value: T?) {
        super.postValue(value)
    }
}
