/*
 * Defines the optional-broker analytics events. AddedOptionalBrokersSucceed passes broker code,
 * broker name and the from value to setParameters in its init block.
 * AddedOptionalBrokersGroupSucceed is a singleton that sets no parameters. Each Param subtype
 * wraps a string value under a fixed key and is parcelable through @Parcelize.
 */
package com.privovio.findingbroker.model.analytics

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

/**
 * Optional-broker events.
 */
sealed class Opb : UserEvent() {

    /**
     * All three values are plain strings, but each is wrapped in its own Param type, so swapping
     * code and name in the constructor fails to compile.
     */
    data class AddedOptionalBrokersSucceed(
        val brokerCode: Param.BrokerCode,
        val brokerName: Param.BrokerName,
        val from: Param.From
    ) : Opb() {
        override val name: String = "OPB_AddedOptionalBrokers_succeed"

        init {
            setParameters(brokerCode, brokerName, from)
        }
    }

    object AddedOptionalBrokersGroupSucceed : Opb() {
        override val name: String = "OPB_AddedOptionalBrokersGroup_succeed"
    }

    sealed class Param : Parameter, Parcelable {
        @Parcelize
        data class BrokerCode(override val value: String) : Param() {
            override val key: String get() = "broker_code"
        }

        @Parcelize
        data class BrokerName(override val value: String) : Param() {
            override val key: String get() = "broker_name"
        }

        @Parcelize
        data class From(override val value: String) : Param() {
            override val key: String get() = "from"
        }
    }
}
