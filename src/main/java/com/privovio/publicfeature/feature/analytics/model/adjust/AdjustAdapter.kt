package com.privovio.publicfeature.feature.analytics.model.adjust

import com.privovio.analytics.user.model.event.UserEvent

interface AdjustAdapter {

    /**
     * 設定 OnEventListener
     *
     * @param onEventListener OnEventListener
     */
    fun setOnEventListener(onEventListener: OnEventListener?)

    /**
     * 取得 Adid
     *
     * @return Adid
     */
    suspend fun getAdid(): String?

    /**
     * 送出 event to Adjust
     *
     * @param event event
     * @param isFilterEvent 是否有經過過濾
     */
    fun logEvent(event: UserEvent, isFilterEvent: Boolean)

    /**
     * 送出 purchase event to Adjust
     *
     * @param revenue 消費金額
     * @param currency 貨幣
     * @param memberId memberId
     */
    fun logPurchase(revenue: Double, currency: String, memberId: String)

    /**
     * Called from a background coroutine after the event is sent. Events with no matching token,
     * and purchases from logPurchase, never reach it.
     */
    interface OnEventListener {
        /**
         * 當 Adjust 有 log event 時會被呼叫
         *
         * @param event UserEvent
         */
        fun onLogEvent(event: UserEvent)
    }
}
