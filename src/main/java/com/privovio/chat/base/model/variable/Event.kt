package com.privovio.chat.base.model.variable

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.util.Calendar
import java.util.Locale

/**
 * Used as a wrapper for data that is exposed via a LiveData that represents an event.
 */
open class Event<T> : LiveData<T> {

    /**
     * Stamped at construction, so a value given to the constructor always predates every observer
     * and is never delivered.
     */
    private var eventOccurredTime: Calendar = Calendar.getInstance(Locale.TAIWAN)

    constructor(): super()
    constructor(value: T): super(value)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, EventObserver(observer))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(EventObserver(observer))
    }

    override fun setValue(value: T) {
        // Restamp before dispatch so observers registered earlier see this value as newer.
        eventOccurredTime = Calendar.getInstance(Locale.TAIWAN)
        super.setValue(value)
    }

    override fun postValue(value: T) {
        // Stamped when posted, not when delivered on the main thread.
        eventOccurredTime = Calendar.getInstance(Locale.TAIWAN)
        super.postValue(value)
    }

    // Only forwards values that were set after this observer was registered
    private inner class EventObserver<T>(private val observer: Observer<T>) :
        Observer<T> {

        private val observedTime = Calendar.getInstance(Locale.TAIWAN)

        override fun onChanged(data: T) {
            // Strictly after: a value set in the same millisecond as registration is dropped, as
            // is any earlier value replayed on registration.
            if (eventOccurredTime.after(observedTime)) {
                observer.onChanged(data)
            }
        }

        // Matches the wrapped observer so removeObserver(observer) finds this wrapper.
        override fun equals(other: Any?): Boolean = other === this || other === observer

        override fun hashCode(): Int = observer.hashCode()
    }
}
