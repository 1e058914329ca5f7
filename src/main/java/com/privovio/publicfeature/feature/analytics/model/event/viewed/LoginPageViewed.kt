/*
 * Models the login-page view event under a fixed name; its optional destination and origin become
 * parameters at construction, and the companion holds string constants.
 */
package com.privovio.publicfeature.feature.analytics.model.event.viewed

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

/**
 * 登入頁 viewed 事件
 *
 * @property to 指定 to 到下一頁
 * @property from 指定是從哪一頁進入
 */
data class LoginPageViewed(
    val to: EventParam.To? = null,
    val from: EventParam.From? = null
) : UserEvent() {

    override val name: String
        get() = "LoginPage_viewed"

    init {
        // setOfNotNull drops whichever argument is null, so LoginPageViewed() registers an empty
        // set.
        setParameters(
            parameters = setOfNotNull(
                to,
                from
            )
        )
    }

    companion object {
        const val PARAM_TO_INPUT_ACCOUNT = "InputAccount" // 輸入帳號（登入頁）
        const val PARAM_TO_REGISTER = "Register" // 註冊
        const val PARAM_TO_WELCOME = "Welcome" // Welcome（登入頁）
    }
}
