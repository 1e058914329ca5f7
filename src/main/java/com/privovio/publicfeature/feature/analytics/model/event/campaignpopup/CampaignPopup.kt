/*
 * Analytics events for a campaign popup. Viewed sets no parameters of its own, while Clicked
 * records which button was pressed through a single EventParam.Tab parameter.
 */
package com.privovio.publicfeature.feature.analytics.model.event.campaignpopup

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

sealed class CampaignPopup : UserEvent() {
    /**
     * 點擊event
     *
     * @property tab 當前點擊的button title
     */
    data class Clicked(val tab: String) : CampaignPopup() {
        override val name: String
            get() = "CampaignPopup_clicked"

        init {
            setParameters(EventParam.Tab(tab))
        }
    }

    /**
     * 打開campaign popup event
     */
    data object Viewed : CampaignPopup() {
        override val name: String
            get() = "CampaignPopup_viewed"
    }

    companion object {
        /**
         * String values that can be passed as Clicked's tab; for example, Clicked(PARAM_TAB_OK)
         * sends the tab "ok".
         */
        const val PARAM_TAB_IMAGE = "image"
        const val PARAM_TAB_OK = "ok"
        const val PARAM_TAB_CANCEL = "cancel"
    }
}
