package com.privovio.publicfeature.domain.usecase.kchart.maintype

/**
 * key is the lookup key sent to getSelected, so changing it reads a different stored value.
 */
enum class StockKChartMainTypeField(
    val key: String
) {
    /**
     * 模式 ex.分析模式/魔法時光機模式
     */
    Mode(key = "mode"),

    /**
     * 股票入口各項選擇類別
     *
     * ex.分析：K線/籌碼/其他
     *   魔法時光機：相機/錄製
     *
     */
    SwitchType(key = "switch_type"),

    /**
     * 分時周期 ex.原始周期/1分/5分/30分
     */
    MinutePeriod(key = "minute_period"),

    /**
     * 原始周期 ex.分時/1日/1周
     */
    OriginalPeriod(key = "original_period")
}
