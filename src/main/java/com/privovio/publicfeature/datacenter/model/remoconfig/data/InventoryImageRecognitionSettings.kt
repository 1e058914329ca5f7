package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

/**
 * 存股圖像辨識入口設定
 */
data class InventoryImageRecognitionSettings(
    @SerializedName("enabled")
    val isEnabled: Boolean?
)
