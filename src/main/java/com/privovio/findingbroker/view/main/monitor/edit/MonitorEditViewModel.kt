/*
 * Holds the form state for creating or editing a stock monitor and submits it to the monitor use
 * case. The bundle sets the starting stock, broker and strategy. Each setter then changes one
 * field through a StateFlow update. create() or update() reads a snapshot of that state, logs it
 * to analytics, maps the strategy to its repository form and calls the use case on the IO
 * dispatcher. A separate work state moves from pending to loading to finished around each
 * submission, so the screen can follow its progress.
 */
package com.privovio.findingbroker.view.main.monitor.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.findingbroker.ext.logCmnCreateMonitor
import com.privovio.findingbroker.ext.logCmnEditMonitor
import com.privovio.findingbroker.internal.Broker
import com.privovio.findingbroker.internal.Stock
import com.privovio.findingbroker.repositoryusecase.monitor.MonitorUseCase
import com.privovio.findingbroker.repositoryusecase.monitor.RepositoryMonitorStrategy
import com.privovio.findingbroker.stuff.WorkState
import com.privovio.findingbroker.view.main.monitor.MonitorStrategy
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class MonitorEditViewModel(
    private val bundle: MonitorEditBundle,
    private val monitorUseCase: MonitorUseCase
) : ViewModel() {

    /**
     * Built on first access from the bundle: Create starts with an empty stock and broker,
     * FromStock takes both from the bundle, and Edit also takes its strategy; every branch starts
     * the volume at 10.
     */
    private val _state: MutableStateFlow<MonitorEditViewState> by lazy {
        val state = when (bundle) {
            MonitorEditBundle.Create -> {
                MonitorEditViewState(
                    stock = Stock.empty,
                    broker = Broker.empty,
                    strategy = MonitorStrategy.default,
                    volume = 10
                )
            }
            is MonitorEditBundle.FromStock -> {
                MonitorEditViewState(
                    stock = bundle.stock,
                    broker = bundle.broker,
                    strategy = MonitorStrategy.default,
                    volume = 10
                )
            }
            is MonitorEditBundle.Edit -> {
                MonitorEditViewState(
                    stock = bundle.stock,
                    broker = bundle.broker,
                    strategy = bundle.strategy,
                    volume = 10
                )
            }
        }
        MutableStateFlow(state)
    }
    val state: StateFlow<MonitorEditViewState> by lazy { _state.asStateFlow() }

    private val _workState: MutableStateFlow<WorkState> by lazy {
        // Stays pending until the first submission starts.
        MutableStateFlow(WorkState.Pending())
    }
    val workState: StateFlow<WorkState> by lazy { _workState.asStateFlow() }

    fun setStock(stock: Stock) {
        // An empty stock is ignored, so the state keeps the stock already chosen.
        if (stock.isNotEmpty()) {
            _state.update { oldState ->
                oldState.copy(
                    stock = stock
                )
            }
        }
    }

    fun setBroker(broker: Broker) {
        // An empty broker is ignored in the same way, keeping the previous broker.
        if (broker.isNotEmpty()) {
            _state.update { oldState ->
                oldState.copy(
                    broker = broker
                )
            }
        }
    }

    fun setStrategy(strategy: MonitorStrategy) {
        _state.update { oldState ->
            oldState.copy(strategy = strategy)
        }
    }

    fun setVolume(volume: String) {
        // Text that is not a whole number, such as "" or "1.5", stores null, which makes create()
        // and update() stop before calling the use case; "25" stores 25.
        _state.update { oldState ->
            oldState.copy(volume = volume.toLongOrNull())
        }
    }

    fun create() {
        viewModelScope.launch {
            loading()

            // Read once, so setter calls made after launch do not change what this submission logs
            // or sends.
            val state = _state.value
            // A null volume ends the coroutine here, so neither analytics nor the use case is
            // called, finished() is not emitted and the work state goes back to pending.
            val volume = state.volume ?: run {
                _workState.emit(WorkState.Pending())
                return@launch
            }
            // analytics
            analyticsAdapter.logCmnCreateMonitor(
                state.stock,
                state.broker,
                state.strategy,
                volume
            )
            // end

            val repositoryStrategy = when (state.strategy) {
                // Each screen strategy maps to the repository strategy of the same name.
                MonitorStrategy.BUY -> RepositoryMonitorStrategy.BUY
                MonitorStrategy.SELL -> RepositoryMonitorStrategy.SELL
                MonitorStrategy.BS -> RepositoryMonitorStrategy.BS
            }

            // The use case runs on the IO dispatcher, and finished() is emitted only after it
            // returns; if it throws, finished() is never reached.
            withContext(Dispatchers.IO) {
                monitorUseCase.create(
                    state.stock.id,
                    state.broker.id,
                    repositoryStrategy,
                    volume
                )
            }

            finished()
        }
    }

    fun update(conditionId: Long) {
        viewModelScope.launch {
            loading()

            val state = _state.value
            // As in create(), a null volume puts the work state back to pending and returns
            // without logging or saving.
            val volume = state.volume ?: run {
                _workState.emit(WorkState.Pending())
                return@launch
            }
            // analytics
            analyticsAdapter.logCmnEditMonitor(
                state.stock,
                state.broker,
                state.strategy,
                volume
            )
            // end

            val repositoryStrategy = when (state.strategy) {
                MonitorStrategy.BUY -> RepositoryMonitorStrategy.BUY
                MonitorStrategy.SELL -> RepositoryMonitorStrategy.SELL
                MonitorStrategy.BS -> RepositoryMonitorStrategy.BS
            }

            withContext(Dispatchers.IO) {
                // Only the condition id, broker, strategy and volume are sent; the stock in the
                // state is logged but not passed here.
                monitorUseCase.update(
                    conditionId,
                    state.broker.id,
                    repositoryStrategy,
                    volume
                )
            }

            finished()
        }
    }

    /**
     * Called at the start of create() and update(), before the volume is checked, so a null volume
     * briefly shows loading before going back to pending.
     */
    private suspend fun loading() {
        _workState.emit(WorkState.Loading())
    }

    private suspend fun finished() {
        _workState.emit(WorkState.Finished())
    }
}
