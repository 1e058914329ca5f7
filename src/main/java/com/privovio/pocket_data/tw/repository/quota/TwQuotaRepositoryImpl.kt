/*
 * Converts a domain quota request into the data-layer request, asks the remote data source for the
 * realtime quota, and maps the reply back into domain types. Branch and account pass through
 * unchanged, and only the quota type needs a case-by-case translation. A failure from the source
 * is returned as it is, and a missing quota stays null in the domain response.
 */
package com.privovio.pocket_data.tw.repository.quota

import com.privovio.pocket_data.tw.repository.quota.remote.TwQuotaRemoteDataSource
import com.privovio.pocket_data.tw.repository.quota.remote.getrealtimedelegatequota.data.TwGetRealtimeDelegateQuotaReq
import com.privovio.pocket_domain.tw.repository.qouta.TwQuotaRepository
import com.privovio.pocket_domain.tw.repository.qouta.getrealtimedelegatequota.data.TwRepoGetRealtimeDelegateQuotaReq
import com.privovio.pocket_domain.tw.repository.qouta.getrealtimedelegatequota.data.TwRepoGetRealtimeDelegateQuotaRes

class TwQuotaRepositoryImpl(
    private val remoteDataSource: TwQuotaRemoteDataSource
) : TwQuotaRepository {

    override suspend fun getRealtimeDelegateQuota(
        request: TwRepoGetRealtimeDelegateQuotaReq
    ): Result<TwRepoGetRealtimeDelegateQuotaRes> {
        // The when covers each domain quota type with no else branch, so adding a new type makes
        // this fail to compile until it is given a data-layer counterpart.
        val quotaType = when (request.quotaType) {
            TwRepoGetRealtimeDelegateQuotaReq.QuotaType.AfterMarketFixedPrice -> {
                TwGetRealtimeDelegateQuotaReq.QuotaType.AfterMarketFixedPrice
            }
            TwRepoGetRealtimeDelegateQuotaReq.QuotaType.Normal -> {
                TwGetRealtimeDelegateQuotaReq.QuotaType.Normal
            }
        }
        val req = TwGetRealtimeDelegateQuotaReq(
            branchId = request.branchId,
            account = request.account,
            quotaType = quotaType
        )
        // mapCatching leaves an incoming failure untouched and turns any exception thrown while
        // mapping into a failure, so callers only ever receive a Result.
        return remoteDataSource.getRealtimeDelegateQuota(req)
            .mapCatching {
                // realtimeQuota is null when the source answered without quota data, such as the
                // 900001 reply; the domain response then holds null rather than an empty quota
                // object, and null amounts are copied through as null.
                val realtimeQuota = it.realtimeQuota?.let {  realtimeDelegateQuota ->
                    TwRepoGetRealtimeDelegateQuotaRes.RealtimeDelegateQuota(
                        queryDate = realtimeDelegateQuota.queryDate,
                        queryTime = realtimeDelegateQuota.queryTime,
                        electronicTransactionQuota = realtimeDelegateQuota.electronicTransactionQuota,
                        marginPurchaseQuota = realtimeDelegateQuota.marginPurchaseQuota,
                        shortSaleQuota = realtimeDelegateQuota.shortSaleQuota,
                        remainElectronicTransactionQuota = realtimeDelegateQuota.remainElectronicTransactionQuota,
                        remainMarginPurchaseQuota = realtimeDelegateQuota.remainMarginPurchaseQuota,
                        remainShortSaleQuota = realtimeDelegateQuota.remainShortSaleQuota
                    )
                }
                // sequenceNo from the data-layer response is dropped here, so only the quota
                // reaches the domain.
                TwRepoGetRealtimeDelegateQuotaRes(realtimeQuota)
            }
    }

}
