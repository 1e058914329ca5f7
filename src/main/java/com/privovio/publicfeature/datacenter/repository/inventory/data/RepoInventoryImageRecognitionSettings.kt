package com.privovio.publicfeature.datacenter.repository.inventory.data

/**
 * 庫存影像辨識的設定
 *
 * @property isEnabled 是否開啟
 */
data class RepoInventoryImageRecognitionSettings(
    val isEnabled: Boolean
)
