/*
 * Defines the search-page analytics events. The three click events are singletons that set no
 * parameters, one for each kind of result. The three reached events each set an id and a name for
 * the opened item, passing them to the inherited setParameters in their init block. Param subtypes
 * wrap string values under fixed keys and are parcelable through @Parcelize.
 */
package com.privovio.findingbroker.model.analytics

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

/**
 * Search page events.
 */
sealed class Srh : UserEvent() {

    object Broker : Srh() {
        override val name: String = "SRH_Broker_clicked"
    }

    object Stock : Srh() {
        override val name: String = "SRH_Stock_clicked"
    }

    object Combination : Srh() {
        override val name: String = "SRH_Combination_clicked"
    }

    /**
     * Broker results are identified by broker code and name, stock results by stock id and name,
     * and combination results by combination code and name. Each pair is set in constructor order.
     */
    data class FindBrokerageToStockPageReached(
        val brokerCode: Param.BrokerCode,
        val brokerName: Param.BrokerName
    ) : Srh() {
        override val name: String = "SRH_FindBrokerageToStockPage_reached"

        init {
            setParameters(brokerCode, brokerName)
        }
    }

    data class FindStocksToStockPageReached(
        val stockId: Param.StockId,
        val stockName: Param.StockName
    ) : Srh() {
        override val name: String = "SRH_FindStocksToStockPage_reached"

        init {
            setParameters(stockId, stockName)
        }
    }

    data class FindCombinationToStockPageReached(
        val combinationCode: Param.CombinationCode,
        val combinationName: Param.CombinationName
    ) : Srh() {
        override val name: String = "SRH_FindCombinationToStockPage_reached"

        init {
            setParameters(combinationCode, combinationName)
        }
    }

    /**
     * The keys are snake case and match those used for the same data in the other event files,
     * such as broker_code in Opb and combination_code in Cmn and Opc.
     */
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
        data class StockId(override val value: String) : Param() {
            override val key: String get() = "stock_id"
        }

        @Parcelize
        data class StockName(override val value: String) : Param() {
            override val key: String get() = "stock_name"
        }

        @Parcelize
        data class CombinationCode(override val value: String) : Param() {
            override val key: String get() = "combination_code"
        }

        @Parcelize
        data class CombinationName(override val value: String) : Param() {
            override val key: String get() = "combination_name"
        }
    }
}
