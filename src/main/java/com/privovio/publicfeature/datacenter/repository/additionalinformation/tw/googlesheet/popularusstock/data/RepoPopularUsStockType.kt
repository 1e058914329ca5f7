/*
 * Defines a closed set of three popular US stock categories, each carrying a fixed sheet name
 * string, plus a companion list that enumerates them.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.popularusstock.data

sealed class RepoPopularUsStockType(
    val sheetName: String
) {
    /**
     * 美股-科技
     */
    data object Technology : RepoPopularUsStockType(
        "美股-科技"
    )

    /**
     * 美股-非科技
     */
    data object NonTechnology : RepoPopularUsStockType(
        "美股-非科技"
    )

    /**
     * 美股-台股ADR
     */
    data object TaiwanAdr : RepoPopularUsStockType(
        "美股-台股ADR"
    )

    /**
     * Because `all` is a getter, each read builds a new list in declaration order. A new subtype
     * is not included until it is added here.
     */
    companion object {
        /**
         * 所有類型
         */
        val all: List<RepoPopularUsStockType>
            get() = listOf(
                Technology,
                NonTechnology,
                TaiwanAdr
            )
    }
}
