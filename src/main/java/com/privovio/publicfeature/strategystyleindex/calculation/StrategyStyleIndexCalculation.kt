package com.privovio.publicfeature.strategystyleindex.calculation

/**
 * Holds one snapshot of index figures. Only commKey is required; every other field may be null, so
 * callers must handle a missing value. Equality compares all fields, so two snapshots with the
 * same commKey but a different seqNo or timestamp are not equal.
 */
data class StrategyStyleIndexCalculation(
    /**盤前揭示跌停數量*/
    val floorQty: Int?,
    /**盤前揭示漲停數量*/
    val ceilQty: Int?,
    /**平盤數量*/
    val refQty: Int?,
    val downQty: Int?,
    /**上漲數量*/
    val upQty: Int?,
    /**列入計算家數*/
    val allQty: Int?,
    /**成交金額*/
    val totalTransactionAmount: Long?,
    /**最新成交金額*/
    val transactionAmount: Long?,
    /**時間戳記*/
    val timestamp: Long?,
    /**漲跌金額*/
    val changeRange: Double?,
    /**漲幅(金額)*/
    val change: Double?,
    /**最新指數*/
    val strikePrice: Double?,
    /**累計成交量*/
    val totalVolume: Long?,
    /**成交量 */
    val volume: Long?,
    val index: Int?,
    /**流水號*/
    val seqNo: Long?,
    val commKey: String,
    /**均價*/
    val averagePrice: Double?,
    /**振幅*/
    val amplitude: Double?,
    /**最低點*/
    val low: Double?,
    /**最高點*/
    val high: Double?,
    /**開盤*/
    val open: Double?,
    /**上上上週漲跌金額*/
    val weekChangeRangeThreeWeeksAgo: Double?,
    /**上上週漲跌金額*/
    val weekChangeRangeTwoWeeksAgo: Double?,
    /**上週漲跌金額*/
    val weekChangeRangeOneWeekAgo: Double?,
    /**本周漲跌金額*/
    val weekChangeRange: Double?,
    /**本月漲跌金額*/
    val changeRangeLastFourWeek: Double?,
    /**半年漲跌金額*/
    val changeRangeLastSixMonths: Double?,
    /**三個月漲跌金額*/
    val changeRangeLastThreeMonths: Double?,
    /**一個月漲跌金額*/
    val changeRangeLastMonth: Double?,
    /**一周漲跌金額*/
    val changeRangeLastWeek: Double?
)
