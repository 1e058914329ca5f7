/*
 * Models analytics events for the arena competition information page: entering it on a chosen tab,
 * sharing it from one of two places, and pressing register. Parameters are sealed Parcelable
 * singletons, so callers can pass only the listed key/value pairs. Each event passes its single
 * parameter to setParameters at construction.
 */
package com.privovio.publicfeature.feature.analytics.model.event.order.arenacompetition

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

sealed class ArenaCompetitionInformation : UserEvent() {

    /**
     * PageTab and ShareTab report under the same key "tab", so only the event name separates a
     * page tab from a share location.
     */
    sealed class Param : UserEvent.Parameter, Parcelable {

        sealed class PageTab : Param() {
            override val key = "tab"

            @Parcelize
            object Information : PageTab() {
                override val value: String = "Info"
            }

            @Parcelize
            object Prize : PageTab() {
                override val value: String = "Prize"
            }
        }

        sealed class ShareTab : Param() {
            override val key = "tab"

            @Parcelize
            object InformationPage : ShareTab() {
                override val value: String = "belowed"
            }

            @Parcelize
            object Toolbar : ShareTab() {
                override val value: String = "aboved"
            }
        }
    }

    class PageEntered(val pageTab: Param.PageTab) : ArenaCompetitionInformation() {

        init {
            this.setParameters(
                pageTab
            )
        }

        override val name: String
            get() = "CMT_Infopage_entered"
    }

    class PageShared(val shareTab: Param.ShareTab) : ArenaCompetitionInformation() {

        init {
            this.setParameters(
                shareTab
            )
        }

        override val name: String
            get() = "CMT_Infopage_shared"
    }

    /**
     * Carries no parameters, so a single shared object serves every occurrence.
     */
    object RegisterClicked : ArenaCompetitionInformation() {

        override val name: String
            get() = "CMT_Registerbtn_clicked"
    }
}
