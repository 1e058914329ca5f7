/*
 * Fetches account statements through the remote data source and turns the response into the domain
 * result. The request is mapped to its remote form and the call runs on the compute dispatcher.
 * Each statement row and the summary totals are copied field by field, and mapToDomainType
 * converts the buy/sell, market and commodity types. Any thrown error, including a failed remote
 * Result, returns as a failed Result instead of propagating.
 */
package com.privovio.pocket_data.sb.repository.accountstatement

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.sb.repository.accountstatement.remote.SbAccountStatementRemoteDataSource
import com.privovio.pocket_data.sb.repository.accountstatement.remote.getaccountstatement.data.mapToRemoteReq
import com.privovio.pocket_domain.sb.repository.accountstatement.SbAccountStatementRepository
import com.privovio.pocket_domain.sb.repository.accountstatement.getall.data.SbRepoGetAllAccountStatementReq
import com.privovio.pocket_domain.sb.repository.accountstatement.getall.data.SbRepoGetAllAccountStatementRes
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider and can be replaced by passing
 * another provider to change where getAll runs.
 */
internal class SbAccountStatementRepositoryImpl(
    private val remoteDataSource: SbAccountStatementRemoteDataSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : SbAccountStatementRepository {

    override suspend fun getAll(
        request: SbRepoGetAllAccountStatementReq,
    ): Result<SbRepoGetAllAccountStatementRes> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // getOrThrow turns a failed remote Result into an exception. runCatching catches it,
            // so the caller gets that failure rather than a partial response.
            val response = remoteDataSource.getAccountStatement(request.mapToRemoteReq()).getOrThrow()
            // Row order and count are kept, so an empty remote list gives an empty domain list. A
            // null buySellType or marketType stays null because of the safe call.
            val repoAccountStatements = response.accountStatements.map {
                SbRepoGetAllAccountStatementRes.AccountStatement(
                    buySellType = it.buySellType?.mapToDomainType(),
                    handlingFee = it.handlingFee,
                    tradingCurrency = it.tradingCurrency,
                    totalTransactionTax = it.totalTransactionTax,
                    deliveryDate = it.deliveryDate,
                    entrustBookId = it.entrustBookId,
                    exchangeRate = it.exchangeRate,
                    successDealTotalPrice = it.successDealTotalPrice,
                    successDealVolume = it.successDealVolume,
                    marketType = it.marketType?.mapToDomainType(),
                    totalNetPayment = it.totalNetPayment,
                    networkSequenceNo = it.networkSequenceNo,
                    orderDate = it.orderDate,
                    successDealPrice = it.successDealPrice,
                    deliveryCurrency = it.deliveryCurrency,
                    commodityId = it.commodityId,
                    commodityName = it.commodityName,
                    dealDate = it.dealDate,
                    originalRealizedGainLoss = it.originalRealizedGainLoss,
                    conditionOrderTypeName = it.conditionOrderTypeName,
                    originalDelegateSource = it.originalDelegateSource,
                    delegateSourceName = it.delegateSourceName
                )
            }
            // The account and totals pass through unchanged; commodityType is converted only when
            // present.
            SbRepoGetAllAccountStatementRes(
                account = response.account,
                totalTax = response.totalTax,
                totalFee = response.totalFee,
                totalAmount = response.totalAmount,
                commodityType = response.commodityType?.mapToDomainType(),
                accountStatements = repoAccountStatements
            )
        }
    }
}
