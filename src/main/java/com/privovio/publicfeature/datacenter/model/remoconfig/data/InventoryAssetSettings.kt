package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

/**
 * 存股 Menu"我的資產"相關設定
 */
data class InventoryAssetSettings(
    @SerializedName("enabled")
    val isEnabled: Boolean?,
    @SerializedName("title")
    val title: String?
)
