/*
 * Defines the optional-combination analytics events. Succeed passes combination code, combination
 * name and the from value to setParameters in its init block. GroupSucceed is a singleton that
 * sets no parameters. Each Param subtype wraps a string value under a fixed key and is parcelable
 * through @Parcelize.
 */
package com.privovio.findingbroker.model.analytics

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

/**
 * Optional-combination events.
 */
sealed class Opc : UserEvent() {

    /**
     * All three values are plain strings, but each is wrapped in its own Param type, so swapping
     * code and name in the constructor fails to compile.
     */
    data class Succeed(
        val combinationCode: Param.CombinationCode,
        val combinationName: Param.CombinationName,
        val from: Param.From
    ) : Opc() {
        override val name: String = "OPC_AddCombination_succeed"

        init {
            setParameters(combinationCode, combinationName, from)
        }
    }

    object GroupSucceed : Opc() {
        override val name: String = "OPC_AddCombinationGroup_succeed"
    }

    sealed class Param : Parameter, Parcelable {
        @Parcelize
        data class CombinationCode(override val value: String) : Param() {
            override val key: String get() = "combination_code"
        }

        @Parcelize
        data class CombinationName(override val value: String) : Param() {
            override val key: String get() = "combination_name"
        }

        @Parcelize
        data class From(override val value: String) : Param() {
            override val key: String get() = "from"
        }
    }
}
