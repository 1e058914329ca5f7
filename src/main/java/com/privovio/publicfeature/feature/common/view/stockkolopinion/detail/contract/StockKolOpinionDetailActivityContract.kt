/*
 * Lets a caller open the stock KOL opinion detail screen through the Activity Result API: the
 * caller launches with an ExtraData, createIntent passes its three fields to the activity's own
 * intent builder, and nothing is read back.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.detail.contract

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolMediaType
import com.privovio.publicfeature.feature.common.view.stockkolopinion.detail.StockKolOpinionDetailActivity

class StockKolOpinionDetailActivityContract : ActivityResultContract<StockKolOpinionDetailActivityContract.ExtraData, Unit>() {

    /**
     * All three fields are non-null, so a caller must supply a media type to launch.
     */
    data class ExtraData(
        val stockId: String,
        val kolId: Long,
        val mediaType: StockKolMediaType
    )

    override fun createIntent(
        context: Context,
        input: ExtraData
    ): Intent =
        StockKolOpinionDetailActivity.createIntent(
            context = context,
            stockId = input.stockId,
            kolId = input.kolId,
            mediaType = input.mediaType
        )

    /**
     * Ignores both resultCode and intent, so an OK finish and a cancel look the same to the
     * caller.
     */
    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ) = Unit
}
