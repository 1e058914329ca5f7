/*
 * Sealed parameter for the registration method. Every subtype shares the key Type, and Mobile
 * supplies the value mobile.
 */
package com.privovio.loginlibrary.module.variable.event.english.paramter

import com.privovio.analytics.user.model.event.UserEvent

/*
* 說明：註冊時使用的方法
*/
sealed class Type : UserEvent.Parameter {
    override val key: String
        get() = "Type"
    /**
     * 手機
     */
    object Mobile : Type() {
        override val value: String
            get() = "mobile"
    }
}
