/*
 * Defines an app-active trigger event that is reported as APP_Active_triggered and the parameters
 * it can carry; building AppActiveTriggered hands its Param straight to setParameters.
 */
package com.privovio.publicfeature.feature.analytics.model.event

import android.os.Parcelable

import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

/**
 *
 * APP Trigger 統計
 */
sealed class AppTrigger : UserEvent() {

    /**
     *
     * APP Active Triggered
     *
     * param 請帶入 [Param.BackgroundToForeground] ＆ [Param.Login] ＆ [Param.RemoteConfigLabel]
     */
    class AppActiveTriggered(param: Param) : AppTrigger() {
        /**
         * The constructor takes a single Param and hands it to setParameters as soon as the event
         * is built.
         */
        init {
            setParameters(param)
        }

        override val name: String
            get() = "APP_Active_triggered"
    }

    /**
     * BackgroundToForeground and Login share the key type and differ only in value, while
     * RemoteConfigLabel carries a caller value.
     */
    sealed class Param : UserEvent.Parameter, Parcelable {
        @Parcelize
        object BackgroundToForeground : Param() {
            override val key: String
                get() = "type"
            override val value: String
                get() = "背景啟動"
        }

        @Parcelize
        object Login : Param() {
            override val key: String
                get() = "type"
            override val value: String
                get() = "登入"
        }

        @Parcelize
        data class RemoteConfigLabel(override val value : String): Param(){
            override val key: String
                get() = "remoteConfigLabel"
        }
    }

}
