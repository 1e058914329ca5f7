package com.privovio.publicfeature.feature.common.model.kolopinion.data

import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolOpinionSummary
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolTrendEntry

/**
 * Aggregated stock KOL opinion data.
 */
data class StockKolOpinionSyncedTrendData(
    val summaries: List<StockKolOpinionSummary>,
    val entries: List<StockKolTrendEntry>,
    val bullishCount: Int,
    val bearishCount: Int,
    val neutralCount: Int,
    val totalCount: Int
)
