package com.privovio.publicfeature.datacenter.repository.dtno.dtno94094007.data

import java.util.Calendar

/**
 * The previous* fields share the types of the current dividend fields.
 */
data class Dtno94094007(
    /**
     * 股票代號
     */
    val stockId: String,
    /**
     * 股票名稱
     */
    val stockName: String?,
    /**
     * 權息
     */
    val type: DividendType?,
    /**
     * 股利 - 股利宣告日
     */
    val declarationDate: Calendar?,
    /**
     * 股利 - 除息日
     */
    val exDividendDate: Calendar?,
    /**
     * 股利 - 發放日期
     */
    val paymentDate: Calendar?,
    /**
     * 股利 - 自保留盈餘分配
     */
    val retainedDistribution: Double?,
    /**
     * 股利 - 自資本公積分配
     */
    val capitalReserveDistribution: Double?,
    /**
     * 前次股利 - 權息
     */
    val previousType: DividendType?,
    /**
     * 前次股利 - 股利宣告日
     */
    val previousDeclarationDate: Calendar?,
    /**
     * 前次股利 - 除息日
     */
    val previousExDividendDate: Calendar?,
    /**
     * 前次股利 - 發放日期
     */
    val previousPaymentDate: Calendar?,
    /**
     * 前次股利 - 自保留盈餘分配
     */
    val previousRetainedDistribution: Double?,
    /**
     * 前次股利 - 自資本公積分配
     */
    val previousCapitalReserveDistribution: Double?,
    /**
     * 面額
     */
    val parValue: Double?
) {

    /**
     * 股利種類
     */
    sealed class DividendType(val value: String) {

        /**
         * 現金股利
         */
        data object ExDividend : DividendType("除息")

        /**
         * 股票股利
         */
        data object ExRight : DividendType("除權")

        companion object {
            /**
             * The getter builds a new list on each access; a new DividendType subtype must be
             * added here or valueOf will never return it.
             */
            val all: List<DividendType>
                get() = listOf(
                    ExDividend,
                    ExRight
                )

            /**
             * Get [DividendType] from [String]
             *
             * @param text [String]
             * @return [DividendType], or null when no type matches
             */
            fun valueOf(text: String?): DividendType? {
                // Exact string match on value, first hit wins; null or any unlisted text returns
                // null, so "除息" maps to ExDividend and anything else falls through.
                return all.find { it.value == text }
            }
        }
    }
}
