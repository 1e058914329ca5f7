/*
 * Mirrors a domain trend timeline marker as a view-layer value, copying x and time unchanged and
 * translating the label format case by case.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.data

import com.privovio.publicfeature.domain.usecase.kol.data.KolTrendTimeLine

data class StockKolTrendTimeLine(
    val x: Float,
    val time: Long,
    val labelFormat: LabelFormat
) {
    sealed class LabelFormat {
        data object Month : LabelFormat()
        data object Year : LabelFormat()
    }
}

fun KolTrendTimeLine.toUiTrendTimeLine(): StockKolTrendTimeLine {
    return StockKolTrendTimeLine(
        x = this.x,
        time = this.time,
        labelFormat = this.labelFormat.toUiTrendTimeLineLabelFormat()
    )
}

/**
 * The when has no else branch, so a new domain label format stops compilation here until a
 * matching view case is added.
 */
fun KolTrendTimeLine.LabelFormat.toUiTrendTimeLineLabelFormat(): StockKolTrendTimeLine.LabelFormat {
    return when (this) {
        KolTrendTimeLine.LabelFormat.Month -> StockKolTrendTimeLine.LabelFormat.Month
        KolTrendTimeLine.LabelFormat.Year -> StockKolTrendTimeLine.LabelFormat.Year
    }
}
