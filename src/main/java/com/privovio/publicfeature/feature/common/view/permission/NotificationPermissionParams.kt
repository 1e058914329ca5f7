package com.privovio.publicfeature.feature.common.view.permission

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * @param bgImageResId 背景圖ResID
 * @param highlightImageResId 強調圖ResID
 * @param title 標題
 * @param message 說明文字
 * @param highlightSizeDp 發光大小 (單位：dp，左右對稱呈現)，預設為 160
 * @param highlightOffsetXDp 發光X軸位移 (單位：dp，正數：圖片向右，負數：圖片向左，預設：0)
 * @param highlightOffsetYDp 發光Y軸位移 (單位：dp，正數：圖片向下，負數：圖片向上，預設：0)
 * @param highlightDrawableResId 發光背景圖片 (偏向橢圓形)
 */
@Parcelize
data class NotificationPermissionParams(
    val bgImageResId: Int,
    val highlightImageResId: Int = 0,
    val title: String,
    val message: String,
    val highlightSizeDp: Int = 160,
    val highlightOffsetXDp: Int = 0,
    val highlightOffsetYDp: Int = 0,
    val highlightDrawableResId: Int = 0
) : Parcelable
