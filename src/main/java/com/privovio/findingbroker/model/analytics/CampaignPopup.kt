/*
 * Defines the user events for a campaign popup: a view event with no parameters and a click event
 * that records which tab was pressed under the "tab" key.
 */
package com.privovio.findingbroker.model.analytics

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

sealed class CampaignPopup : UserEvent() {

    object Viewed : CampaignPopup() {
        override val name: String = "CampaignPopup_viewed"
    }

    data class Clicked(val tab: Param.Tab) : CampaignPopup() {
        override val name: String = "CampaignPopup_clicked"

        /**
         * Registers the tab during construction, so every Clicked instance carries it.
         */
        init {
            setParameters(tab)
        }
    }

    sealed class Param : Parameter, Parcelable {

        sealed class Tab(override val value: String) : Param() {
            override val key: String = "tab"

            @Parcelize
            object Image : Tab("image")

            @Parcelize
            object Cancel : Tab("cancel")

            @Parcelize
            object Ok : Tab("ok")
        }
    }
}
