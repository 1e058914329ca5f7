package com.privovio.publicfeature.domain.usecase.quickorder.data

/**
 * 一鍵下單相關設定
 *
 * @property isQuickOrderEnabled 一鍵下單是否開啟
 */
data class QuickOrderSettings(
    val isQuickOrderEnabled: Boolean,
)
