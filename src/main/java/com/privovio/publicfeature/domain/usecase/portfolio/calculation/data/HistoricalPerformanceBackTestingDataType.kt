package com.privovio.publicfeature.domain.usecase.portfolio.calculation.data

sealed class HistoricalPerformanceBackTestingDataType {

    /**
     * 回測 3 月
     */
    object ThreeMonths : HistoricalPerformanceBackTestingDataType()

    /**
     * 回測半年
     */
    object SixMonths : HistoricalPerformanceBackTestingDataType()

    /**
     * 回測 1 年
     */
    object OneYear : HistoricalPerformanceBackTestingDataType()

    /**
     * 回測 3 年
     */
    object ThreeYears : HistoricalPerformanceBackTestingDataType()

    /**
     * 回測 5 年
     */
    object FiveYears : HistoricalPerformanceBackTestingDataType()

    companion object {
        /**
         * Callers outside the companion must import this extension to use days.
         */
        val HistoricalPerformanceBackTestingDataType.days: Int
            inline get() {
                // The when is exhaustive without an else, so a new backtest type must be given a
                // day count here before the code compiles. Values run 60, 120, 240, 720 and 1200.
                return when (this) {
                    ThreeMonths -> 60
                    SixMonths -> 120
                    OneYear -> 240
                    ThreeYears -> 720
                    FiveYears -> 1200
                }
            }
    }
}
