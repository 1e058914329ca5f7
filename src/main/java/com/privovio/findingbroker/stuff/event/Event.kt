package com.privovio.findingbroker.stuff.event

/**
 * A one-time event: [eventIfNotHandled] gives the content once, then null.
 */
class Event<out T>(private val content: T) {

    private var handled = false

    val eventIfNotHandled: T?
        get() = if (handled) null else content.also { handled = true }

    fun peek(): T = content
}
