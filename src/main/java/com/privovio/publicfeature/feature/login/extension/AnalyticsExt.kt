/*
 * Connects the login helper's event callbacks to the app's analytics adapter.
 * registerCustomEventListener builds one listener whose log, start-timer and end-timer callbacks
 * each pass the incoming event through mapToPublicFeatureEvent before calling the matching
 * AnalyticsAdapter method. The mapper turns known page-entry and click events into this library's
 * own event types. Any other event is returned unchanged, so unrecognised events still reach
 * analytics in their original form.
 */
package com.privovio.publicfeature.feature.login.extension

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.log.LoginEventListener
import com.privovio.loginlibrary.module.variable.event.chinese.LoginChineseEvent
import com.privovio.loginlibrary.module.variable.event.english.Click
import com.privovio.loginlibrary.module.variable.event.english.EnterHomePage
import com.privovio.loginlibrary.module.variable.event.english.EnterLoginPage
import com.privovio.loginlibrary.module.variable.event.english.EnterRegisterPage
import com.privovio.loginlibrary.util.LoginHelper
import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.clicked.LoginButtonClicked
import com.privovio.publicfeature.feature.analytics.model.event.clicked.VisitorEntranceClicked
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam
import com.privovio.publicfeature.feature.analytics.model.event.viewed.LoginPageViewed

/**
 * 註冊自訂事件監聽器以處理登入流程中的各種事件。
 *
 * 本函數讓您能夠註冊一個 [LoginEventListener]，在共用登入工具 ([LoginHelper]) 內部發生特定登入相關事件時，接收回呼。這些事件包括紀錄事件、開始計時事件和結束計時事件。
 *
 * @param analyticsAdapter 負責追蹤和紀錄使用者行為事件的 [AnalyticsAdapter] 實例。
 */
fun LoginHelper.registerCustomEventListener(analyticsAdapter: AnalyticsAdapter) {
    val eventListener = object : LoginEventListener {
        override fun onLogChinese(event: LoginChineseEvent) {
            // LoginChineseEvent is accepted by logEvent's LoginEvent parameter, so these events
            // are mapped and logged exactly like ordinary ones.
            logEvent(event)
        }

        override fun onLogEvent(event: LoginEvent) {
            logEvent(event)
        }

        override fun onStartTimeEvent(event: LoginEvent) {
            // Timed events go through the same mapping as logged events, so a start and an end for
            // the same input event produce the same mapped type.
            val mappedEvent = mapToPublicFeatureEvent(model = event)
            analyticsAdapter.startTimeEvent(event = mappedEvent)
        }

        override fun onEndTimeEvent(event: LoginEvent) {
            val mappedEvent = mapToPublicFeatureEvent(model = event)
            analyticsAdapter.endTimeEvent(event = mappedEvent)
        }

        private fun logEvent(event: LoginEvent) {
            val mappedEvent = mapToPublicFeatureEvent(model = event)
            analyticsAdapter.logEvent(event = mappedEvent)
        }
    }
    // The listener is handed to the LoginHelper receiver, and the callbacks above run only when
    // that helper invokes them.
    this.registerEventListener(listener = eventListener)
}

/**
 * 將登入事件轉換為對應的公開功能事件。
 *
 * 本函數接收一個 [LoginEvent]，並根據事件類型將其轉換為適當的公開功能事件。它處理來自共用登入工具函式庫的各種事件類型，並將其映射到 PublicFeature 函式庫中相應的事件類別。
 *
 * @param model 要轉換的登入事件。
 * @return 轉換後的 [UserEvent]。如果事件無法轉換，則返回原始事件。
 */
private fun mapToPublicFeatureEvent(model: UserEvent): UserEvent {
    // Page-entry events become LoginPageViewed with a destination tag; for example, EnterLoginPage
    // becomes LoginPageViewed(To("InputAccount")).
    return when (model) {
        is EnterHomePage -> LoginPageViewed(EventParam.To("Welcome"))

        is EnterLoginPage -> LoginPageViewed(EventParam.To("InputAccount"))

        is EnterRegisterPage -> LoginPageViewed(EventParam.To("Register"))

        is Click -> {
            // A Click is matched by comparing its name with the names of clicks built by the
            // library's own factory methods. The branches are checked in order, and a click whose
            // name matches none of them is returned unchanged.
            when (model.name) {
                Click.visitRegister().name -> {
                    VisitorEntranceClicked(EventParam.From("Registry"))
                }

                // The three login-button clicks all map to LoginButtonClicked and differ only in
                // the Type tag.
                Click.onLoginCMoneyLogin().name -> {
                    LoginButtonClicked(EventParam.Type("CM"))
                }

                Click.onLoginGoogleLogin().name -> {
                    LoginButtonClicked(EventParam.Type("Google"))
                }

                Click.onLoginFacebookLogin().name -> {
                    LoginButtonClicked(EventParam.Type("FB"))
                }

                else -> model
            }
        }

        else -> model
    }
}
