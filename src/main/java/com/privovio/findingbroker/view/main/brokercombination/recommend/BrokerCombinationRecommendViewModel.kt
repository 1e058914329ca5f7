/*
 * Builds the list of recommended stock and broker combinations for a screen and lets the user pick
 * some to save as a new custom group. On creation it loads the stock and broker maps in parallel
 * and turns each requested id pair into a numbered item. It drops any pair whose stock or broker
 * is not found. Toggle requests pass through a state flow that a scan folds into the list
 * published by itemsFlow. addToCustomGroup reads that published list and reports the new group id,
 * or an empty string, through addSuccessFlow.
 */
package com.privovio.findingbroker.view.main.brokercombination.recommend

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.findingbroker.internal.Combination
import com.privovio.findingbroker.internal.CombinationId
import com.privovio.findingbroker.repositoryusecase.broker.BrokerUseCase
import com.privovio.findingbroker.repositoryusecase.customcombination.CustomCombinationUseCase
import com.privovio.findingbroker.repositoryusecase.customcombination.RepositoryCombinationId
import com.privovio.findingbroker.repositoryusecase.stock.StockUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 推薦券商
 */
internal class BrokerCombinationRecommendViewModel(
    private val combinationIds: List<CombinationId>,
    private val customGroupName: String,
    private val stockUseCase: StockUseCase,
    private val brokerUseCase: BrokerUseCase,
    private val customCombinationUseCase: CustomCombinationUseCase
) : ViewModel() {

    /**
     * Holds the most recently toggled item and stays null until the first toggle; as a StateFlow
     * it skips a value equal to the one it already holds.
     */
    private val _toggleItemFlow by lazy {
        MutableStateFlow<BrokerCombinationRecommendItem?>(null)
    }
    private val toggleItemFlow by lazy { _toggleItemFlow.asStateFlow() }

    private val _itemsFlow by lazy {
        MutableStateFlow<List<BrokerCombinationRecommendItem>>(emptyList())
    }

    val itemsFlow by lazy { _itemsFlow.asStateFlow() }

    private val _addSuccessFlow by lazy {
        MutableStateFlow<String?>(null)
    }

    val addSuccessFlow by lazy {
        _addSuccessFlow.asStateFlow()
    }

    init {
        viewModelScope.launch {
            // Both loads run at the same time on the IO dispatcher, and awaiting them in this
            // order keeps the pair as stock map first, broker map second.
            val (stockMap,brokerMap) = withContext(Dispatchers.IO) {
                val stockMapDeferred = async(Dispatchers.IO) {
                    stockUseCase.getData()
                }
                val brokerMapDeferred = async(Dispatchers.IO) {
                    brokerUseCase.getData()
                }
                stockMapDeferred.await() to brokerMapDeferred.await()
            }
            // The order number comes from the position in combinationIds, not the position in the
            // kept list. For example, if the entry at index 1 is dropped, the entry at index 2
            // still gets order 3.
            combinationIds.mapIndexedNotNull { index, combinationId ->
                val stock = stockMap[combinationId.stockId]
                val broker = brokerMap[combinationId.brokerId]
                if (stock == null || broker == null) {
                    null
                } else {
                    BrokerCombinationRecommendItem(
                        order = index + 1,
                        combination = Combination(
                            stock = stock,
                            broker = broker
                        )
                    )
                }
            }.run {
                val initial = this
                // The scan first emits the initial list, then emits it again for the flow's
                // starting null, so itemsFlow begins with every item unselected.
                toggleItemFlow
                    .map {
                        initial to it   //  list to toggle item pair flow emit
                    }.scan(initial) { accumulate, newData ->
                        val (initialItems, items) = newData
                        // A null toggle or an empty list resets the result to the initial items
                        // instead of changing any selection.
                        if (accumulate.isEmpty() || items == null) {
                            //ignore
                            initialItems
                        } else {
                            accumulate.map {
                                // Items are matched by combination equality. The new state is the
                                // negation of the passed item's isSelected, so an item passed with
                                // false becomes selected.
                                if (it.combination == items.combination) {
                                    it.copy(isSelected = items.isSelected.not())
                                } else {
                                    //ignore
                                    it
                                }
                            }
                        }
                    }
                    .collectLatest { newData ->
                        _itemsFlow.emit(newData)
                    }
            }
        }
    }

    /**
     * toggle item of in [itemsFlow] [BrokerCombinationRecommendItem.isSelected]
     *
     * @param item notify current item in view UI
     */
    fun toggleItem(item:BrokerCombinationRecommendItem) {
        // tryEmit on a MutableStateFlow never suspends and simply replaces the current value.
        _toggleItemFlow.tryEmit(item)
    }

    /**
     * insert in custom group
     *
     * please call this method after [itemsFlow] is ready
     */
    fun addToCustomGroup() {
        viewModelScope.launch {
            // Clear the previous result so that a repeated outcome is delivered again.
            _addSuccessFlow.value = null
            // The group is created first, and only a successful creation leads to its contents
            // being written.
            val result = withContext(Dispatchers.IO) {
                customCombinationUseCase.create(customGroupName)
            }
            val customGroupId = if (result.exceptionOrNull() == null) {
                result.getOrThrow().also { customGroupId ->
                    itemsFlow.value
                        .filter { it.isSelected }
                        .map {
                            // Only selected items are saved, each reduced to its stock id and
                            // broker id.
                            RepositoryCombinationId(it.combination.stock.id, it.combination.broker.id)
                        }.run {
                            withContext(Dispatchers.IO) {
                                customCombinationUseCase.updateContent(customGroupId, this@run)
                            }
                        }
                }
            } else {
                ""
            }
            // Emits the created group id, or an empty string when creating the group failed.
            _addSuccessFlow.emit(customGroupId)
        }
    }
}
