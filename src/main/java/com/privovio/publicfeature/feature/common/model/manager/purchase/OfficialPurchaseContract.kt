package com.privovio.publicfeature.feature.common.model.manager.purchase

import androidx.activity.result.contract.ActivityResultContract

import com.privovio.publicfeature.feature.common.view.web.data.WebTraceIdCustomField

/**
 * 官方網頁內購（公版Web做串接用
 */
abstract class OfficialPurchaseContract : ActivityResultContract<OfficialPurchaseContract.Input, Unit>() {

    /**
     * [Input] 通訊用的資料
     *
     * @property url String content URL
     * @property traceIdCustomField [WebTraceIdCustomField]? 追蹤Id的自訂欄位
     */
    data class Input(
        val url: String,
        val traceIdCustomField: WebTraceIdCustomField? = null
    )
}
