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

    private val foreverObservers = HashMap<Observer<in T>, Observer<in T>>()

    @MainThread
    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(foreverObservers.getOrPut(observer) { EventObserver(observer) })
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        val registered: Observer<in T> = foreverObservers.remove(observer) ?: observer
        super.removeObserver(registered)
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
