/*
 * Defines the result contract that opens the single-purpose commodity search screen in
 * custom-group edit mode. createIntent copies the group's id, name and commodity ids from
 * InputData into a CustomGroupEdit search purpose. It returns nothing to the caller.
 */
package com.privovio.publicfeature.feature.search.screen.singlepurpose.contract

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.privovio.publicfeature.feature.search.model.data.SearchPurposeType
import com.privovio.publicfeature.feature.search.screen.singlepurpose.SinglePurposeSearchCommodityActivity
import kotlinx.parcelize.Parcelize

/**
 * 加入自訂分類畫面的輸入與輸出格式
 */
class SinglePurposeAddToCustomGroupContract :
    ActivityResultContract<SinglePurposeAddToCustomGroupContract.InputData, Unit>() {

    @Parcelize
    data class InputData(
        val groupId: String,
        val groupName: String,
        val commodityIds: List<String>
    ) : Parcelable

    override fun createIntent(context: Context, input: InputData): Intent {
        return SinglePurposeSearchCommodityActivity.createIntent(
            context = context,
            searchPurposeType = SearchPurposeType.SinglePurpose.CustomGroupEdit(
                groupId = input.groupId,
                groupName = input.groupName,
                commodityIds = input.commodityIds
            )
        )
    }

    /**
     * The result code and intent are both ignored, so the caller's callback gets Unit whether the
     * screen finished normally or was cancelled.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {
        // 無須回傳任何資料
    }
}
