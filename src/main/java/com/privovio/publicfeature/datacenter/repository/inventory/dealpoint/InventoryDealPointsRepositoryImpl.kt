/*
 * Translates repository-layer deal point requests into broker data transmission requests, and
 * converts the replies back. Every public method follows the same path on the IO dispatcher: it
 * builds a backend request from the repo request, calls the matching BrokerDataTransmissionWeb
 * method, unwraps that call's Result with getOrThrow, and converts the reply. runCatching turns
 * any exception thrown on the way back into a failed Result, whether it comes from a conversion or
 * from the backend. Reads return converted deal points, and writes return Unit. Two private list
 * extensions handle the broker data and stock action conversions that both reads share.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.dealpoint

import com.privovio.backend2.brokerdatatransmission.service.BrokerDataTransmissionWeb
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.StockDealAction
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.add.AddDealPointRequest
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.delete.DeleteTargetDealPointRequest
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.get.DealPointBrokerData
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.get.GetAllBrokerStockDealPointRequest
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.get.GetTargetBrokerStockDealPointRequest
import com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.update.UpdateTargetDealPointRequest
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoTransactionType
import com.privovio.publicfeature.datacenter.repository.inventory.data.toBackendCountry
import com.privovio.publicfeature.datacenter.repository.inventory.data.toBackendTradeType
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.RepoDealPointBrokerData
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.RepoDealPointSortedType
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.RepoDealPointStockAction
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.add.RepoAddDealPointRequest
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.delete.RepoDeleteDealPointRequest
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.get.RepoGetAllDealPointsRequest
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.get.RepoGetDealPointsResponse
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.get.RepoGetTargetDealPointsRequest
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.update.RepoUpdateDealPointRequest
import kotlinx.coroutines.withContext
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoTransactionType.Companion.toBackendTransactionType
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.RepoDealPointSortedType.Companion.toSortedType
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.get.RepoGetDealPointsResponse.RepoBrokerInventoryDealPoint.Companion.toRepoDealPoint

/**
 * The dispatcherProvider parameter decides which dispatcher io() supplies for every call. A caller
 * can pass its own provider in place of DefaultDispatcherProvider.
 */
internal class InventoryDealPointsRepositoryImpl(
    private val brokerDataTransmissionWeb: BrokerDataTransmissionWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : InventoryDealPointsRepository {

    override suspend fun getAllDealPoints(request: RepoGetAllDealPointsRequest): Result<RepoGetDealPointsResponse> =
        withContext(dispatcherProvider.io()) {
            // Because runCatching wraps all of the work, callers get a Result and no exception
            // escapes this method.
            runCatching {
                // The arguments are positional, so their order must match the
                // GetAllBrokerStockDealPointRequest constructor. The enum-like values are
                // converted with toBackendCountry and toSortedType, and the two lists with the
                // private extensions below.
                val getRequest = GetAllBrokerStockDealPointRequest(
                    request.country.toBackendCountry(),
                    request.brokerData.toBrokerData(),
                    request.stockActions.toStockActions(),
                    request.defaultDealNo,
                    request.count,
                    request.sortedType.toSortedType()
                )
                // getOrThrow rethrows a backend failure, so the returned Result fails with that
                // same exception rather than holding an empty list.
                val response = brokerDataTransmissionWeb.getAllDealPoint(getRequest).getOrThrow()
                // mapNotNull drops every entry whose conversion yields null. For example, 5
                // backend entries with 1 that cannot be converted produce a response of 4.
                response.mapNotNull {
                    it.toRepoDealPoint()
                }.let { RepoGetDealPointsResponse(it) }
            }
        }

    override suspend fun getTargetDealPoint(request: RepoGetTargetDealPointsRequest): Result<RepoGetDealPointsResponse> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                // This request has the same fields as the all-points request, plus stockId in
                // second position to narrow the query to one stock.
                val getRequest = GetTargetBrokerStockDealPointRequest(
                    request.country.toBackendCountry(),
                    request.stockId,
                    request.brokerData.toBrokerData(),
                    request.stockActions.toStockActions(),
                    request.defaultDealNo,
                    request.count,
                    request.sortedType.toSortedType()
                )
                // Like the all-points read, backend failures propagate through getOrThrow, and
                // unconvertible entries are dropped before wrapping.
                brokerDataTransmissionWeb.getTargetDealPoint(getRequest).getOrThrow().mapNotNull {
                    it.toRepoDealPoint()
                }.let { RepoGetDealPointsResponse(it) }
            }
        }

    override suspend fun updateDealPoint(request: RepoUpdateDealPointRequest): Result<Unit> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                // Both type conversions can return null. The elvis throws IllegalArgumentException
                // before the backend is contacted, and runCatching returns it as a failed Result.
                // Here the transaction type comes before the trade type.
                val updateRequest = UpdateTargetDealPointRequest(
                    request.country.toBackendCountry(),
                    request.dealNo,
                    request.tradeDateInMillis,
                    request.stockId,
                    request.transactionType.toBackendTransactionType()
                        ?: throw IllegalArgumentException("wrong transaction type"),
                    request.tradeType.toBackendTradeType()
                        ?: throw IllegalArgumentException("wrong trade type"),
                    request.amount,
                    request.tradeTotalCost,
                    request.buyTradeDateInMillis,
                    request.buyTradeTotalCost,
                    request.isLiquidate,
                    request.brokerId,
                    request.brokerShortName,
                    request.isClosed
                )
                // The outcome depends only on the backend result, and nothing is cached or changed
                // locally.
                brokerDataTransmissionWeb.updateTargetDealPoint(updateRequest).getOrThrow()
            }
        }

    override suspend fun addDealPoint(request: RepoAddDealPointRequest): Result<Unit> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                // Unlike the update request, this constructor takes the trade type before the
                // transaction type and includes subBrokerId. Keep the positional order in step
                // with AddDealPointRequest.
                val addRequest = AddDealPointRequest(
                    request.country.toBackendCountry(),
                    request.brokerId,
                    request.subBrokerId,
                    request.tradeDateInMillis,
                    request.stockId,
                    request.tradeType.toBackendTradeType() ?: throw IllegalArgumentException("wrong trade type"),
                    request.transactionType.toBackendTransactionType()
                        ?: throw IllegalArgumentException("wrong transaction type"),
                    request.amount,
                    request.tradeTotalCost,
                    request.buyTradeDateInMillis,
                    request.buyTradeTotalCost,
                    request.isLiquidate
                )
                brokerDataTransmissionWeb.addDealPoint(addRequest).getOrThrow()
            }
        }

    override suspend fun deleteDealPoint(request: RepoDeleteDealPointRequest): Result<Unit> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                // A deal point is removed by country and dealNo alone, so no broker or stock data
                // is needed.
                val deleteRequest = DeleteTargetDealPointRequest(
                    request.country.toBackendCountry(),
                    request.dealNo
                )
                brokerDataTransmissionWeb.deleteTargetDealPoint(deleteRequest).getOrThrow()
            }
        }

    /**
     * Each element maps one-to-one into a DealPointBrokerData, so order is kept and an empty list
     * gives an empty list.
     */
    private fun List<RepoDealPointBrokerData>.toBrokerData(): List<DealPointBrokerData> {
        return this.map {
            DealPointBrokerData(
                it.brokerId,
                it.subBrokerId
            )
        }
    }

    private fun List<RepoDealPointStockAction>.toStockActions(): List<StockDealAction> {
        return this.map {
            // The when has no else branch, so it compiles only while it covers every
            // RepoDealPointStockAction case. Any new case must get a mapping here.
            when (it) {
                RepoDealPointStockAction.Buy -> StockDealAction.Buy
                RepoDealPointStockAction.Sell -> StockDealAction.Sell
            }
        }
    }
}
