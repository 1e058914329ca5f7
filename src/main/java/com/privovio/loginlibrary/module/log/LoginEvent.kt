package com.privovio.loginlibrary.module.log

import com.privovio.analytics.user.model.event.UserEvent

abstract class LoginEvent : UserEvent() {
    /**
     * 是否要傳送 firebase log
     */
    var isLogFirebase = false
        /**
         * Private setter means only LoginEvent itself can change this flag.
         */
        private set
}
