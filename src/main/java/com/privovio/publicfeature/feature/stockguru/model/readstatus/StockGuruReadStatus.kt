/*
 * Converts the UI read status, New or Old, to and from two domain read statuses, one for
 * recommended-stock guru and one for index guru. The functions form two pairs, each mapping out to
 * a domain type and back, so a status can pass through the domain layer and return unchanged.
 */
package com.privovio.publicfeature.feature.stockguru.model.readstatus

import com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily.data.IndexGuruReadStatus
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.readstatus.data.RecommendStockGuruReadStatus

sealed class StockGuruReadStatus {
    /**
     * 是新的
     */
    object New : StockGuruReadStatus()

    /**
     * 已讀過
     */
    object Old : StockGuruReadStatus()
}

/**
 * The when has no else branch, so it stays exhaustive over the sealed class, and a new subclass
 * will not compile until it is mapped here.
 */
fun StockGuruReadStatus.toRecommendReadStatus(): RecommendStockGuruReadStatus {
    return when (this) {
        StockGuruReadStatus.New -> RecommendStockGuruReadStatus.New
        StockGuruReadStatus.Old -> RecommendStockGuruReadStatus.Old
    }
}

/**
 * Only New maps to New, and any other domain value falls to Old, so an unknown status reads as
 * already read.
 */
fun RecommendStockGuruReadStatus.toReadStatus(): StockGuruReadStatus {
    return when (this) {
        RecommendStockGuruReadStatus.New -> StockGuruReadStatus.New
        else -> StockGuruReadStatus.Old
    }
}

fun StockGuruReadStatus.toIndexReadStatus(): IndexGuruReadStatus {
    return when (this) {
        StockGuruReadStatus.New -> IndexGuruReadStatus.New
        StockGuruReadStatus.Old -> IndexGuruReadStatus.Old
    }
}

/**
 * Like the recommend mapping, only New stays New and every other value becomes Old.
 */
fun IndexGuruReadStatus.toReadStatus(): StockGuruReadStatus {
    return when (this) {
        IndexGuruReadStatus.New -> StockGuruReadStatus.New
        else -> StockGuruReadStatus.Old
    }
}
