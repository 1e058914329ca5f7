package com.privovio.publicfeature.feature.common.view.stockkolopinion.data

import com.privovio.publicfeature.domain.usecase.kol.data.KolTrendEntry

import java.util.Calendar

/**
 * The KOL trend entry for sentiment view .
 */
data class StockKolTrendEntry(
    /**
     * The view date.
     */
    val date: Calendar?,

    /**
     * the entry position.
     */
    val index: Int,
    /**
     * The value of entry.
     */
    val closePrice: Double?,
    /**
     * The sentiment type.
     */
    val sentimentType: StockKolSentimentType,

    /**
     * The index in the item list.
     */
    val itemListIndex: Int?,
)


/**
 * Convert to [StockKolTrendEntry]
 */
fun KolTrendEntry.toUiKolTrendEntry(): StockKolTrendEntry {
    /**
     * Only sentimentType is converted. The other fields are copied as they are, so a null date,
     * closePrice or itemListIndex stays null and never gets a default.
     */
    return StockKolTrendEntry(
        date = date,
        index = index,
        closePrice = closePrice,
        sentimentType = sentimentType.toUiKolSentimentType(),
        itemListIndex = itemListIndex
    )
}
