/*
 * Maps a size to one of two cases, each carrying a minimum of 10 or 5.
 */
package com.privovio.publicfeature.domain.usecase.portfolio.custom.data

sealed class CustomPortfolioDataStockType {
    data object Minimum10 : CustomPortfolioDataStockType()

    data object Minimum5 : CustomPortfolioDataStockType()

    companion object{
        fun getCustomPortfolioDataStockType(size : Int): CustomPortfolioDataStockType {
            // Any size below 4, negatives included, gives Minimum10; a size of 4 or more gives
            // Minimum5.
            return if (size < 4) Minimum10 else Minimum5
        }

        fun CustomPortfolioDataStockType.getMinimum(): Int {
            return when (this) {
                Minimum10 -> 10
                Minimum5 -> 5
            }
        }
    }
}
