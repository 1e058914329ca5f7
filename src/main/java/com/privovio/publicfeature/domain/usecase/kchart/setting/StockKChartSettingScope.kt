package com.privovio.publicfeature.domain.usecase.kchart.setting

/**
 * K 棒設定的 Scope 分類
 *
 * @property key Scope Key
 */
enum class StockKChartSettingScope(val key: String) {
    /**
     * Settings are looked up by this key string, not by the constant name.
     */
    Split("split"),
    Day("day"),
    Week("week"),
    Month("month"),
    Minute("minute"),
    Original("original"),
}
