package com.privovio.publicfeature.feature.analytics.model.minevel

import android.annotation.SuppressLint
import android.webkit.WebView
import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.data.userprooperty.UserProperty
import org.json.JSONObject

/**
 * Minevel sdk adapter.
 *
 * 以下事件會被節流, 相同事件在一段時間內只會被丟出一次<br>
 * [com.privovio.publicfeature.feature.analytics.model.event.AppActiveTimeInterval]
 */
interface MinevelAdapter {

    /**
     * When logEvent, callback trigged this listener.
     */
    fun setOnEventListener(onEventListener: OnEventListener?)
    /**
     * Sends the event unless a recent identical one was already sent; when isFilterEvent is true,
     * only names on the server filter list pass.
     */
    fun logEvent(event: UserEvent, isFilterEvent: Boolean)
    fun setUserProperty(userProperty: UserProperty<*>)
    /**
     * A null userId is passed on unchanged to the SDK and to the listener.
     */
    fun setUserId(userId: String?)

    /**
     * Add JavaScriptInterface to WebView.
     *
     * @param webView Your WebView, to which you want to add JavaScriptInterface.
     */
    @SuppressLint("JavascriptInterface")
    fun addJavaScriptInterface(webView: WebView)

    /**
     * Receives the names and keys as actually sent, which are lower-cased.
     */
    interface OnEventListener {

        /**
         * After logEvent, callback.
         *
         * @param eventName real log event name.
         * @param eventInfo real log event info.
         */
        fun onLogEvent(
            eventName: String,
            eventInfo: JSONObject? = null
        )

        /**
         * After setUserId, callback.
         */
        fun onUserIdUpdated(
            userId: String?
        )

        /**
         * After setUserProperty, callback.
         *
         * @param key real log key.
         * @param value real log value
         */
        fun onUserPropertyUpdated(
            key: String,
            value: Any?
        )
    }
}
