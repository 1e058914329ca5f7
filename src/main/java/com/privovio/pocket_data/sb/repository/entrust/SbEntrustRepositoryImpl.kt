/*
 * Adapts domain entrust requests to the remote data source and converts its replies back into
 * domain results. Each of the four operations follows the same path: switch to the dispatcher from
 * dispatcherProvider.compute(), map the domain request to a remote request, call the matching
 * remote method and unwrap its Result with getOrThrow. The two queries then copy the page info and
 * each entry into domain types. Any exception thrown while mapping, calling or converting is
 * caught by runCatching and returned as a failed Result rather than thrown to the caller. No state
 * is kept between calls beyond the two constructor dependencies.
 */
package com.privovio.pocket_data.sb.repository.entrust

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel
import com.privovio.pocket_data.sb.repository.entrust.remote.SbEntrustRemoteDataSource
import com.privovio.pocket_data.sb.repository.entrust.remote.change.data.mapToRemoteReq
import com.privovio.pocket_data.sb.repository.entrust.remote.create.data.mapToRemoteReq
import com.privovio.pocket_data.sb.repository.entrust.remote.history.data.mapToRemoteReq
import com.privovio.pocket_data.sb.repository.entrust.remote.today.data.mapToRemoteReq
import com.privovio.pocket_domain.sb.model.data.SbPageResult
import com.privovio.pocket_domain.sb.repository.entrust.SbEntrustRepository
import com.privovio.pocket_domain.sb.repository.entrust.change.data.SbRepoChangeEntrustReq
import com.privovio.pocket_domain.sb.repository.entrust.create.data.SbRepoCreateEntrustReq
import com.privovio.pocket_domain.sb.repository.entrust.history.data.SbRepoGetHistoryEntrustReq
import com.privovio.pocket_domain.sb.repository.entrust.history.data.SbRepoGetHistoryEntrustRes
import com.privovio.pocket_domain.sb.repository.entrust.today.data.SbRepoGetTodayEntrustReq
import com.privovio.pocket_domain.sb.repository.entrust.today.data.SbRepoGetTodayEntrustRes

import kotlinx.coroutines.withContext

/**
 * Implements SbEntrustRepository over one SbEntrustRemoteDataSource; the dispatcher provider
 * defaults to DefaultDispatcherProvider and can be replaced by passing another provider.
 */
class SbEntrustRepositoryImpl(
    private val remoteDataSource: SbEntrustRemoteDataSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : SbEntrustRepository {

    /**
     * Maps the request, sends it, and reports only success or failure; whatever value the remote
     * Result carries on success is dropped.
     */
    override suspend fun createEntrust(request: SbRepoCreateEntrustReq): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // The mapToRemoteReq overload is picked by the receiver's type among the four
                // imported ones; if mapping throws, the remote call is skipped and the exception
                // becomes the returned failure.
                val req = request.mapToRemoteReq()
                // getOrThrow turns a failed remote Result into a thrown exception, which the
                // enclosing runCatching catches again, so the remote failure reaches the caller as
                // this method's failure.
                remoteDataSource.createEntrust(req).getOrThrow()
                // Ends the block with Unit so runCatching yields Result<Unit> whatever the remote
                // call returned.
                Unit
            }
        }
    }

    /**
     * Fetches one page of today's entrusts and converts it into the domain response; the list and
     * the page info both come from the same remote response.
     */
    override suspend fun getTodayEntrust(request: SbRepoGetTodayEntrustReq): Result<SbRepoGetTodayEntrustRes> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val req = request.mapToRemoteReq()
                val response = remoteDataSource.getTodayEntrust(req).getOrThrow()
                // Page numbers are copied unchanged, e.g. currentPage 2, totalPage 5, totalCount
                // 48 stay 2, 5 and 48; no range checks happen here.
                val pageResult = SbPageResult(
                    currentPage = response.pageResult.currentPage,
                    totalPage = response.pageResult.totalPage,
                    totalCount = response.pageResult.totalCount
                )
                // map keeps order and count, so three remote entries give three domain entries in
                // the same order, and an empty remote list gives an empty domain list.
                val entrustList = response.entrustList.map {
                    // An unknown code (null) cannot be cancelled; adding a CanCancel value stops this
                    // from compiling until it is handled.
                    val canCancel = when (it.canCancel) {
                        SbRemoteDataModel.Response.CanCancel.Can -> true
                        SbRemoteDataModel.Response.CanCancel.CanNot, null -> false
                    }
                    // Coded fields go through ?.mapToDomainType(), so a null code stays null
                    // rather than getting a default; every other field is copied as it arrives.
                    SbRepoGetTodayEntrustRes.Entrust(
                        canCancel = canCancel,
                        networkSequenceNo = it.networkSequenceNo,
                        entrustBookId = it.entrustBookId,
                        commodityId = it.commodityId,
                        commodityName = it.commodityName,
                        marketType = it.marketType?.mapToDomainType(),
                        preFlag = it.preFlag?.mapToDomainType(),
                        dataSource = it.dataSource?.mapToDomainType(),
                        orderAction = it.orderAction?.mapToDomainType(),
                        entrustVolume = it.entrustVolume,
                        successDealVolume = it.successDealVolume,
                        remainVolume = it.remainVolume,
                        deleteVolume = it.deleteVolume,
                        afterEntrustVolume = it.afterEntrustVolume,
                        beforeEntrustVolume = it.beforeEntrustVolume,
                        entrustPrice = it.entrustPrice,
                        originalEntrustPrice = it.originalEntrustPrice,
                        successDealAveragePrice = it.successDealAveragePrice,
                        successDealTotalPrice = it.successDealTotalPrice,
                        tradingCurrency = it.tradingCurrency,
                        deliveryCurrency = it.deliveryCurrency,
                        entrustDate = it.entrustDate,
                        entrustTime = it.entrustTime,
                        acceptReportTime = it.acceptReportTime,
                        dealDate = it.dealDate,
                        entrustResultStatus = it.entrustResultStatus?.mapToDomainType(),
                        message = it.message,
                        earmarkExchangeRate = it.earmarkExchangeRate,
                        originalEarmarkPrice = it.originalEarmarkPrice,
                        earmarkPrice = it.earmarkPrice,
                        sellerNo = it.sellerNo,
                        exchangeCode = it.exchangeCode,
                        conditionOrder = it.conditionOrder?.mapToDomainType(),
                        buySellType = it.buySellType?.mapToDomainType(),
                        subsistingType = it.subsistingType?.mapToDomainType(),
                        priceCondition = it.priceCondition?.mapToDomainType(),
                        tradingSession = it.tradingSession?.mapToDomainType(),
                        supportVolumeType = it.supportVolumeType?.mapToDomainType(),
                        handleStatus = it.handleStatus?.mapToDomainType(),
                        groupNo = it.groupNo,
                        originalDelegateSource = it.originalDelegateSource,
                        delegateSourceName = it.delegateSourceName
                    )
                }
                // Built only after every entry converts; one failing conversion fails the whole
                // call and no partial list is returned.
                SbRepoGetTodayEntrustRes(
                    entrustList = entrustList,
                    pageResult = pageResult
                )
            }
        }
    }

    /**
     * Same flow as createEntrust for a change request: map, send, unwrap, and return Result<Unit>
     * with the remote payload dropped.
     */
    override suspend fun changeEntrust(request: SbRepoChangeEntrustReq): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val req = request.mapToRemoteReq()
                // A failure here becomes the returned failure through getOrThrow and runCatching.
                remoteDataSource.changeEntrust(req).getOrThrow()
                Unit
            }
        }
    }

    /**
     * Mirrors getTodayEntrust for the history query; the two conversions are written out
     * separately, so a change to the field mapping in one does not carry over to the other.
     */
    override suspend fun getHistoryEntrust(request: SbRepoGetHistoryEntrustReq): Result<SbRepoGetHistoryEntrustRes> {
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val req = request.mapToRemoteReq()
                // A remote failure rethrown here ends the block before any page or list conversion
                // runs.
                val response = remoteDataSource.getHistoryEntrust(req).getOrThrow()
                val pageResult = SbPageResult(
                    currentPage = response.pageResult.currentPage,
                    totalPage = response.pageResult.totalPage,
                    totalCount = response.pageResult.totalCount
                )
                val entrustList = response.entrustList.map {
                    // Same rule as for today's list: only Can gives true, while CanNot and a
                    // missing value both give false.
                    val canCancel = when (it.canCancel) {
                        SbRemoteDataModel.Response.CanCancel.Can -> true
                        SbRemoteDataModel.Response.CanCancel.CanNot, null -> false
                    }
                    // Field for field the same mapping as in getTodayEntrust, but into the history
                    // Entrust type.
                    SbRepoGetHistoryEntrustRes.Entrust(
                        canCancel = canCancel,
                        networkSequenceNo = it.networkSequenceNo,
                        entrustBookId = it.entrustBookId,
                        commodityId = it.commodityId,
                        commodityName = it.commodityName,
                        marketType = it.marketType?.mapToDomainType(),
                        preFlag = it.preFlag?.mapToDomainType(),
                        dataSource = it.dataSource?.mapToDomainType(),
                        orderAction = it.orderAction?.mapToDomainType(),
                        entrustVolume = it.entrustVolume,
                        successDealVolume = it.successDealVolume,
                        remainVolume = it.remainVolume,
                        deleteVolume = it.deleteVolume,
                        afterEntrustVolume = it.afterEntrustVolume,
                        beforeEntrustVolume = it.beforeEntrustVolume,
                        entrustPrice = it.entrustPrice,
                        originalEntrustPrice = it.originalEntrustPrice,
                        successDealAveragePrice = it.successDealAveragePrice,
                        successDealTotalPrice = it.successDealTotalPrice,
                        tradingCurrency = it.tradingCurrency,
                        deliveryCurrency = it.deliveryCurrency,
                        entrustDate = it.entrustDate,
                        entrustTime = it.entrustTime,
                        acceptReportTime = it.acceptReportTime,
                        dealDate = it.dealDate,
                        entrustResultStatus = it.entrustResultStatus?.mapToDomainType(),
                        message = it.message,
                        earmarkExchangeRate = it.earmarkExchangeRate,
                        originalEarmarkPrice = it.originalEarmarkPrice,
                        earmarkPrice = it.earmarkPrice,
                        sellerNo = it.sellerNo,
                        exchangeCode = it.exchangeCode,
                        conditionOrder = it.conditionOrder?.mapToDomainType(),
                        buySellType = it.buySellType?.mapToDomainType(),
                        subsistingType = it.subsistingType?.mapToDomainType(),
                        priceCondition = it.priceCondition?.mapToDomainType(),
                        tradingSession = it.tradingSession?.mapToDomainType(),
                        supportVolumeType = it.supportVolumeType?.mapToDomainType(),
                        handleStatus = it.handleStatus?.mapToDomainType(),
                        groupNo = it.groupNo,
                        originalDelegateSource = it.originalDelegateSource,
                        delegateSourceName = it.delegateSourceName
                    )
                }
                // Returns the converted list with its page info; any exception raised above
                // surfaces as a failed Result instead.
                SbRepoGetHistoryEntrustRes(
                    entrustList = entrustList,
                    pageResult = pageResult
                )
            }
        }
    }
}
