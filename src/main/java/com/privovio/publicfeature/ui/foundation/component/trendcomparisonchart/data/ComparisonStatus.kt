package com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.data

/**
 * 內部使用資料類別，主要描述目前選取指標的狀態，
 * @param isCompared 是否有與此指標進行比較。通常用於初始化指標
 * @param comparisonType 在被選取的時候，所代表的類型
 */
data class ComparisonStatus(
    val isCompared: Boolean = false,
    val comparisonType: ComparisonType = ComparisonType.Unknown,
)
