package com.privovio.publicfeature.feature.common.model.manager.index

import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import kotlinx.parcelize.Parcelize

/**
 * 指數頁
 */
abstract class IndexPageContract : ActivityResultContract<IndexPageContract.ExtraData, Unit>() {

    /**
     * 指數頁商品資料
     *
     * @property commodityId 商品 id
     * @property commodityName 商品名稱
     */
    @Parcelize
    data class ExtraData(
        val commodityId: String,
        val commodityName: String
    ) : Parcelable
}
