/*
 * Builds the monitor screen's state for one focused stock. Callers push a combination, and the
 * stored monitor conditions for that stock become sorted setting items. The init coroutine loads
 * the broker map once, then follows only the latest combination and turns each monitor snapshot
 * into a MonitorViewState exposed through state. The remaining methods write through
 * MonitorUseCase, and the state is only rewritten when getMonitors emits again.
 */
package com.privovio.findingbroker.view.stock.subpage.monitor

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.findingbroker.ext.catchLog
import com.privovio.findingbroker.internal.Broker
import com.privovio.findingbroker.internal.Combination
import com.privovio.findingbroker.repositoryusecase.broker.BrokerUseCase
import com.privovio.findingbroker.repositoryusecase.monitor.MonitorUseCase
import com.privovio.findingbroker.repositoryusecase.monitor.UseCaseMonitor
import com.privovio.findingbroker.repositoryusecase.monitor.UseCaseMonitorWrapper
import com.privovio.findingbroker.stuff.WorkState
import com.privovio.findingbroker.view.main.monitor.MonitorStrategy
import com.privovio.findingbroker.view.main.monitor.setting.MonitorSettingItem
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapNotNull

@OptIn(ExperimentalCoroutinesApi::class)
class MonitorViewModel(
    private val monitorUseCase: MonitorUseCase,
    private val brokerUseCase: BrokerUseCase
) : ViewModel() {

    /**
     * 持續專注股票，使用 [filterNot] 擋掉空的組合
     */
    private val combinationFlow by lazy {
        // Dropping empty combinations skips the initial Combination.empty, so no monitor query
        // runs until a real stock is pushed.
        _combinationFlow
            .asStateFlow()
            .filterNot { it.isEmpty() }
    }

    /**
     * 股票商品完整資訊
     */
    private val _combinationFlow by lazy {
        // As a StateFlow, emitting a combination equal to the current one does not re-trigger the
        // pipeline.
        MutableStateFlow<Combination>(Combination.empty)
    }

    /**
     * UI 綁定
     */
    private val _state by lazy {
        // Until the first snapshot is mapped, the screen sees Pending with no items and a null
        // monitorState.
        MutableStateFlow(
            MonitorViewState(
                WorkState.Pending(),
                Combination.empty,
                emptyList(),
                null
            )
        )
    }
    val state by lazy {
        _state.asStateFlow()
    }

    init {
        // The broker map is loaded once before collecting. Combinations emitted meanwhile are not
        // lost, since the StateFlow keeps the latest one. A failed lookup ends this load (logged);
        // the state then stays Pending.
        viewModelScope.launch(CoroutineExceptionHandler { _, e -> Log.e("StockMonitor", "load failed", e) }) {
            /**
             * 只做一次券商interface抓取
             */
            val brokerContainer: Map<String, Broker> =
                withContext(Dispatchers.IO) { brokerUseCase.getData() }

            // flatMapLatest cancels the previous stock's monitor subscription whenever a new
            // combination arrives, so stale results for an old stock are never published.
            combinationFlow
                .flatMapLatest { targetStock: Combination ->
                    val stock = targetStock.stock

                    // mapNotNull discards snapshots whose monitors list is null, so the previous
                    // state stays on screen instead of being replaced.
                    monitorUseCase.getMonitors()
                        .mapNotNull { monitorsWrapper: UseCaseMonitorWrapper ->
                            val models: List<UseCaseMonitor> = monitorsWrapper.monitors
                                ?: return@mapNotNull null //exception case

                            // Only conditions whose stockId matches the focused stock are kept.
                            // They are then sorted ascending by conditionId, so conditions 7, 3, 5
                            // appear as 3, 5, 7.
                            val retryList = models
                                .filter { it.stockId == stock.id }
                                .map { model: UseCaseMonitor ->
                                    val monitorStrategy: MonitorStrategy = MonitorStrategy
                                        .fromRepository(model.strategy)

                                    // 從券商清單裡面找出正在監控的這隻券商，找不到就用券商代號當名稱
                                    val targetBrokerId: String = model.brokerId
                                    // If the broker id is missing from the map, a Broker is built
                                    // using the id as its name. For example, id "X1" is shown as
                                    // "X1".
                                    val targetBroker: Broker = brokerContainer[targetBrokerId] ?: let {
                                        Broker(
                                            id = targetBrokerId,
                                            name = targetBrokerId
                                        )
                                    }

                                    // Each item pairs the focused stock with the monitor's own
                                    // broker, not with the broker in targetStock.
                                    MonitorSettingItem(
                                        isNeedGuide = model.isNeedGuide,
                                        conditionId = model.conditionId,
                                        combination = Combination(
                                            stock = stock,
                                            broker = targetBroker
                                        ),
                                        strategy = monitorStrategy,
                                        volume = model.volume,
                                        isNotifiable = model.isNotifiable
                                    )

                                }
                                .sortedBy { item: MonitorSettingItem ->
                                    item.conditionId
                                }

                            // The whole wrapper is kept as monitorState alongside the filtered
                            // items.
                            MonitorViewState(
                                workState = WorkState.Finished(),
                                combination = targetStock,
                                items = retryList,
                                monitorState = monitorsWrapper
                            )
                        }
                }
                .catchLog {
                }
                .collectLatest {
                    _state.emit(it)
                }
        }
    }

    /**
     * Emitting to a MutableStateFlow does not suspend, and the coroutine is cancelled with
     * viewModelScope.
     */
    fun emitCombination(combination: Combination) {
        viewModelScope.launch {
            _combinationFlow.emit(combination)
        }
    }

    /**
     * The stored value is the inverse of the argument, so callers pass the current flag: passing
     * true stores false.
     */
    fun toggle(conditionId: Long, isNotifiable: Boolean) {
        viewModelScope.launch {
            monitorUseCase.setNotifiable(conditionId, !isNotifiable)
        }
    }

    /**
     * The write is launched in viewModelScope and is not awaited, so callers get no result or
     * error back.
     */
    fun delete(conditionId: Long) {
        viewModelScope.launch {
            monitorUseCase.delete(conditionId)
        }
    }

    /**
     * Unlike the other writes, this call runs directly on the caller's thread without launching a
     * coroutine.
     */
    fun resetIsNeedGuide() {
        monitorUseCase.resetIsNeedGuide()
    }
}
