package com.privovio.publicfeature.feature.inventory.model.manager.pocket

import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import kotlinx.parcelize.Parcelize

/**
 * Public feature inventory pocket import contract.
 */
abstract class PublicFeatureInventoryPocketImportContract :
    ActivityResultContract<Unit, PublicFeatureInventoryPocketImportContract.ResultData>()
{

    /**
     * Result data.
     *
     * after pocket import page close, will bring this data back
     *
     * @property isLoginSuccess is login success.
     */
    @Parcelize
    data class ResultData(
        val isLoginSuccess: Boolean
    ): Parcelable
}
