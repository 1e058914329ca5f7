@file:JvmName("EspressoIdlingResourceKt")

package com.privovio.community.utils

/**
 * Decrement is in finally, so the counter stays balanced even when function throws.
 */
internal fun <T> wrapEspressoIdlingResource(function: () -> T): T {
    EspressoIdlingResource.increment() // Set app as busy.
    return try {
        function()
    } finally {
        EspressoIdlingResource.decrement() // Set app as idle.
    }
}
