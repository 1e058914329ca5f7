/*
 * Adapts the remote data source's real-time entrust and successful-deal report streams into domain
 * response objects, converting each emitted item field by field. Both properties are getters, so
 * each read asks the remote data source for its flow again and wraps it in a new map. The
 * conversion runs lazily as items are collected.
 */
package com.privovio.pocket_data.sb.repository.realtimereport

import com.privovio.pocket_data.sb.repository.realtimereport.remote.SbRealtimeReportRemoteDataSource
import com.privovio.pocket_domain.sb.repository.realtimereport.SbRealtimeReportRepository
import com.privovio.pocket_domain.sb.repository.realtimereport.entrust.data.SbRepoUpdatedEntrustRes
import com.privovio.pocket_domain.sb.repository.realtimereport.successdeal.data.SbRepoUpdatedSuccessDealRes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.math.RoundingMode

class SbRealtimeReportRepositoryImpl(
    private val remoteDataSource: SbRealtimeReportRemoteDataSource
) : SbRealtimeReportRepository {

    override val updatedEntrust: Flow<SbRepoUpdatedEntrustRes>
        get() = remoteDataSource.getUpdatedEntrust().map {
            // Price or volume text that does not parse becomes null instead of throwing. Parsed
            // values are fixed to six decimals with HALF_UP, so "12.3456785" becomes 12.345679 and
            // "15" becomes 15.000000. Nullable type fields go through mapToDomainType only when
            // present and otherwise stay null.
            SbRepoUpdatedEntrustRes(
                code = it.code,
                message = it.message,
                branchId = it.branchId,
                account = it.account,
                commodityId = it.commodityId,
                commodityName = it.commodityName,
                marketType = it.marketType?.mapToDomainType(),
                buySellType = it.buySellType?.mapToDomainType(),
                entrustPrice = it.entrustPrice.toBigDecimalOrNull()
                    ?.setScale(6, RoundingMode.HALF_UP),
                entrustVolume = it.entrustVolume.toBigDecimalOrNull()
                    ?.setScale(6, RoundingMode.HALF_UP),
                dealDate = it.dealDate,
                reportTime = it.reportTime,
                networkSequenceNo = it.networkSequenceNo,
                orderAction = it.orderAction?.mapToDomainType(),
                serialNumber = it.serialNumber
            )
        }

    /**
     * Like updatedEntrust, this builds a fresh mapped flow over getUpdatedSuccessDeal() on every
     * read.
     */
    override val updatedSuccessDeal: Flow<SbRepoUpdatedSuccessDealRes>
        get() = remoteDataSource.getUpdatedSuccessDeal().map {
            // Uses the same price, volume and type conversions as the entrust mapping, but the
            // deal result carries no code, message or order action.
            SbRepoUpdatedSuccessDealRes(
                branchId = it.branchId,
                account = it.account,
                commodityId = it.commodityId,
                commodityName = it.commodityName,
                marketType = it.marketType?.mapToDomainType(),
                buySellType = it.buySellType?.mapToDomainType(),
                entrustPrice = it.entrustPrice.toBigDecimalOrNull()
                    ?.setScale(6, RoundingMode.HALF_UP),
                entrustVolume = it.entrustVolume.toBigDecimalOrNull()
                    ?.setScale(6, RoundingMode.HALF_UP),
                dealDate = it.dealDate,
                reportTime = it.reportTime,
                networkSequenceNo = it.networkSequenceNo,
                serialNumber = it.serialNumber
            )
        }

}
