/*
 * Tracks the UI state of a stock guru entry and picks its visibility from the read status of the
 * entry's type. setUiRequest and initParam change the shared _uiState, and the subscription
 * started in init watches entryType within that same state. Each time entryType changes, the
 * subscription hides the entry and marks it Loading. It then switches to the read-status flow for
 * the new type and writes each mapped visibility back as Loaded. Dialog requests go out on a
 * separate event flow and carry the current entryType.
 */
package com.privovio.publicfeature.feature.stockguru.view.entry

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.readstatus.SubscribeCustomGroupStockGuruReadStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.customgroup.readstatus.data.CustomGroupStockGuruReadStatus
import com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily.SubscribeIndexGuruDailyReadStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily.data.IndexGuruReadStatus
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.readstatus.SubscribeInventoryStockGuruReadStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.readstatus.data.InventoryStockGuruReadStatus
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.readstatus.SubscribeRecommendStockGuruReadStatusUseCase
import com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.readstatus.data.RecommendStockGuruReadStatus
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.stockguru.view.entry.data.StockGuruEntryUiEvent
import com.privovio.publicfeature.feature.stockguru.view.entry.data.StockGuruEntryUiRequest
import com.privovio.publicfeature.feature.stockguru.view.entry.data.StockGuruEntryUiState
import com.privovio.publicfeature.feature.stockguru.view.entry.data.editmode.StockGuruEntryEditMode
import com.privovio.publicfeature.feature.stockguru.view.entry.data.param.StockGuruEntryParam
import com.privovio.publicfeature.feature.stockguru.view.entry.data.type.StockGuruEntryType
import com.privovio.publicfeature.feature.stockguru.view.entry.data.type.StockGuruEntryVisibilityState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import com.privovio.publicfeature.utils.android.extension.taiwanTime

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Every coroutine here runs in stockGuruEntryCoroutineScope, so the lifetime of the subscription
 * started in init follows that scope.
 */
class StockGuruEntryModel(
    private val subscribeIndexGuruDailyReadStatusUseCase: SubscribeIndexGuruDailyReadStatusUseCase,
    private val subscribeRecommendStockGuruReadStatusUseCase: SubscribeRecommendStockGuruReadStatusUseCase,
    private val subscribeCustomGroupStockGuruReadStatusUseCase: SubscribeCustomGroupStockGuruReadStatusUseCase,
    private val subscribeInventoryStockGuruReadStatusUseCase: SubscribeInventoryStockGuruReadStatusUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val stockGuruEntryCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope()
) : StockGuruEntryModelDelegate {
    /**
     * The request handlers and the subscription both write this state, so changes that depend on
     * the old value use update, which reads and writes in one step.
     */
    private val _uiState = MutableStateFlow(StockGuruEntryUiState())
    override val stockGuruEntryUiState: StateFlow<StockGuruEntryUiState> =
        _uiState.asStateFlow()

    /**
     * Carries one-off dialog requests that are not kept in the UI state.
     */
    private val _uiEvent = eventSharedFlow<StockGuruEntryUiEvent>()
    override val stockGuruEntryUiEvent: SharedFlow<StockGuruEntryUiEvent> =
        _uiEvent.asSharedFlow()

    /**
     * Starts the entryType watcher at construction, so the default entryType from
     * StockGuruEntryUiState() is handled once before any InitParam arrives.
     */
    init {
        subscribeEntrySetting()
    }

    override fun setUiRequest(request: StockGuruEntryUiRequest) {
        // Each request runs in a new coroutine of the shared scope, because emitting to the event
        // flow may suspend.
        stockGuruEntryCoroutineScope.launch {
            when (request) {
                is StockGuruEntryUiRequest.InitParam -> {
                    initParam(request.param)
                }

                is StockGuruEntryUiRequest.OnCloseEditMode -> {
                    // Closing swaps editMode for a fresh default, so isIntersection is cleared as
                    // well as isEnable.
                    _uiState.update {
                        it.copy(
                            editMode = StockGuruEntryEditMode()
                        )
                    }
                }

                is StockGuruEntryUiRequest.OnIntersectionChange -> {
                    // Changes only isIntersection and leaves isEnable as it was.
                    _uiState.update {
                        it.copy(
                            editMode = it.editMode.copy(
                                isIntersection = request.isIntersection
                            )
                        )
                    }
                }

                is StockGuruEntryUiRequest.OnOpenEditMode -> {
                    // Opening sets isEnable and keeps any earlier isIntersection value.
                    _uiState.update {
                        it.copy(
                            editMode = it.editMode.copy(
                                isEnable = true
                            )
                        )
                    }
                }

                StockGuruEntryUiRequest.OpenStockGuruTeachingDialog -> {
                    // The event takes entryType from the current state, so it gets the default
                    // type if initParam has not yet applied.
                    _uiEvent.emit(
                        StockGuruEntryUiEvent.OpenStockGuruTeachingDialog(_uiState.value.entryType)
                    )
                }

                StockGuruEntryUiRequest.CloseStockGuruEntry -> {

                }

                StockGuruEntryUiRequest.OpenStockGuruBottomSheetDialog -> {
                    _uiEvent.emit(
                        StockGuruEntryUiEvent.OpenStockGuruBottomSheetDialog(_uiState.value.entryType)
                    )
                }
            }
        }
    }

    /**
     * 初始化參數
     */
    override fun initParam(param: StockGuruEntryParam) {
        // Replaces the whole state instead of copying it, so editMode, visibilityState and
        // workingState go back to their defaults. A new entryType restarts the subscription in
        // subscribeEntrySetting.
        stockGuruEntryCoroutineScope.launch {
            val uiState = StockGuruEntryUiState(
                entryType = param.entryType,
                layoutType = param.layoutType
            )
            _uiState.value = uiState
        }
    }

    /**
     * 將自選股已讀狀態轉換成 [StockGuruEntryVisibilityState] ，
     * [CustomGroupStockGuruReadStatus.None]
     * 不顯示
     */
    private fun CustomGroupStockGuruReadStatus.toEntryStatus(): StockGuruEntryVisibilityState {
        // Any status other than None shows the entry with animation, and the three converters
        // below use the same rule for their own status types.
        return when (this) {
            CustomGroupStockGuruReadStatus.None -> StockGuruEntryVisibilityState.Close
            else -> StockGuruEntryVisibilityState.Open.Animated
        }
    }

    /**
     * 將庫存股已讀狀態轉換成 [StockGuruEntryVisibilityState] ，
     * [InventoryStockGuruReadStatus.None]
     * 不顯示
     */
    private fun InventoryStockGuruReadStatus.toEntryStatus(): StockGuruEntryVisibilityState {
        return when (this) {
            InventoryStockGuruReadStatus.None -> StockGuruEntryVisibilityState.Close
            else -> StockGuruEntryVisibilityState.Open.Animated
        }
    }

    /**
     * 將指數魔人已讀狀態轉換成 [StockGuruEntryVisibilityState] ，
     * [IndexGuruReadStatus.None]
     * 不顯示
     */
    private fun IndexGuruReadStatus.toEntryStatus(): StockGuruEntryVisibilityState {
        return when (this) {
            IndexGuruReadStatus.None -> StockGuruEntryVisibilityState.Close
            else -> StockGuruEntryVisibilityState.Open.Animated
        }
    }

    /**
     * 將推升魔人已讀狀態轉換成 [StockGuruEntryVisibilityState] ，
     * [RecommendStockGuruReadStatus.None]
     * 不顯示
     */
    private fun RecommendStockGuruReadStatus.toEntryStatus(): StockGuruEntryVisibilityState {
        return when (this) {
            RecommendStockGuruReadStatus.None -> StockGuruEntryVisibilityState.Close
            else -> StockGuruEntryVisibilityState.Open.Animated
        }
    }

    /**
     * 監聽入口設定
     */
    private fun subscribeEntrySetting() {
        stockGuruEntryCoroutineScope.launch {
            // distinctUntilChanged on entryType keeps the updates below from feeding back into
            // this chain, because they change other fields but not entryType. flatMapLatest
            // cancels the read-status flow of the old type when a new type arrives, and the inner
            // catch turns a failure of one type's flow into Close without ending the watcher.
            // flowOn runs everything above it on the compute dispatcher.
            _uiState.map { it.entryType }
                .distinctUntilChanged()
                .onEach {
                    // Hides the entry and marks it Loading before the new type's flow starts, so
                    // the old type's visibility never shows under the new type.
                    _uiState.update {
                        it.copy(
                            visibilityState = StockGuruEntryVisibilityState.Close,
                            workingState = WorkingState.Loading
                        )
                    }
                }
                .flatMapLatest { entryType ->
                    getStockGuruVisibilityStateFlow(entryType)
                        .catch { emit(StockGuruEntryVisibilityState.Close) }
                }
                .flowOn(dispatcherProvider.compute())
                .catch {
                    // Handles failures above that the inner catch does not cover. After it emits
                    // Close, the flow completes and later entryType changes are no longer
                    // observed.
                    emit(StockGuruEntryVisibilityState.Close)
                }
                .collectLatest { visibilityState ->
                    _uiState.update {
                        // Every value, including Close from either catch, ends the Loading state.
                        it.copy(
                            visibilityState = visibilityState,
                            workingState = WorkingState.Loaded
                        )
                    }
                }
        }
    }

    /**
     * 由 [entryType] 獲得對應的顯示狀態
     */
    internal fun getStockGuruVisibilityStateFlow(entryType: StockGuruEntryType): Flow<StockGuruEntryVisibilityState> {
        // distinctUntilChanged applies after mapping, so two different non-None read statuses in a
        // row both give Open.Animated, and only the first one reaches the state.
        return when (entryType) {
            // Emits Close once and completes, and the collector then marks the state Loaded.
            StockGuruEntryType.None -> flowOf(StockGuruEntryVisibilityState.Close)
            StockGuruEntryType.CustomGroupStockGuru -> subscribeCustomGroupStockGuruReadStatusUseCase()
                .map { it.readStatus.toEntryStatus() }

            // The Taiwan-time millis are read when this flow is built, which happens each time
            // entryType switches to this type.
            StockGuruEntryType.IndexStockGuru -> subscribeIndexGuruDailyReadStatusUseCase(taiwanTime.timeInMillis)
                .map { it.readStatus.toEntryStatus() }

            StockGuruEntryType.InventoryStockGuru -> subscribeInventoryStockGuruReadStatusUseCase()
                .map { it.readStatus.toEntryStatus() }

            // Like the index case, this passes the Taiwan-time millis that were current when the
            // flow was built.
            StockGuruEntryType.RecommendStockGuru -> subscribeRecommendStockGuruReadStatusUseCase(
                taiwanTime.timeInMillis
            )
                .map { it.readStatus.toEntryStatus() }
        }.distinctUntilChanged()
    }
}
