/*
 * Describes a login-button click as an analytics user event, whose only parameter is the given
 * type and whose name is a fixed string.
 */
package com.privovio.publicfeature.feature.analytics.model.event.clicked

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

data class LoginButtonClicked(
    val type: EventParam.Type
) : UserEvent() {

    init {
        parameters = setOf(type)
    }

    override val name: String
        get() = "LoginButton_clicked"

    /**
     * Raw string values only; nothing in this class reads them.
     */
    companion object {
        const val PARAM_TYPE_CM = "CM"
        const val PARAM_TYPE_FACEBOOK = "FB"
        const val PARAM_TYPE_GOOGLE = "Google"
        const val PARAM_TYPE_APPLE = "Apple"
    }
}
