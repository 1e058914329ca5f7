/*
 * Publishes click events as Param values through one shared flow and delivers them to each
 * subscriber debounced. A click reaches the listener only after a 200 ms pause, and subscribe
 * suspends until its coroutine is cancelled.
 */
package com.privovio.chat.model.utils

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce

/**
 * 點擊行為廣播，防彈跳
 */
object ClickBroadcast {

    internal val sharedFlow: MutableSharedFlow<Param> by lazy { MutableSharedFlow() }

    /**
     * 點擊行為回傳參數
     */
    sealed class Param {
        data class Url(val url: String) : Param()
    }

    /**
     * Listener
     */
    fun interface OnClickListener {

        /**
         * 回覆點擊參數
         */
        fun onClick(param: Param)
    }

    private const val DEFAULT_DEBOUNCE_TIME = 200L

    /**
     * 訂閱點擊行為，在時間區間內，重複的點擊會視為無效
     */
    suspend fun subscribe(listener: OnClickListener) {
        // Only the last click of a burst passes: for clicks at 0 ms and 150 ms, only the second is
        // delivered, 200 ms after it.
        sharedFlow
            .debounce(DEFAULT_DEBOUNCE_TIME)
            .collect { param -> listener.onClick(param) }
    }
}
