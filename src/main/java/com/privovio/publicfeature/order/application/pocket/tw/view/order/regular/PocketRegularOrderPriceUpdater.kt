/*
 * Applies a PriceParam to the fragment's order-form controls one setting at a time: share, market,
 * price choice and input, then order and trade options.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

/**
 * 將 [PocketRegularOrderFragment.PriceParam] 的設定套用到畫面上
 */
internal class PocketRegularOrderPriceUpdater(
    private val fragment: PocketRegularOrderFragment
) {

    /**
     * The steps run in sequence, and the price, order and trade steps also receive the market and
     * share options from the same param. Under collectLatest, a newer param can cancel this call
     * partway, leaving earlier steps applied and later ones skipped.
     */
    suspend operator fun invoke(param: PocketRegularOrderFragment.PriceParam) {
        fragment.updateShareOption(shareOption = param.shareOption)

        fragment.updateMarketOption(marketOption = param.marketOption)

        // price 選擇
        fragment.updatePriceOption(
            priceOption = param.priceOption,
            marketOption = param.marketOption,
            shareOption = param.shareOption
        )

        // price input
        fragment.updatePriceInput(
            priceOption = param.priceOption
        )

        fragment.updateOrderOption(
            orderOption = param.orderOption,
            marketOption = param.marketOption,
            shareOption = param.shareOption
        )

        fragment.updateTradeOption(
            tradeOption = param.tradeOption,
            marketOption = param.marketOption,
            shareOption = param.shareOption
        )
    }
}
