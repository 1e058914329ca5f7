package com.privovio.publicfeature.feature.analytics.model.data.history

/**
 * 歷史記錄狀態
 * @param T 要記錄的資料類型
 * @property previous 前一個狀態
 * @property current 當前狀態
 */
data class HistoryState<T>(
    val previous:T,
    val current:T
)
