/*
 * Abstract UserEvent base for login events; isLogFirebase returns false unless a subclass
 * overrides it.
 */
package com.privovio.loginlibrary.module.log

import com.privovio.analytics.user.model.event.UserEvent

abstract class LoginEvent : UserEvent() {
    /**
     * 是否要傳送 firebase log
     */
    open fun isLogFirebase(): Boolean = false
}
