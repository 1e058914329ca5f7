/*
 * Implements the stock monitor condition repository on top of Notification2Web, so callers get
 * repository types and a Result instead of exceptions. Each method switches to the dispatcher
 * provider's IO context and runs the remote call inside runCatching. It unwraps the response with
 * getOrThrow, so a failure thrown there or by the call comes back as a failed Result. The two read
 * methods map each returned item into a StockMonitorCondition. The four write methods pass request
 * fields through and discard the response.
 */
package com.privovio.publicfeature.datacenter.repository.monitor.stock

import com.privovio.backend2.notification2.service.Notification2Web
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.monitor.data.RepoMonitorCondition
import com.privovio.publicfeature.datacenter.repository.monitor.data.RepoMonitorConditionStrategy
import com.privovio.publicfeature.datacenter.repository.monitor.stock.data.delete.RepoDeleteStockMonitorConditionRequest
import com.privovio.publicfeature.datacenter.repository.monitor.stock.data.get.RepoStockMonitorConditionRes
import com.privovio.publicfeature.datacenter.repository.monitor.stock.data.insert.RepoInsertStockMonitorConditionRequest
import com.privovio.publicfeature.datacenter.repository.monitor.stock.data.pushsetting.RepoUpdateMonitorConditionPushSettingRequest
import com.privovio.publicfeature.datacenter.repository.monitor.stock.data.update.RepoUpdateStockMonitorConditionRequest
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider, and passing another one changes
 * which context every call runs on.
 */
class StockMonitorConditionRepositoryImpl(
    private val notification2Web: Notification2Web,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : StockMonitorConditionRepository {
    /**
     * The result wraps one StockMonitorCondition per returned item, in the same order; an empty
     * list gives an empty wrapper rather than a failure.
     */
    override suspend fun getAllMonitorConditions(): Result<RepoStockMonitorConditionRes> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // Anything thrown here or during the mapping below ends the block, and runCatching
                // returns it as a failure.
                val monitors = notification2Web.getMonitorList().getOrThrow()
                // When an item's condition is null, the price condition is still built, with a
                // null target price.
                RepoStockMonitorConditionRes(
                    monitors.map { body ->
                        RepoStockMonitorConditionRes.StockMonitorCondition(
                            body.conditionId,
                            body.commonKey,
                            RepoMonitorConditionStrategy.BrokerBuyAndSellExcess.getRepoMonitorConditionStrategyById(body.strategyId),
                            body.isNeedPush,
                            RepoMonitorCondition.PriceCondition(body.condition?.targetPrice)
                        )
                    }
                )
            }
        }
    }

    /**
     * Reads the same fields as getAllMonitorConditions, but through the commKey and conditions
     * properties of this call's items.
     */
    override suspend fun getMonitorConditionsByCommodityId(commKey: String): Result<RepoStockMonitorConditionRes> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // The commodity key is passed through as given, with no check for blank or unknown
                // keys.
                val monitors = notification2Web.getMonitorListByCommodityId(commKey).getOrThrow()
                RepoStockMonitorConditionRes(
                    monitors.map { body ->
                        RepoStockMonitorConditionRes.StockMonitorCondition(
                            body.conditionId,
                            body.commKey,
                            RepoMonitorConditionStrategy.BrokerBuyAndSellExcess.getRepoMonitorConditionStrategyById(body.strategyId),
                            body.isNeedPush,
                            RepoMonitorCondition.PriceCondition(body.conditions?.targetPrice)
                        )
                    }
                )
            }
        }
    }

    /**
     * The strategy is sent as its id, and the monitor price as given.
     */
    override suspend fun insertMonitorConditions(request: RepoInsertStockMonitorConditionRequest): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                notification2Web.insertMonitor(
                    request.commKey,
                    request.strategyId.id,
                    request.monitorPrice
                ).getOrThrow()
                // Returning Unit explicitly makes the block's value Unit whatever the call
                // returns, matching the Result<Unit> signature.
                Unit
            }
        }
    }

    /**
     * Targets an existing condition by conditionId and replaces its strategy id and monitor price.
     */
    override suspend fun updateMonitorConditions(request: RepoUpdateStockMonitorConditionRequest): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                notification2Web.updateMonitor(
                    request.conditionId,
                    request.strategyId.id,
                    request.monitorPrice
                ).getOrThrow()
                Unit
            }
        }
    }

    /**
     * Only the condition id is sent.
     */
    override suspend fun deleteMonitorConditions(request: RepoDeleteStockMonitorConditionRequest): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                notification2Web.deleteMonitor(
                    request.conditionId
                ).getOrThrow()
                Unit
            }
        }
    }

    /**
     * Sends the condition id with the new push flag, the same flag the read methods report as
     * isNeedPush.
     */
    override suspend fun updateMonitorConditionPushSetting(request: RepoUpdateMonitorConditionPushSettingRequest): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                notification2Web.updateMonitorPushNotification(
                    request.conditionId,
                    request.isNeedPush
                ).getOrThrow()
                Unit
            }
        }
    }

}
