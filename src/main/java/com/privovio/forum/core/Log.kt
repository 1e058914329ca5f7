/*
 * Two-level logging interface, with an implementation that drops every message.
 */
package com.privovio.forum.core

interface Log {
    fun info(message: String)
    fun error(message: String)
}

/** Writes nothing. */
class EmptyLog : Log {
    override fun info(message: String) {}
    override fun error(message: String) {}
}
