package com.privovio.publicfeature.domain.usecase.realtimestatistic.data

/**
 * 即時統計資料的類型
 */
sealed class RealtimeStatisticDataType {

    /**
     * 股票類型
     */
    data object Stock : RealtimeStatisticDataType()

    /**
     * 指標類型
     */
    data object Index : RealtimeStatisticDataType()

    /**
     * 國際指標
     */
    data object InternationalIndex : RealtimeStatisticDataType()

    /**
     * 期貨類型
     */
    data object Futures : RealtimeStatisticDataType()

    /**
     * 盤後期貨
     */
    data object FuturesNight: RealtimeStatisticDataType()

    /**
     * 國際期貨
     */
    data object InternationalFutures: RealtimeStatisticDataType()
}
