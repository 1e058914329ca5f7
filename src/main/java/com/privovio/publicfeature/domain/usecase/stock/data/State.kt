/*
 * Sealed hierarchy of stock statuses; the nested Market, Tpex and DayTrading classes let callers
 * match a whole group with one is-check, and only DispositionWithInfo carries data.
 */
package com.privovio.publicfeature.domain.usecase.stock.data

import java.util.Calendar

sealed class State {

    sealed class Market : State() {

        object Twse : Market()

        sealed class Tpex : Market() {

            object Mainboard : Tpex()

            object EmergingStock : Tpex()
        }
    }

    object Attention : State()

    object Disposition : State()

    /**
     * endTime is nullable, so callers must handle a disposition that has no end time.
     */
    data class DispositionWithInfo(
        val condition: String,
        val endTime: Calendar?
    ) : State()

    object ConvertibleBond : State()

    object Warrant : State()

    object Future : State()

    sealed class DayTrading : State() {

        object Available : DayTrading()

        object SuspensionBuyAfterSale : DayTrading()

        object NotAvailable : DayTrading()
    }

}
