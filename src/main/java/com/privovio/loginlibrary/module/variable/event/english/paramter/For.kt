/*
 * Analytics parameter naming the flow an event belongs to, sent under key "For".
 */
package com.privovio.loginlibrary.module.variable.event.english.paramter

import com.privovio.analytics.user.model.event.UserEvent

/*
* 說明：事件所屬的流程
*/
sealed class For : UserEvent.Parameter {
    /**
     * Fixed for every subtype; only value differs between them.
     */
    override val key: String
        get() = "For"

    /**
     * 註冊
     */
    object Registry : For() {
        override val value: String
            get() = "registry"
    }

    /**
     * 忘記密碼
     */
    object ForgotPassword : For() {
        override val value: String
            get() = "forgotPassword"
    }
}
