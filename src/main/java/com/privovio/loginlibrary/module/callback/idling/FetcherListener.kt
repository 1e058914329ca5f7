/*
 * Declares two no-argument callbacks, beginFetching and doneFetching, for implementers.
 */
package com.privovio.loginlibrary.module.callback.idling

interface FetcherListener {
    fun beginFetching()
    fun doneFetching()
}
