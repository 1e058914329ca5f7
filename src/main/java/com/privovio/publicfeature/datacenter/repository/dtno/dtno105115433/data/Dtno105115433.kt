package com.privovio.publicfeature.datacenter.repository.dtno.dtno105115433.data

/**
 * DTNO=105115433,庫存股取得
 *
 * @property stockId 股票代號
 * @property stockName 股票名稱
 * @property type 類別
 * @property market 交易市場
 */
data class Dtno105115433(
    val stockId: String,
    val stockName: String?,
    val type: Type,
    val market: Market
) {
    /**
     * 商品類別
     *
     */
    sealed class Type {
        /**
         * 一般股票
         *
         */
        object Stock : Type()

        /**
         * 基金
         *
         */
        object Etf : Type()

        /**
         * 權證-ETN
         *
         */
        object Etn : Type()

        /**
         * 未知
         *
         */
        object Unknown : Type()
    }

    /**
     * 市場
     *
     * @property value 對應資料中心定義值
     */
    sealed class Market(private val value: Int) {
        /**
         * 上市市場
         *
         */
        object Tse : Market(1)

        /**
         * 上櫃市場
         *
         */
        object Oct : Market(2)

        /**
         * 創新板
         *
         */
        object Innovative : Market(7)

        /**
         * 未知
         * 用來標記 unknown 的值
         */
        object Unknown : Market(-1)

        /**
         * getAll deliberately leaves out Unknown, so no data center value, including -1, can ever
         * resolve to it by matching.
         */
        companion object {
            /**
             * 取得所有市場
             *
             * @return 所有市場
             */
            fun getAll(): List<Market> = listOf(
                Tse,
                Oct,
                Innovative
            )

            /**
             * 數值轉換
             *
             * @param value 對應資料中心數值
             * @return Market object
             */
            fun valueOf(value: Int?): Market {
                // Returns the one market whose value equals the input (1, 2 or 7). Any other
                // value, such as 3 or -1, falls through to Unknown.
                return getAll().firstOrNull {
                    // A null input matches no market, so valueOf(null) yields Unknown instead of
                    // throwing.
                    value != null && it.value == value
                } ?: Unknown
            }
        }
    }
}
