package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.flow.Flow

/**
 * 監聽市場狀態倒數的資料
 */
interface MarketTimeEventNonFilterRepository {

    /**
     * 監聽市場事件
     */
    fun getMarketTimeEvent(): Flow<MarketTimeEvent>
}
