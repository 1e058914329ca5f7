/*
 * Wraps a plain (Any?) -> Unit function as a LiveData Observer. Equality and hashing follow the
 * wrapped function, so two wrappers around one lambda count as the same observer.
 */
package com.privovio.cunstomgroup.page.edit

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that delegates to a function; equality follows the wrapped function.
 */
private class ObserverFunctionAdapter(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        function(t)
    }

    override val functionDelegate: Function<*>
        get() = function

    /**
     * It only matches another Observer that is also a FunctionAdapter with an equal delegate. An
     * observer of any other kind never matches, even if it behaves the same.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            other !is Observer<*>          -> false
            other !is FunctionAdapter      -> false
            functionDelegate != other.functionDelegate -> false
            else                           -> true
        }
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
