/*
 * Describes a tab-bar click as an analytics user event carrying the chosen tab as its single
 * parameter under a fixed event name.
 */
package com.privovio.publicfeature.feature.analytics.model.event.clicked

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

data class TabBarClicked(
    val tab: EventParam.Tab
) : UserEvent() {

    init {
        parameters = setOf(tab)
    }

    override val name: String
        get() = "TabBar_clicked"

    /**
     * Plain string codes kept beside the event; the class itself never reads them.
     */
    companion object {
        const val PARAM_TAB_PCK = "PCK"
        const val PARAM_TAB_INV = "INV"
        const val PARAM_TAB_IDX = "IDX"
        const val PARAM_TAB_NWS = "NWS"
        const val PARAM_TAB_MRE = "MRE"
        const val PARAM_TAB_VDO = "VDO"
        const val PARAM_TAB_SWL = "SWL"
        const val TAB_AI_STOCK = "AIStock"
    }
}
