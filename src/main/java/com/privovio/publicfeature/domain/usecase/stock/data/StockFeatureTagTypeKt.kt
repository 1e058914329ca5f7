@file:JvmName("StockFeatureTagTypeKt")

package com.privovio.publicfeature.domain.usecase.stock.data

import com.privovio.publicfeature.datacenter.repository.dtno.dtno90341311.data.Dtno90341311

/**
 * Maps each source tag to the matching domain tag, copying name and order unchanged. The when has
 * no else branch, so a new source subtype stops compilation until it is mapped here.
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
