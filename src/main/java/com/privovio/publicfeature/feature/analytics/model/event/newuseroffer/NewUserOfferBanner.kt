/*
 * Models the new-user offer banner's show and click analytics events as UserEvent subclasses, each
 * with its own fixed event name.
 */
package com.privovio.publicfeature.feature.analytics.model.event.newuseroffer

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

sealed class NewUserOfferBanner : UserEvent() {

    data class Shown(val from: String) : NewUserOfferBanner() {

        /**
         * Attaches the caller's source string as a From parameter during construction, so every
         * instance carries it from creation.
         */
        init {
            this.setParameters(
                EventParam.From(from)
            )
        }

        override val name: String
            get() = "UPA_NewOfferBn_Show"
    }

    data class Clicked(val from: String) : NewUserOfferBanner() {

        init {
            this.setParameters(
                EventParam.From(from)
            )
        }

        override val name: String
            get() = "UPA_NewOfferBn_Click"
    }
}
