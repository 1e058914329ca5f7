package com.privovio.publicfeature.feature.common.view.stockkolopinion.data

/**
 * The KOL stand for item type .
 */
sealed class StockKolSummaryItemType {
    /**
     * This is KOL stand in three month item .
     */
    data class InThreeMonth(
        val summary: StockKolOpinionSummary,
    ) : StockKolSummaryItemType()

    /**
     * This is KOL stand before three month item .
     */
    data class BeforeThreeMonth(
        val summary: StockKolOpinionSummary,
    ) : StockKolSummaryItemType()

    /**
     * This is divider item .
     */
    data object Divider : StockKolSummaryItemType()
}
