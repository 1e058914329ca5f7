/*
 * Closed set of commodity categories, with Stock as the only member.
 */
package com.privovio.pocket_domain.sb.model.data

/**
 * 商品類別
 */
sealed class SbCommodityType {
    object Stock : SbCommodityType()

    companion object {
        /**
         * Builds a fresh list on each read.
         */
        val all: List<SbCommodityType>
            get() = listOf(
                Stock
            )
    }

}
