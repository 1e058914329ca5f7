/*
 * Turns each update from the repository's successful-deal stream into a Response, copying ten
 * fields one by one. Nothing is filtered, merged or cached, so callers see the same sequence of
 * updates, with nullable values left as null.
 */
package com.privovio.pocket_domain.sb.usecase.realtimereport

import com.privovio.pocket_domain.sb.model.data.SbBuySellType
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.repository.realtimereport.SbRealtimeReportRepository
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Keeps no state besides the repository, so one instance can serve any number of collectors.
 */
class SbGetUpdatedSuccessDealReportUseCase(
    private val repository: SbRealtimeReportRepository
) {
    /**
     * 此功能可以取得更新的成交回報資訊
     */
    operator fun invoke(): Flow<Response> {
        // map runs its lambda only while the returned flow is collected, once per upstream item
        // and in the same order.
        return repository.updatedSuccessDeal.map { res ->
            Response(
                commodityId = res.commodityId,
                commodityName = res.commodityName,
                marketType = res.marketType,
                buySellType = res.buySellType,
                entrustPrice = res.entrustPrice,
                entrustVolume = res.entrustVolume,
                dealDate = res.dealDate,
                reportTime = res.reportTime,
                networkSequenceNo = res.networkSequenceNo,
                serialNumber = res.serialNumber
            )
        }
    }

    /**
     * Data-class equality compares all ten fields, and BigDecimal equality counts scale, so an
     * entrustPrice of 1.0 differs from 1.00.
     */
    data class Response(
        val commodityId: String,
        val commodityName: String,
        val marketType: SbMarketType?,
        val buySellType: SbBuySellType?,
        val entrustPrice: BigDecimal?,
        val entrustVolume: BigDecimal?,
        val dealDate: String,
        val reportTime: String,
        val networkSequenceNo: String,
        val serialNumber: String
    )
}
