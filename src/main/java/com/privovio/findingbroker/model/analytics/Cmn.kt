/*
 * Defines the combination-monitor analytics events as a sealed hierarchy of UserEvent subclasses.
 * Each event fixes its name as a constant string. Where it has parameters, its init block passes
 * its typed parameters to the inherited setParameters, so they are set once, at construction. Each
 * parameter is a Param subtype that pairs a fixed key with a string value and is parcelable
 * through @Parcelize. BuySellSide limits the buy/sell value to three objects.
 */
package com.privovio.findingbroker.model.analytics

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

/**
 * Combination-monitor events.
 */
sealed class Cmn : UserEvent() {

    /**
     * Create, Edit and Delete carry the same four parameters in the same order and differ only in
     * their event name.
     */
    data class Create(
        val combinationCode: Param.CombinationCode,
        val combinationName: Param.CombinationName,
        val buySell: Param.BuySellSide,
        val quantity: Param.Quantity
    ) : Cmn() {
        override val name: String = "CMN_Monitor_created"

        init {
            setParameters(combinationCode, combinationName, buySell, quantity)
        }
    }

    data class Edit(
        val combinationCode: Param.CombinationCode,
        val combinationName: Param.CombinationName,
        val buySell: Param.BuySellSide,
        val quantity: Param.Quantity
    ) : Cmn() {
        override val name: String = "CMN_Monitor_edited"

        init {
            setParameters(combinationCode, combinationName, buySell, quantity)
        }
    }

    data class Delete(
        val combinationCode: Param.CombinationCode,
        val combinationName: Param.CombinationName,
        val buySell: Param.BuySellSide,
        val quantity: Param.Quantity
    ) : Cmn() {
        override val name: String = "CMN_Monitor_deleted"

        init {
            setParameters(combinationCode, combinationName, buySell, quantity)
        }
    }

    /**
     * Enter sets only the page. Limit below also sets the user, a plain string sent under the key
     * user.
     */
    data class Enter(val page: Param.Page) : Cmn() {
        override val name: String = "CMN_Monitor_entered"

        init {
            setParameters(page)
        }
    }

    data class Limit(val user: Param.User, val page: Param.Page) : Cmn() {
        override val name: String = "CMN_Monitor_limit"

        init {
            setParameters(user, page)
        }
    }

    /**
     * Each subtype's key is constant, so two params of one type with equal values are equal as
     * data classes and yield the same key/value pair.
     */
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
        data class Quantity(override val value: String) : Param() {
            override val key: String get() = "quantity"
        }

        @Parcelize
        data class Page(override val value: String) : Param() {
            override val key: String get() = "page"
        }

        @Parcelize
        data class User(override val value: String) : Param() {
            override val key: String get() = "user"
        }
        /**
         * Every side is sent under the key "buy_sell"; only the value differs.
         */
        sealed class BuySellSide(override val value: String) : Param() {
            /**
             * Unlike the other params, this key is a stored property rather than a getter, and
             * each of Buy, Sell and Bs reports this same key.
             */
            override val key: String = "buy_sell"

            @Parcelize
            object Buy : BuySellSide("buy")

            @Parcelize
            object Sell : BuySellSide("sell")

            @Parcelize
            object Bs : BuySellSide("bs")
        }
    }
}
