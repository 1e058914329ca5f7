/*
 * Describes a click on the visitor entrance as an analytics user event whose single parameter
 * records where the click came from.
 */
package com.privovio.publicfeature.feature.analytics.model.event.clicked

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

data class VisitorEntranceClicked(
    val from: EventParam.From
) : UserEvent() {

    init {
        parameters = setOf(from)
    }

    override val name: String
        get() = "REG_VisitorEntrance_click"

    /**
     * String values only; this class does not read them.
     */
    companion object {
        /** 註冊頁 */
        const val PARAM_FROM_REGISTRY = "Registry"

        /** 首頁 */
        const val PARAM_FROM_HOME_PAGE = "HomePage"
    }
}
