package com.privovio.publicfeature.ui.foundation.component.table.extension

import androidx.compose.ui.unit.Dp

/**
 * 內部使用：儲存待計算寬度的 Fill 欄位資訊。
 *
 * @property key 欄位識別鍵
 * @property base 基礎寬度
 * @property weight 權重（按比例分配剩餘空間用）
 */
internal data class FillEntry<K>(
    val key: K,
    val base: Dp,
    val weight: Float,
)
