/*
 * Models a commodity quote's bid and ask sides, each pairing a nullable volume with a PriceType
 * that distinguishes a market order, an absent price, or a concrete price.
 */
package com.privovio.publicfeature.domain.usecase.entrust.data

data class CommodityEntrust(
    val bidPrice: PriceType,
    val bidVolume: Long?,
    val askPrice: PriceType,
    val askVolume: Long?,
) {
    sealed class PriceType {
        data object Market : PriceType()

        data object None : PriceType()

        data class Price(
            val price: Double,
        ) : PriceType()

        companion object {
            // A zero price with a positive volume is a market order; a missing or zero-volume price is none.
            internal fun from(price: Double?, volume: Long?): PriceType {
                return when {
                    // NaN must be caught here, since NaN == 0.0 is false and it would otherwise
                    // become Price(NaN); negative and nonzero prices become Price.
                    price == null || price.isNaN() -> None
                    price == 0.0 -> {
                        when {
                            volume ?: 0 > 0 -> Market
                            else -> None
                        }
                    }
                    else -> Price(price)
                }
            }
        }
    }
}
