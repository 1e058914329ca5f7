/*
 * Turns LiveData into a one-shot event stream in which each observer receives only values set or
 * posted after it registered, not the value already held. Every set or post stamps the event time,
 * and each wrapper stamps its own registration time; a value is delivered only when the event
 * stamp is strictly later.
 */
package com.privovio.community.utils

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.util.Calendar
import java.util.Locale

open class Event<T> : LiveData<T> {
    private var eventOccurredTime = Calendar.getInstance(Locale.TAIWAN)

    /**
     * Maps each forever observer to its wrapper, so registering it again reuses the same wrapper
     * and removeObserver can hand LiveData the instance it actually holds.
     */
    private val foreverObservers = HashMap<Observer<in T>, Observer<in T>>()

    /**
     * Creates a LiveData with no value assigned to it.
     */
    constructor() : super()

    /**
     * Creates a LiveData initialized with the [value].
     */
    constructor(value: T) : super(value)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, EventObserver(observer))
    }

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
        eventOccurredTime = Calendar.getInstance(Locale.TAIWAN)
        super.setValue(value)
    }

    /**
     * The stamp is taken when the value is posted, before it reaches the main thread.
     */
    override fun postValue(value: T?) {
        eventOccurredTime = Calendar.getInstance(Locale.TAIWAN)
        super.postValue(value)
    }

    private inner class EventObserver<T>(
        private val observer: Observer<in T>
    ) : Observer<T> {
        private val observedTime = Calendar.getInstance(Locale.TAIWAN)

        override fun onChanged(data: T) {
            // Stamps have millisecond resolution, so a value set in the same millisecond as
            // registration is not forwarded.
            if (eventOccurredTime.after(observedTime)) {
                observer.onChanged(data)
            }
        }
    }
}
