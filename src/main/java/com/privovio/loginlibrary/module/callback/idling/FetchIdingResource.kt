/*
 * Espresso idling resource driven by fetch callbacks. beginFetching marks it busy, and
 * doneFetching marks it idle and tells Espresso's registered callback, so waiting tests resume.
 */
package com.privovio.loginlibrary.module.callback.idling

import androidx.test.espresso.IdlingResource

class FetchIdingResource: IdlingResource, FetcherListener {
    private var resourceCallback: IdlingResource.ResourceCallback? = null
    /**
     * Starts idle, so tests do not wait before any fetch has begun.
     */
    private var idle = true

    override fun getName(): String {
        return "FetchIdingResource"
    }

    override fun isIdleNow(): Boolean {
        return idle
    }

    override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) {
        resourceCallback = callback
    }

    override fun doneFetching() {
        idle = true
        resourceCallback?.onTransitionToIdle()
    }

    override fun beginFetching() {
        idle = false
    }
}
