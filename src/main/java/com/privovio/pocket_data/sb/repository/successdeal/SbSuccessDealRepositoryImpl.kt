/*
 * Fetches today's and historical successful deals from a remote data source and converts each
 * remote record into the matching domain response type, returning the outcome as a Kotlin Result.
 * Both methods follow the same path. They map the domain request to a remote request and call the
 * data source on the dispatcher from dispatcherProvider.compute(). Then they unwrap its Result,
 * copy every field of each record and wrap the resulting list. Failures from the remote call or
 * from the conversion come back as Result.failure rather than being thrown. The two calls share no
 * state beyond the injected collaborators, so they may be called in any order.
 */
package com.privovio.pocket_data.sb.repository.successdeal

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.sb.repository.successdeal.remote.SbSuccessDealRemoteDataSource
import com.privovio.pocket_data.sb.repository.successdeal.remote.history.mapToRemoteReq
import com.privovio.pocket_data.sb.repository.successdeal.remote.today.mapToRemoteReq
import com.privovio.pocket_domain.sb.repository.successdeal.SbSuccessDealRepository
import com.privovio.pocket_domain.sb.repository.successdeal.history.data.SbRepoGetHistorySuccessDealReq
import com.privovio.pocket_domain.sb.repository.successdeal.history.data.SbRepoGetHistorySuccessDealRes
import com.privovio.pocket_domain.sb.repository.successdeal.today.data.SbRepoGetTodaySuccessDealReq
import com.privovio.pocket_domain.sb.repository.successdeal.today.data.SbRepoGetTodaySuccessDealRes
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider and can be replaced through the
 * constructor to choose which dispatcher the call and conversion run on.
 */
class SbSuccessDealRepositoryImpl(
    private val remoteDataSource: SbSuccessDealRemoteDataSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
): SbSuccessDealRepository {

    /**
     * Runs the remote call and the conversion inside withContext, so the caller resumes on its own
     * dispatcher once the Result is ready.
     */
    override suspend fun getTodaySuccessDeal(
        request: SbRepoGetTodaySuccessDealReq
    ): Result<SbRepoGetTodaySuccessDealRes> = withContext(dispatcherProvider.compute()) {
        return@withContext try {
            // Both mapToRemoteReq overloads are imported, and Kotlin picks the today variant from
            // the receiver type. getOrThrow rethrows a failed remote Result, so the catch below
            // turns it back into a failure along with any error raised while mapping.
            val remoteRes = remoteDataSource.getTodaySuccessDeal(request = request.mapToRemoteReq()).getOrThrow()
            // Each remote record maps to exactly one domain record, in the same order. An empty
            // remote list yields an empty successDealList, not a failure.
            val successDeal = remoteRes.successDealList.map {
                // Plain fields are copied unchanged. The five coded fields go through
                // mapToDomainType only when present, so a null marketType, subsistingType,
                // orderAction, buySellType or conditionOrder stays null instead of throwing.
                SbRepoGetTodaySuccessDealRes.SuccessDeal(
                    account = it.account,
                    tradingCurrency = it.tradingCurrency,
                    entrustBookId = it.entrustBookId,
                    entrustValidDate = it.entrustValidDate,
                    entrustOrderDate = it.entrustOrderDate,
                    entrustOrderTime = it.entrustOrderTime,
                    successDealTotalPrice = it.successDealTotalPrice,
                    successDealVolume = it.successDealVolume,
                    successDealTime = it.successDealTime,
                    marketType = it.marketType?.mapToDomainType(),
                    networkSequenceNo = it.networkSequenceNo,
                    subsistingType = it.subsistingType?.mapToDomainType(),
                    orderAction = it.orderAction?.mapToDomainType(),
                    entrustPrice = it.entrustPrice,
                    buySellType = it.buySellType?.mapToDomainType(),
                    deliveryCurrency = it.deliveryCurrency,
                    commodityId = it.commodityId,
                    commodityName = it.commodityName,
                    dealDate = it.dealDate,
                    originalRealizedGainLoss = it.originalRealizedGainLoss,
                    originalRealizedGainLossRate = it.originalRealizedGainLossRate,
                    successDealPrice = it.successDealPrice,
                    realDealDate = it.realDealDate,
                    conditionOrderTypeName = it.conditionOrderTypeName,
                    conditionOrder = it.conditionOrder?.mapToDomainType(),
                    originalDelegateSource = it.originalDelegateSource,
                    delegateSourceName = it.delegateSourceName
                )
            }
            val response = SbRepoGetTodaySuccessDealRes(
                successDealList = successDeal
            )
            Result.success(response)
        } catch (error: Throwable) {
            // Any Throwable is returned as a failure, so callers must inspect the Result rather
            // than rely on catching exceptions.
            Result.failure(error)
        }
    }

    /**
     * Mirrors getTodaySuccessDeal step for step, using the history request and response types.
     * Field mapping changes made there need matching edits here to keep both responses alike.
     */
    override suspend fun getHistorySuccessDeal(
        request: SbRepoGetHistorySuccessDealReq
    ): Result<SbRepoGetHistorySuccessDealRes> = withContext(dispatcherProvider.compute()) {
        return@withContext try {
            // The history mapToRemoteReq overload is chosen by the request type. A failed remote
            // Result is rethrown here and caught below.
            val remoteRes = remoteDataSource.getHistorySuccessDeal(request = request.mapToRemoteReq()).getOrThrow()
            val successDeal = remoteRes.successDealList.map {
                // Uses the same field-by-field copy as the today mapping, and the nullable coded
                // fields pass through mapToDomainType only when non-null.
                SbRepoGetHistorySuccessDealRes.SuccessDeal(
                    account = it.account,
                    tradingCurrency = it.tradingCurrency,
                    entrustBookId = it.entrustBookId,
                    entrustValidDate = it.entrustValidDate,
                    entrustOrderDate = it.entrustOrderDate,
                    entrustOrderTime = it.entrustOrderTime,
                    successDealTotalPrice = it.successDealTotalPrice,
                    successDealVolume = it.successDealVolume,
                    successDealTime = it.successDealTime,
                    marketType = it.marketType?.mapToDomainType(),
                    networkSequenceNo = it.networkSequenceNo,
                    subsistingType = it.subsistingType?.mapToDomainType(),
                    orderAction = it.orderAction?.mapToDomainType(),
                    entrustPrice = it.entrustPrice,
                    buySellType = it.buySellType?.mapToDomainType(),
                    deliveryCurrency = it.deliveryCurrency,
                    commodityId = it.commodityId,
                    commodityName = it.commodityName,
                    dealDate = it.dealDate,
                    originalRealizedGainLoss = it.originalRealizedGainLoss,
                    originalRealizedGainLossRate = it.originalRealizedGainLossRate,
                    successDealPrice = it.successDealPrice,
                    realDealDate = it.realDealDate,
                    conditionOrderTypeName = it.conditionOrderTypeName,
                    conditionOrder = it.conditionOrder?.mapToDomainType(),
                    originalDelegateSource = it.originalDelegateSource,
                    delegateSourceName = it.delegateSourceName
                )
            }
            val response = SbRepoGetHistorySuccessDealRes(
                successDealList = successDeal
            )
            Result.success(response)
        } catch (error: Throwable) {
            // Wraps the remote failure or the conversion error unchanged, so its original type and
            // message reach the caller.
            Result.failure(error)
        }
    }

}
