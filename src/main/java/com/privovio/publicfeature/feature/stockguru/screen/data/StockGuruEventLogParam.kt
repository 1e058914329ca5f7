package com.privovio.publicfeature.feature.stockguru.screen.data

import android.os.Parcelable
import com.privovio.publicfeature.feature.analytics.model.event.stockguru.StockGuru
import kotlinx.parcelize.Parcelize

/**
 * The entry's log values the stock guru screens send with their viewed events; it travels in the
 * bottom sheet's arguments.
 *
 * @property iconType the entry icon the user tapped (default / gpt / gemini ...)
 */
@Parcelize
data class StockGuruEventLogParam(
    val iconType: String
) : Parcelable {
    companion object {
        val DEFAULT = StockGuruEventLogParam(iconType = StockGuru.STOCK_GURU_ENTRY_ICON_TYPE_DEFAULT)
    }
}
