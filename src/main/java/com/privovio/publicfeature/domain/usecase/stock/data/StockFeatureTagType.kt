/*
 * Defines the domain feature tag kinds and maps the repository's Dtno90341311 tags onto them one
 * to one. Each kind is a data class with the same optional name and order, so tags compare by
 * value, and tags built without arguments have null fields.
 */
package com.privovio.publicfeature.domain.usecase.stock.data

import com.privovio.publicfeature.datacenter.repository.dtno.dtno90341311.data.Dtno90341311

sealed class StockFeatureTagType {
    /**
     * Both fields may be null, so any sorting by order or display of name must handle null.
     */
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

/**
 * The when has no else branch, so it compiles only while every Dtno90341311.StockFeatureTagType
 * subtype has a branch here; name and order are passed through unchanged.
 */
internal fun Dtno90341311.StockFeatureTagType.toUseCaseStockFeatureTagType(): StockFeatureTagType {
    return when (this) {
        is Dtno90341311.StockFeatureTagType.Chip -> StockFeatureTagType.Chip(name = name, order = order)
        is Dtno90341311.StockFeatureTagType.Fundamental -> StockFeatureTagType.Fundamental(name = name, order = order)
        is Dtno90341311.StockFeatureTagType.News -> StockFeatureTagType.News(name = name, order = order)
        is Dtno90341311.StockFeatureTagType.PriceVolume -> StockFeatureTagType.PriceVolume(name = name, order = order)
        is Dtno90341311.StockFeatureTagType.Technical -> StockFeatureTagType.Technical(name = name, order = order)
    }
}
