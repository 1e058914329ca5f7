/*
 * Turns a list of stock ids into a flow of maps of trade status by id. Each collection opens a
 * callback flow, builds one consumer around that flow's producer scope, and subscribes one
 * listener per id to the realtime provider, each on its own coroutine. A shared lock guards the
 * list of listeners that subscriptions return, so closing the flow can unsubscribe them. Expiry
 * events for the status type send Clear to the consumer, and closing sends Reset after
 * unsubscribing.
 */
package com.privovio.publicfeature.additionalinformation.tradestatus

import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import com.privovio.publicfeature.additionalinformation.common.SubscribeListener
import com.privovio.publicfeature.additionalinformation.common.comsumer.Clear
import com.privovio.publicfeature.additionalinformation.common.comsumer.Reset
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.StockTradeStatus
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 個股交易狀態
 */
class StockTradeStatusUseCase(
    private val repository: AdditionalInformationRepository,
    private val expiredEventManageUseCase: DataSourceExpiredEventManageUseCase,
    private val gson: Gson,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    /**
     * Key path used for every subscription; unsubscribe reads it back from each listener rather
     * than from here.
     */
    private val keyNamePath = listOf("Commodity", "CommKey")

    /**
     * 接收個股交易狀態
     *
     * @param stockIds 商品id list
     * @return 個股交易狀態
     */
    operator fun invoke(
        stockIds: List<String>
    ): Flow<Map<String, StockTradeStatus>> {
        return callbackFlow {
            // Guards the listeners list, since subscription coroutines append to it concurrently
            // while awaitClose copies and clears it.
            val lock = Object()
            //接收物件
            val listeners = mutableListOf<SubscribeListener>()
            // One consumer serves all ids; the producer scope is passed as both of its last two
            // arguments.
            val socketConsumer = StockTradeStatusConsumer(
                GetTargetUseCase(repository),
                gson,
                stockIds,
                this,
                this
            )
            // Returns as soon as the launches are queued; those coroutines are children of this
            // scope, so closing the flow cancels any still pending.
            subscribe(this, stockIds, socketConsumer, listeners, lock)

            // Launched in the flow's scope, so watching for expiry stops when the flow closes.
            expiredEventManageUseCase(StockTradeStatus::class)
                .onEach {
                    socketConsumer.onReceive(Clear)
                }.launchIn(this)
            // Suspends until the collector cancels or the channel closes; callbackFlow requires
            // this call to keep the producer alive.
            awaitClose {
                // Only listeners whose subscribe call has already returned are in the list at this
                // point.
                unsubscribe(listeners, lock)
                socketConsumer.onReceive(Reset)
            }
        }.flowOn(dispatcher)
    }

    /**
     * 訂閱
     *
     * @param dispatcher 執行訂閱的scope
     * @param ids 商品id list
     * @param socketConsumer 接收的consumer
     * @param listeners 收集訂閱的listeners
     * @param lock 同步鎖
     */
    private fun subscribe(
        dispatcher: CoroutineScope,
        ids: List<String>,
        socketConsumer: StockTradeStatusConsumer,
        listeners: MutableList<SubscribeListener>,
        lock: Any
    ) {
        // With an empty id list nothing is launched and the listeners list stays empty; duplicate
        // ids each get their own listener.
        val subscribeUseCase = SubscribeUseCase(repository)
        //訂閱
        ids.forEach { stockId ->
            val listener = SubscribeListener(
                id = stockId,
                typeKClass = com.privovio.publicfeature.datacenter.model.additionalinformation.definition.StockTradeStatus::class,
                keyNamePath = keyNamePath,
                scope = dispatcher,
                consumer = socketConsumer
            )
            // Subscriptions run concurrently, so listeners can be added in a different order from
            // ids.
            dispatcher.launch {
                subscribeUseCase(
                    listener = listener,
                    key = com.privovio.publicfeature.datacenter.model.additionalinformation.definition.StockTradeStatus::class.informationKey(),
                    providerType = ProviderType.I_REALTIME_PROVIDER,
                    keyNamePath = keyNamePath,
                    value = stockId
                )
                //保存訂閱的物件在集合裡
                // Each listener is stored as soon as its own subscription returns.
                synchronized(lock) {
                    listeners.add(listener)
                }
            }
        }
    }

    /**
     * 解除訂閱
     *
     * @param lock 同步鎖
     * @param stockTypeListeners 解除訂閱的listeners
     */
    private fun unsubscribe(stockTypeListeners: MutableList<SubscribeListener>, lock: Any) {
        // Takes a snapshot under the lock so that repository calls run without holding it.
        val listeners = synchronized(lock) {
            stockTypeListeners.toList()
        }
        listeners.forEach {
            // Key, path and id come from the listener, matching the values passed when it
            // subscribed.
            UnsubscribeUseCase(repository).invoke(
                listener = it,
                key = it.typeKClass.informationKey(),
                providerType = ProviderType.I_REALTIME_PROVIDER,
                keyNamePath = it.keyNamePath,
                value = it.id
            )
        }

        // Cleared only after every snapshot listener has been unsubscribed.
        synchronized(lock) { stockTypeListeners.clear() }
    }
}
