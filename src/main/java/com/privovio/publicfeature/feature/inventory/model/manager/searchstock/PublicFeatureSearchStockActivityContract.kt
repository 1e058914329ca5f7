package com.privovio.publicfeature.feature.inventory.model.manager.searchstock

import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import kotlinx.parcelize.Parcelize

/**
 * Public feature search stock activity contract
 *
 * The result is null when the page is left without a pick.
 */
abstract class PublicFeatureSearchStockActivityContract : ActivityResultContract<Unit, PublicFeatureSearchStockActivityContract.ResultData?>() {

    /**
     * Result data
     *
     * @property stockId Stock id
     * @property stockName Stock name
     */
    @Parcelize
    data class ResultData(val stockId: String, val stockName: String) : Parcelable
}
