package com.privovio.chat.view.chat.data

import java.util.concurrent.atomic.AtomicBoolean

abstract class FocusOnEvent<out T>  {
    /**
     * compareAndSet lets exactly one reader get the value, even across threads.
     */
    private val hasDealWith = AtomicBoolean(false)

    /**
     * Returns [focus] only on the first read, null afterwards.
     */
    val focusOnce:T?
    get() = if (hasDealWith.compareAndSet(false, true)) {
        focus
    }else null

    protected abstract val focus:T?
}
