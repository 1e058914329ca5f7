/*
 * Applies one PriceParam to the fragment by calling its update methods for share, market, price,
 * price input, order and trade options.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

internal class UpdatePriceParamAction(
    private val fragment: VirtualTradeOrderFragment
) {
    suspend operator fun invoke(param: VirtualTradeOrderFragment.PriceParam) {
        fragment.updateShareOption(param.shareOption)
        fragment.updateMarketOption(param.marketOption)
        // Share and market options are set before this call. This call and the later ones receive
        // the same market and share values taken from param.
        fragment.updatePriceOption(param.priceOption, param.marketOption, param.shareOption)
        fragment.updatePriceInput(param.priceOption)
        fragment.updateOrderOption(param.orderOption, param.marketOption, param.shareOption)
        fragment.updateTradeOption(param.tradeOption, param.marketOption, param.shareOption)
    }
}
