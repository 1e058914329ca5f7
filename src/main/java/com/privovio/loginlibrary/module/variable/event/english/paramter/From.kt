/*
 * Analytics parameter naming the page kind an event came from, sent as key "From".
 */
package com.privovio.loginlibrary.module.variable.event.english.paramter

import com.privovio.analytics.user.model.event.UserEvent

/*
* 說明：事件發生的頁面種類
*/
sealed class From : UserEvent.Parameter {
    override val key: String
        get() = "From"

    /**
     * 手機
     */
    object Mobile : From() {
        /**
         * A mobile page yields the pair From=mobile.
         */
        override val value: String
            get() = "mobile"
    }

    /**
     * 信箱
     */
    object Email : From() {
        override val value: String
            get() = "email"
    }
}
