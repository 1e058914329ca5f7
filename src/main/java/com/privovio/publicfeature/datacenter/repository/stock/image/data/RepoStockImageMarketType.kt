/*
 * Maps integer market codes to stock image market types; TwStock, code 1, is the only type.
 */
package com.privovio.publicfeature.datacenter.repository.stock.image.data

sealed class RepoStockImageMarketType(val value: Int) {

    /**
     *  台股
     */
    data object TwStock : RepoStockImageMarketType(1)

    companion object {

        /**
         * Null or any unmatched code, e.g. 2, returns null.
         */
        internal fun Int?.valueOf(): RepoStockImageMarketType? {
            return entries.firstOrNull { it.value == this }
        }

        private val entries: List<RepoStockImageMarketType> by lazy { listOf(TwStock) }
    }

}
