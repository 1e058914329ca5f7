package com.privovio.publicfeature.feature.media.model.manager.contract

import android.content.Context
import android.content.Intent

/**
 * Handed in by the host app through PublicFeatureMediaManager: builds the intent of its stock page
 * for a stock that a media page's AI summary names.
 */
interface MediaStockPageContract {

    fun createIntent(context: Context, data: ExtraData): Intent

    data class ExtraData(
        val stockId: String,
        val stockName: String,
    )
}
