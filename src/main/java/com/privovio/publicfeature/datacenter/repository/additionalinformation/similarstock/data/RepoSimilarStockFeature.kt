/*
 * Defines the similarity feature categories as singleton objects, each carrying its display label
 * in text. The companion object lists the twelve known categories and turns a label back into its
 * category. Any label it does not know becomes Unknown, so callers always get a category.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.similarstock.data

/**
 * 相似股票的類型
 */
sealed class RepoSimilarStockFeature(val text: String) {
    /** 公司 */
    data object Company : RepoSimilarStockFeature("公司特徵")

    /** 價值 */
    data object Value : RepoSimilarStockFeature("價值特徵")

    /** 股息 */
    data object Dividend : RepoSimilarStockFeature("股息特徵")

    /** 財務 */
    data object Financial : RepoSimilarStockFeature("財務特徵")

    /** 營收 */
    data object Revenue : RepoSimilarStockFeature("營收特徵")

    /** 社群 */
    data object Community : RepoSimilarStockFeature("社群特徵")

    /** 消息 */
    data object News : RepoSimilarStockFeature("消息特徵")

    /** 市場 */
    data object Market : RepoSimilarStockFeature("市場特徵")

    /** 價量 */
    data object PriceVolume : RepoSimilarStockFeature("價量特徵")

    /** 技術 */
    data object Technical : RepoSimilarStockFeature("技術特徵")

    /** 籌碼 */
    data object Chip : RepoSimilarStockFeature("籌碼特徵")

    /** 券商 */
    data object Broker : RepoSimilarStockFeature("券商特徵")

    /** 未知 */
    data object Unknown : RepoSimilarStockFeature("")

    /**
     * The all getter builds a new list on each access. Unknown is left out of it, so valueOf
     * returns Unknown only as its fallback.
     */
    companion object {
        /** 所有類別 */
        val all: List<RepoSimilarStockFeature>
            get() = listOf(
                Company,
                Value,
                Dividend,
                Financial,
                Revenue,
                Community,
                News,
                Market,
                PriceVolume,
                Technical,
                Chip,
                Broker
            )

        /**
         * Searches all in order and returns the first category whose label matches exactly. For
         * example, "股息特徵" gives Dividend, while "股息" or text with extra spaces gives Unknown.
         */
        fun valueOf(text: String) = all.find {
            it.text == text
        } ?: Unknown
    }
}
