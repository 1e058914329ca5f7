/*
 * Defines the closed set of requests a UI can send for an order: actions with no payload, such as
 * buying, selling or stepping volume and price, and data classes that each carry one value to set.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order.data

import com.privovio.publicfeature.order.feature.order.data.MarketOption
import com.privovio.publicfeature.order.feature.order.data.OrderOption
import com.privovio.publicfeature.order.feature.order.data.PriceOption
import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import com.privovio.publicfeature.order.model.Commodity

/**
 * Being sealed, every subtype is declared here, so a when over a request can be exhaustive without
 * an else branch.
 */
sealed class PocketQuickOrderOrderUiRequest {

    /**
     * Data objects are singletons with generated toString and equality, so they can be matched
     * with == or is.
     */
    data object Buy : PocketQuickOrderOrderUiRequest()

    data object Sell : PocketQuickOrderOrderUiRequest()

    data object DismissDialog : PocketQuickOrderOrderUiRequest()

    data object PlusVolume : PocketQuickOrderOrderUiRequest()

    data object MinusVolume : PocketQuickOrderOrderUiRequest()

    data object PlusPrice : PocketQuickOrderOrderUiRequest()

    data object MinusPrice : PocketQuickOrderOrderUiRequest()

    data class ShowDialog(val type: PocketQuickOrderOrderDialogType) : PocketQuickOrderOrderUiRequest()

    data class SetMarketOption(val option: MarketOption) : PocketQuickOrderOrderUiRequest()

    data class SetPriceOption(val option: PriceOption) : PocketQuickOrderOrderUiRequest()

    data class SetTradeOption(val option: TradeOption) : PocketQuickOrderOrderUiRequest()

    data class SetShareOption(val option: ShareOption) : PocketQuickOrderOrderUiRequest()

    data class SetOrderOption(val option: OrderOption) : PocketQuickOrderOrderUiRequest()

    /**
     * Carries the raw text as typed; nothing here parses or checks it as a number.
     */
    data class SetVolumeInput(val input: String) : PocketQuickOrderOrderUiRequest()

    /**
     * Sets the commodity with a full Commodity, while the next request passes only its id string.
     */
    data class SetCommodity(val commodity: Commodity) : PocketQuickOrderOrderUiRequest()

    data class SetCommodityId(val commodityId: String) : PocketQuickOrderOrderUiRequest()
}
