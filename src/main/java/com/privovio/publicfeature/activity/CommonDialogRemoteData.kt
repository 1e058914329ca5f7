/*
 * Holds a popup dialog's settings as Gson parses them from the JSON keys named in each
 * SerializedName.
 */
package com.privovio.publicfeature.activity

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key absent from the JSON leaves that property null.
 */
data class CommonDialogRemoteData(
    /**
     * promoID
     */
    @SerializedName("promoID") val promoId: String?,
    /**
     * 背景圖網址
     */
    @SerializedName("background") val background: String?,
    /**
     * 背景圖跳轉網址
     */
    @SerializedName("backgroundTapUrl") val backgroundTapUrl: String?,
    /**
     * 左鍵網址
     */
    @SerializedName("leftBtnTapUrl") val leftBtnTapUrl: String?,
    /**
     * 右鍵網址
     */
    @SerializedName("rightBtnTapUrl") val rightBtnTapUrl: String?,
    /**
     * 彈窗類型
     */
    @SerializedName("popupWatchPattern") val popupWatchPattern: Long?
)
