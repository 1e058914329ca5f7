/*
 * Forwards debug and warning log calls to one optional Listener, but only while isEnabled is true.
 * Each d and w call reaches the listener twice: once through the InternalLogTag overload, and once
 * through the deprecated String overload given tag.name. A listener that overrides either form
 * therefore still receives every message.
 */
package com.privovio.domain_additionalinformation.model.log

object InternalLog {

    /**
     * Volatile so that a listener set or removed on one thread is seen by logging calls on other
     * threads.
     */
    @Volatile
    private var listener: Listener? = null

    internal fun hasListener(): Boolean = listener != null

    var isEnabled: Boolean = false

    /**
     * Renamed for the JVM because this function and the isEnabled property getter would otherwise
     * share the name isEnabled().
     */
    @JvmName("isEnabledNow")
    fun isEnabled(): Boolean = isEnabled

    @Suppress("DEPRECATION")
    fun d(
        tag: InternalLogTag,
        msg: String?,
        throwable: Throwable?
    ) {
        if (isEnabled) {
            listener?.d(tag, msg, throwable)
            listener?.d(tag.name, msg, throwable)
        }
    }

    @Suppress("DEPRECATION")
    fun d(tag: InternalLogTag, msg: String) {
        if (isEnabled) {
            listener?.d(tag, msg)
            listener?.d(tag.name, msg)
        }
    }

    @Suppress("DEPRECATION")
    fun w(tag: InternalLogTag, msg: String) {
        if (isEnabled) {
            listener?.w(tag, msg)
            listener?.w(tag.name, msg)
        }
    }

    @Suppress("DEPRECATION")
    fun w(
        tag: InternalLogTag,
        msg: String?,
        throwable: Throwable?
    ) {
        if (isEnabled) {
            listener?.w(tag, msg, throwable)
            listener?.w(tag.name, msg, throwable)
        }
    }

    /**
     * Every method has an empty default, so implementers override only the overloads they use. A
     * listener that overrides both the tag form and the String form receives each message twice.
     */
    interface Listener {
        @Deprecated(
            message = "須實作 d(tag: InternalLogTag, msg: String), 於 2024/07/15 後移除",
            replaceWith = ReplaceWith("")
        )
        fun d(tag: String?, msg: String) {
        }

        fun d(tag: InternalLogTag, msg: String) {
        }

        @Deprecated(
            message = "須實作 d(tag: InternalLogTag, msg: String?, throwable: Throwable?), 於 2024/07/15 後移除",
            replaceWith = ReplaceWith("")
        )
        fun d(tag: String?, msg: String?, throwable: Throwable?) {
        }

        fun d(tag: InternalLogTag, msg: String?, throwable: Throwable?) {
        }

        @Deprecated(
            message = "須實作 d(tag: InternalLogTag, msg: String), 於 2024/07/15 後移除",
            replaceWith = ReplaceWith("")
        )
        fun w(tag: String, msg: String) {
        }

        fun w(tag: InternalLogTag, msg: String) {
        }

        @Deprecated(
            message = "須實作 w(tag: InternalLogTag, msg: String?, throwable: Throwable?), 於 2024/07/15 後移除",
            replaceWith = ReplaceWith("")
        )
        fun w(tag: String?, msg: String?, throwable: Throwable?) {
        }

        fun w(tag: InternalLogTag, msg: String?, throwable: Throwable?) {
        }
    }

    /**
     * Replaces any earlier listener, since only one is held at a time; removeListener clears it
     * and stops forwarding.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun removeListener() {
        listener = null
    }
}
