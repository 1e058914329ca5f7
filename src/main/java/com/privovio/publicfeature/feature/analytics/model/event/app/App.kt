/*
 * Declares the app-level web-visit event, which records a page address under its own url parameter
 * plus the shared From source parameter.
 */
package com.privovio.publicfeature.feature.analytics.model.event.app

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam
import kotlinx.parcelize.Parcelize

/**
 * App 類事件
 */
sealed class App : UserEvent() {

    /**
     * 瀏覽App類Web網頁
     *
     * @param url 網頁網址
     * @param from 來源
     */
    class WebVisited(url: String, from: String) : App() {
        init {
            setParameters(Param.Url(url), EventParam.From(from))
        }

        override val name: String
            get() = "APP_Web_visited"
    }

    sealed class Param : UserEvent.Parameter, Parcelable {
        @Parcelize
        data class Url(override val value: String) : Param() {
            /**
             * The key is a getter with no backing field, so only value is written into the Parcel.
             */
            override val key: String
                get() = "url"
        }
    }
}
