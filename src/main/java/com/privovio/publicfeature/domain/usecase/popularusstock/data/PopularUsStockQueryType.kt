package com.privovio.publicfeature.domain.usecase.popularusstock.data

sealed class PopularUsStockQueryType {

    /**
     * 科技股
     */
    data object Technology : PopularUsStockQueryType()

    /**
     * 非科技股
     */
    data object NonTechnology : PopularUsStockQueryType()

    /**
     * 台股 ADR
     */
    data object TaiwanAdr : PopularUsStockQueryType()

    companion object {
        /**
         * Builds a new list on every access, in the order Technology, NonTechnology, TaiwanAdr.
         */
        val all: List<PopularUsStockQueryType>
            get() {
                return listOf(Technology, NonTechnology, TaiwanAdr)
            }
    }
}
