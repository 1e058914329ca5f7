package com.privovio.publicfeature.domain.usecase.stock.data

/**
 * Every tag's name and order are nullable and default to null, so callers must handle a tag with
 * no label or no position.
 */
sealed class StockFeatureTagType {
    abstract val name: String?

    abstract val order: Int?

    /**
     * 動能點燈tag
     */
    data class PriceVolume(
        override val name: String? = null,
        override val order: Int? = null
    ) : StockFeatureTagType()

    /**
     * 技術線型點燈tag
     */
    data class Technical(
        override val name: String? = null,
        override val order: Int? = null
    ) : StockFeatureTagType()

    /**
     * 籌碼強弱點燈tag
     */
    data class Chip(
        override val name: String? = null,
        override val order: Int? = null
    ) : StockFeatureTagType()

    /**
     * 基本面表現點燈tag
     */
    data class Fundamental(
        override val name: String? = null,
        override val order: Int? = null
    ) : StockFeatureTagType()

    /**
     * 消息面點燈tag
     */
    data class News(
        override val name: String? = null,
        override val order: Int? = null
    ) : StockFeatureTagType()
}
