/*
 * UI price kind: a concrete value, none, or market; from maps each domain price type to its
 * matching case.
 */
package com.privovio.publicfeature.ui.foundation.component.entrust.data

import com.privovio.publicfeature.domain.usecase.entrust.data.CommodityEntrust

sealed interface EntrustPriceType {
    companion object {
        /**
         * The when is used as an expression with no else, so it must cover every domain case.
         */
        fun from(priceType: CommodityEntrust.PriceType): EntrustPriceType = when (priceType) {
            CommodityEntrust.PriceType.None -> None
            CommodityEntrust.PriceType.Market -> Market
            is CommodityEntrust.PriceType.Price -> {
                Price(priceType.price)
            }
        }
    }

    data class Price(val price: Double) : EntrustPriceType

    data object None : EntrustPriceType

    data object Market : EntrustPriceType
}
