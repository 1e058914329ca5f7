/*
 * Reads the wall-clock time in milliseconds since the epoch via System.currentTimeMillis.
 */
package com.privovio.cunstomgroup.model.group.cache

class TimeProviderImpl : TimeProvider {
    override fun get(): Long {
        return System.currentTimeMillis()
    }
}
