/*
 * Supplies the single from parameter for UserEvents: both subclasses share the key and differ only
 * in value, Me or Other.
 */
package com.privovio.chat.model.variable.event

import com.privovio.analytics.user.model.event.UserEvent

sealed class From(private val _param: String) : UserEvent.Parameter {

    companion object {
        private const val ME_PARAM = "me"
        private const val OTHER_PARAM = "other"
        private const val FROM = "from"
    }

    override val key: String
        get() = FROM

    override val value: String
        get() = _param

    object Me: From(ME_PARAM)
    object Other: From(OTHER_PARAM)
}
