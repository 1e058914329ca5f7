package com.privovio.commoditytrading.virtual.domain.tw.model.data

/**
 * 資料排序
 *
 * @property fieldName 欄位名稱
 * @property order 排序狀態
 */
data class TwOrderBy(
    val fieldName: String,
    val order: Order
) {
    /**
     * 資料排序狀態
     */
    sealed class Order {
        /**
         * Singletons, so a `when` over Order needs no else branch.
         */
        object ASC : Order()
        object DESC : Order()
    }
}
