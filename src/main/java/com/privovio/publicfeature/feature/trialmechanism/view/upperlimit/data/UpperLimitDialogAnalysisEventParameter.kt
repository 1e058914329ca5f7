package com.privovio.publicfeature.feature.trialmechanism.view.upperlimit.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 上限對話框分析事件的參數, 給予預設值
 * @property from 點擊來源
 * @property guestTitle 訪客版標題
 * @property guestSubtitle 訪客版副標
 * @property memberTitle 會員版標題
 * @property memberSubtitle 會員版副標
 * @property eventName 事件名稱
 * @property paramValue 事件參數值
 */
@Parcelize
data class UpperLimitDialogAnalysisEventParameter(
    val from: String,
    val guestTitle: String? = null,
    val guestSubtitle: String? = null,
    val memberTitle: String? = null,
    val memberSubtitle: String? = null,
    val eventName: String = "",
    val paramValue: String = ""
) : Parcelable
