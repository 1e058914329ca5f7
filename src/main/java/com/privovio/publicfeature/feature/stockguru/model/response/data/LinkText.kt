/*
 * Models link text. Its only variant ties the shown text to a similar stock's id and name, with a
 * flag telling whether it can be clicked.
 */
package com.privovio.publicfeature.feature.stockguru.model.response.data

sealed class LinkText {

    /**
     * 相似股票
     */
    data class LinkSimilarStock(

        /**
         * 顯示的文字
         */
        val linkText: String,

        /**
         * 股票 id
         */
        val stockId: String,

        /**
         * 股票名稱
         */
        val stockName: String,

        /**
         * 是否可以點擊
         */
        val canClick: Boolean
    ) : LinkText()
}
