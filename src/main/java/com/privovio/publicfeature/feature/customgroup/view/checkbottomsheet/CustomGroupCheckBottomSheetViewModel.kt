/*
 * Shows a list of stock ids as checkable rows, keeps their prices updated in real time, and adds
 * the checked stocks to a newly created custom group. All screen state lives in one
 * MutableStateFlow that is exposed read-only, and setUiRequest sends each request to a private
 * handler. A subscription looks up names, builds the rows, then switches to a realtime calculation
 * stream whose updates keep the user's current checks. Adding a group reads the current rows, so
 * it relies on a subscription having filled them first.
 */
package com.privovio.publicfeature.feature.customgroup.view.checkbottomsheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.cunstomgroup.model.group.ICustomGroupProvider
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.stock.GetStockCommodityUseCase
import com.privovio.publicfeature.domain.usecase.commodity.stock.data.StockCommodity
import com.privovio.publicfeature.feature.customgroup.view.checkbottomsheet.data.CustomGroupCheckBottomSheetUiRequest
import com.privovio.publicfeature.feature.customgroup.view.checkbottomsheet.data.CustomGroupCheckBottomSheetUiState
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.customgroup.checkbottomsheet.data.CommodityInfo
import com.privovio.publicfeature.ui.foundation.component.customgroup.checkbottomsheet.data.Stock
import com.privovio.publicfeature.utils.extension.retryWithExponentialDelay
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update

class CustomGroupCheckBottomSheetViewModel(
    private val customGroupProvider: ICustomGroupProvider,
    private val getStockCommodityUseCase: GetStockCommodityUseCase,
    private val getStockCalculationRealtimeUseCase: GetStockCalculationRealtimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ViewModel() {

    //realtime job
    var job: Job? = null

    /**
     * Holds the rows, the working state and the enabled flag. Every handler changes it through
     * update, so concurrent writers each apply their copy to the latest value.
     */
    private val _uiState = MutableStateFlow(CustomGroupCheckBottomSheetUiState())
    val uiState: StateFlow<CustomGroupCheckBottomSheetUiState> = _uiState.asStateFlow()

    /**
     * Each request maps to exactly one private handler, and the when covers every request type.
     */
    fun setUiRequest(request: CustomGroupCheckBottomSheetUiRequest) {
        when (request) {
            is CustomGroupCheckBottomSheetUiRequest.AddToCustomGroup -> addCommodity(
                request.name,
                request.onAllSuccess
            )

            is CustomGroupCheckBottomSheetUiRequest.SetChecks -> setChecks(request.index)

            is CustomGroupCheckBottomSheetUiRequest.SubscribeRealtimeJob -> subscribeRealtimeJob(
                request.commodityIds
            )

            is CustomGroupCheckBottomSheetUiRequest.UnsubscribeRealtimeJob -> unsubscribeRealtimeJob()
        }
    }

    /**
     * Cancelling the previous job first means only one subscription writes to the state at a time.
     * Calling this again with new ids replaces the old stream.
     */
    private fun subscribeRealtimeJob(commodityIds: List<String>) {
        job?.cancel()
        // The first catch only sees failures from the name lookup and the stages before it. It
        // sets Error and completes the flow, so no realtime stream starts.
        job = getStockCommodityFlow(commodityIds)
            .catch { cause: Throwable ->
                _uiState.update {
                    it.copy(
                        workingState = WorkingState.Error(cause)
                    )
                }
            }
            .onStart {
                // Loading is set when collection starts, before the name lookup runs.
                _uiState.update {
                    it.copy(
                        workingState = WorkingState.Loading
                    )
                }
            }
            .flowOn(dispatcherProvider.main())
            .map { commodityMap ->
                commodityIds.toInitCommodities(commodityMap)
            }
            .flowOn(dispatcherProvider.compute())
            .onEach { commodities ->
                _uiState.update {
                    // The freshly built rows replace any earlier rows, and every row starts
                    // checked.
                    it.copy(
                        commodities = commodities,
                        workingState = WorkingState.Loaded
                    )
                }
            }
            .flowOn(dispatcherProvider.main())
            .transformLatest { commodities ->
                emitAll(
                    getStockCalculationRealtimeUseCase.invoke(
                        GetStockCalculationRealtimeUseCase.Request(
                            commodityIds = commodityIds
                        )
                    )
                        .retryWithExponentialDelay(predicate = { _, attempt -> attempt < 5 })
                        .map { response ->
                            commodities.updateCommodities(
                                response.calculations
                            )
                        }

                )
            }
            .flowOn(dispatcherProvider.compute())
            .onEach { commodities ->
                _uiState.update {
                    // Checks are taken from the state at emit time and matched by stock id, so a
                    // toggle made between price updates survives. For example, if row B was
                    // unchecked and a new tick arrives with B checked, B stays unchecked.
                    val currentChecks = it.commodities.associateBy { info -> info.stock.id }
                    it.copy(
                        commodities = commodities.map { commodity ->
                            commodity.copy(
                                check = currentChecks[commodity.stock.id]?.check ?: commodity.check
                            )
                        }
                    )
                }
            }
            .catch { cause: Throwable ->
                _uiState.update {
                    // This catch handles failures from the realtime stream once its retry
                    // predicate stops retrying. It also handles failures from the merge step, and
                    // it ends the subscription with an Error state.
                    it.copy(
                        workingState = WorkingState.Error(cause)
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    //fetch commodity data (names) for the given ids
    private fun getStockCommodityFlow(commodityIds: List<String>): Flow<Map<String, StockCommodity>> {
        // The flow is cold and emits one map per collection. getOrThrow turns a failed result into
        // an exception, which the first catch in the subscription handles.
        return flow {
            val request = GetStockCommodityUseCase.Request(
                commodityIds = commodityIds
            )
            getStockCommodityUseCase.invoke(request = request)
                .getOrThrow()
                .also { response ->
                    emit(response.commodities)
                }
        }
    }

    /**
     * Clearing the reference after cancel lets a later subscribe start without a stale job.
     */
    private fun unsubscribeRealtimeJob() {
        job?.cancel()
        job = null
    }

    private fun List<String>.toInitCommodities(
        commodityMap: Map<String, StockCommodity>
    ): List<CommodityInfo> {
        // Row indexes are 1-based strings. For ids [A, B] the indexes are "1" and "2", and
        // setChecks matches rows by these strings. An id missing from the map still gets a row,
        // but without a looked-up name.
        return this.mapIndexed { index, commodityId ->
            CommodityInfo(
                index = (index + 1).toString(),
                stock = Stock(
                    id = commodityId,
                    name = commodityMap[commodityId]?.commodityName ?: ""
                ),
                check = true
            )
        }
    }

    private fun List<CommodityInfo>.updateCommodities(
        calculationMap: Map<String, GetStockCalculationRealtimeUseCase.Response.StockCalculation>
    ): List<CommodityInfo> {
        // Checks are read from the live state while the mapping runs, not from the rows captured
        // by transformLatest.
        val checkMap = this@CustomGroupCheckBottomSheetViewModel.uiState.value.commodities.associateBy {
            it.stock.id
        }
        // A stock with no calculation in the response gets null prices rather than keeping its old
        // values. priceQuoteChanged is stored as the percentage, and a row missing from the state
        // defaults to checked.
        return this.map { commodity ->
            calculationMap[commodity.stock.id].let { stockCalculation ->
                commodity.copy(
                    closePrice = stockCalculation?.closePrice,
                    priceChanged = stockCalculation?.priceChanged,
                    priceChangedPercentage = stockCalculation?.priceQuoteChanged,
                    check = checkMap[commodity.stock.id]?.check ?: true
                )
            }
        }
    }

    /**
     * Only the row whose index matches is toggled, and enabled is then recomputed from the result.
     * For example, unchecking the last checked row sets enabled to false.
     */
    private fun setChecks(index: String) {
        viewModelScope.launch {
            _uiState.update { unit ->
                unit.copy(
                    commodities = unit.commodities.map { commodity ->
                        commodity.copy(
                            check = if (commodity.index == index) !commodity.check else commodity.check
                        )
                    }
                ).run {
                    // enabled (the add button) is true when at least one row is still checked.
                    this.copy(
                        enabled = this.commodities.any { commodityInfo ->
                            commodityInfo.check
                        }
                    )
                }

            }
        }
    }

    //commodity add to custom group
    private fun addCommodity(name: String, onAllSuccess: (groupIndex: Int) -> Unit) {
        // The rows are read once here, so toggles made after this point do not change which stocks
        // are added.
        viewModelScope.launch {
            val groupCommodity = uiState.value.commodities
            val noneSelected =
                withContext(dispatcherProvider.compute()) { groupCommodity.all { commodity -> !commodity.check } }
            // With nothing checked, no group is created and nothing else happens.
            if (noneSelected) return@launch
            val addStockList = withContext(dispatcherProvider.compute()) {
                groupCommodity.filter { commodity -> commodity.check }
                    .map { commodity -> commodity.stock.id }
            }
            // On success the result holds the full group list. The new group is found in it by
            // name, because the create call does not return the new group directly.
            val addCustomGroupResult = customGroupProvider.addCustomGroup(name)
            addCustomGroupResult.onSuccess { allGroups ->
                val matchedCustomGroup = withContext(dispatcherProvider.compute()) {
                    // If more than one group has this docName, the first match is used.
                    allGroups.find { customGroup -> customGroup.docName == name }
                }
                if (matchedCustomGroup != null) {
                    val customGroupIndex = withContext(dispatcherProvider.compute()) {
                        allGroups.indexOf(matchedCustomGroup)
                    }
                    // The group's position in the returned list is the index passed to
                    // onAllSuccess.
                    if (customGroupIndex != -1) {
                        addStockListInGroup(
                            docId = matchedCustomGroup.docNo,
                            addStocks = addStockList,
                            groupIndex = customGroupIndex,
                            onAllSuccess = onAllSuccess
                        )
                    }
                }
            }
            // Only the Error state is set on failure, and the caller's callback is never invoked.
            addCustomGroupResult.exceptionOrNull()?.let { throwable ->
                _uiState.update {
                    it.copy(
                        workingState = WorkingState.Error(throwable)
                    )
                }
            }
        }
    }

    /**
     * Adds the stock ids to the group identified by docId. onAllSuccess is called only if this
     * second call also succeeds, and a failure sets the Error state instead.
     */
    private suspend fun addStockListInGroup(
        docId: String,
        addStocks: List<String>,
        groupIndex: Int,
        onAllSuccess: (groupIndex: Int) -> Unit
    ) {
        val addCustomGroupStockResult = customGroupProvider.addStockListInGroup(
            docId,
            addStocks
        )
        addCustomGroupStockResult.onSuccess {
            onAllSuccess.invoke(groupIndex)
        }
        addCustomGroupStockResult.exceptionOrNull()?.let { throwable ->
            _uiState.update {
                it.copy(
                    workingState = WorkingState.Error(throwable)
                )
            }
        }
    }
}
