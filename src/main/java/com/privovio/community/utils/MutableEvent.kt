package com.privovio.community.utils

import androidx.annotation.MainThread

/**
 * The [Event] its owner sets; a value given to the constructor is the starting value and is not
 * delivered to observers.
 */
class MutableEvent<T> : Event<T> {
    constructor() : super()

    @Suppress("UNCHECKED_CAST")
    constructor(value: T?) : super(value as T)

    @MainThread
    public override fun setValue(value: T?) {
        super.setValue(value)
    }

    public override fun postValue(value: T?) {
        super.postValue(value)
    }
}
