/*
 * Declares a single get() that returns the current time as a Long.
 */
package com.privovio.cunstomgroup.model.group.cache

interface TimeProvider {
    fun get(): Long
}
