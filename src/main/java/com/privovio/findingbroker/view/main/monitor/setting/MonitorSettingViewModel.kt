/*
 * Builds the state for the monitor settings screen and passes the screen's actions to the monitor
 * use case. On creation it loads the stock and broker lookups in parallel, then maps each emission
 * of the monitor stream into display items that pair each monitor with its stock and broker. State
 * lives in a private mutable flow shown read-only through `state`; it starts Pending with no items
 * and becomes Finished once a wrapper with a non-null monitor list arrives. Toggle, delete and
 * guide reset never write state themselves; their effect only shows if the monitor stream emits
 * again.
 */
package com.privovio.findingbroker.view.main.monitor.setting

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.findingbroker.ext.catchLog
import com.privovio.findingbroker.internal.Broker
import com.privovio.findingbroker.internal.Combination
import com.privovio.findingbroker.internal.Stock
import com.privovio.findingbroker.repositoryusecase.broker.BrokerUseCase
import com.privovio.findingbroker.repositoryusecase.monitor.MonitorUseCase
import com.privovio.findingbroker.repositoryusecase.stock.StockUseCase
import com.privovio.findingbroker.stuff.WorkState
import com.privovio.findingbroker.view.main.monitor.MonitorStrategy
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MonitorSettingViewModel constructor(
    private val monitorUseCase: MonitorUseCase,
    private val stockUseCase: StockUseCase,
    private val brokerUseCase: BrokerUseCase
) : ViewModel() {

    /**
     * Initial value is Pending with an empty list and no monitor wrapper, so observers get a state
     * before any loading ends.
     */
    private val _state: MutableStateFlow<MonitorSettingViewState> by lazy {
        MutableStateFlow(
            MonitorSettingViewState(
                workState = WorkState.Pending(),
                items = emptyList(),
                monitorState = null
            )
        )
    }

    val state: StateFlow<MonitorSettingViewState> by lazy {
        _state.asStateFlow()
    }

    init {
        // A failed lookup ends this load (logged); the state then stays Pending.
        viewModelScope.launch(CoroutineExceptionHandler { _, e -> Log.e("MonitorSetting", "load failed", e) }) {
            // Load stock and broker lookups in parallel
            val (stocks, brokers) = withContext(Dispatchers.IO) {
                // Both lookups start before either await, so they run at the same time; if either
                // throws, the failure leaves withContext and ends the whole load.
                val stockMapDeferred = async(Dispatchers.IO) {
                    stockUseCase.getData()
                }
                val brokerMapDeferred = async(Dispatchers.IO) {
                    brokerUseCase.getData()
                }
                stockMapDeferred.await() to brokerMapDeferred.await()
            }
            // Wrappers with a null monitor list are dropped and leave the state as it was, while
            // an empty list gives Finished with no items.
            monitorUseCase.getMonitors().mapNotNull { wrapper ->
                wrapper.monitors?.map { repositoryMonitor ->
                    val stock: Stock =
                        stocks[repositoryMonitor.stockId] ?: Stock(repositoryMonitor.stockId, repositoryMonitor.stockId)
                    // An id missing from its lookup falls back to an object built from that id
                    // alone, e.g. a missing stock id "X" becomes Stock("X", "X"), so items are
                    // never dropped for unknown ids.
                    val broker: Broker =
                        brokers[repositoryMonitor.brokerId] ?: Broker(repositoryMonitor.brokerId, repositoryMonitor.brokerId)

                    MonitorSettingItem(
                        isNeedGuide = repositoryMonitor.isNeedGuide,
                        conditionId = repositoryMonitor.conditionId,
                        combination = Combination(
                            stock, broker
                        ),
                        strategy = MonitorStrategy.fromRepository(repositoryMonitor.strategy),
                        volume = repositoryMonitor.volume,
                        isNotifiable = repositoryMonitor.isNotifiable
                    )
                }?.let {
                    // The raw wrapper is kept next to the mapped items.
                    MonitorSettingViewState(
                        workState = WorkState.Finished(),
                        items = it,
                        monitorState = wrapper
                    )
                }
            }.catchLog {

            }.collectLatest { new ->
                _state.emit(new)
            }
        }
    }

    /**
     * Sends the opposite of the passed flag, so callers pass the current value: isNotifiable =
     * true stores false.
     */
    fun toggle(conditionId: Long, isNotifiable: Boolean) {
        viewModelScope.launch {
            monitorUseCase.setNotifiable(conditionId, !isNotifiable)
        }
    }

    fun delete(conditionId: Long) {
        viewModelScope.launch {
            monitorUseCase.delete(conditionId)
        }
    }

    /**
     * Runs on the caller's thread directly, unlike toggle and delete, which launch in
     * viewModelScope.
     */
    fun resetIsNeedGuide() {
        monitorUseCase.resetIsNeedGuide()
    }

}
