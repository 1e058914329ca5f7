/*
 * Lists the pages a purchase popup can be reported from, as parcelable singleton event parameters.
 * Every entry shares the key "from" and differs only in its value string.
 */
package com.privovio.publicfeature.feature.analytics.model.event.upa.purchasepopup

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

/**
 * 從哪邊看到購買純
 */
sealed class UPAPurchasePopupFrom : Parcelable, UserEvent.Parameter {
    override val key: String
        get() = "from"

    @Parcelize
    object IndexRealtimeViewed : UPAPurchasePopupFrom() {
        override val value: String
            get() = "Index_Realtime_viewed"
    }

    @Parcelize
    object IndexCndlChartViewed : UPAPurchasePopupFrom() {
        override val value: String
            get() = "Index_CndlChart_viewed"
    }
}
