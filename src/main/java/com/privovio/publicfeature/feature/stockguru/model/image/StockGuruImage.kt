package com.privovio.publicfeature.feature.stockguru.model.image

import com.privovio.publicfeature.feature.stockguru.R

/**
 * StockGuru機器人圖片相關設定
 */
sealed class StockGuruImage(open val stockGuruList: List<Int>) {
    /**
     * 一般[StockGuruImage]圖片設定
     */
    object General : StockGuruImage(
        stockGuruList = listOf(
            R.drawable.public_feature_feature_stockguru_robot_talk,
            R.drawable.public_feature_feature_stockguru_robot_wink,
            R.drawable.public_feature_feature_stockguru_robot_bee,
            R.drawable.public_feature_feature_stockguru_robot_star_eyes,
            R.drawable.public_feature_feature_stockguru_robot_stand_wave,
            R.drawable.public_feature_feature_stockguru_robot_wave
        )
    )

    /**
     * 機器人圖片相關設定，無法提供其他抽象類型
     */
    sealed class Default(override val stockGuruList: List<Int>) : StockGuruImage(stockGuruList) {
        /**
         * 相似股票機器人圖片
         */
        object DefaultSimilarStock : Default(
            stockGuruList = listOf(
                R.drawable.public_feature_feature_stockguru_robot_wink
            )
        )

        /**
         * AI 指南機器人圖片
         */
        object DefaultAiGuide : Default(
            stockGuruList = listOf(
                R.drawable.public_feature_feature_stockguru_robot_talk
            )
        )
    }
}
