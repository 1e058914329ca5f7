/*
 * Builds a numbered, selectable list of recommended brokers and turns the chosen ones into a new
 * custom group. At creation it loads broker data on the IO dispatcher and makes one item per given
 * id, numbered from 1. It then folds each toggle request into the list and publishes the result to
 * itemsFlow. addToCustomGroup reads itemsFlow's current selections and reports the outcome through
 * addSuccessFlow.
 */
package com.privovio.findingbroker.view.main.brokertracker.recommend

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.findingbroker.internal.Broker
import com.privovio.findingbroker.repositoryusecase.broker.BrokerUseCase
import com.privovio.findingbroker.repositoryusecase.customgroup.CustomGroupUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class BrokerTrackerRecommendViewModel(
    private val brokerIds: List<String>,
    private val customGroupName: String,
    private val brokerUseCase: BrokerUseCase,
    private val customGroupUseCase: CustomGroupUseCase
) : ViewModel() {

    /**
     * Latest toggle request; it starts as null, meaning none has been made.
     */
    private val _toggleItemFlow by lazy {
        MutableStateFlow<BrokerTrackerRecommendItem?>(null)
    }
    private val toggleItemFlow by lazy {
        _toggleItemFlow.asStateFlow()
    }

    private val _itemsFlow by lazy {
        MutableStateFlow<List<BrokerTrackerRecommendItem>>(emptyList())
    }
    val itemsFlow by lazy {
        _itemsFlow.asStateFlow()
    }

    private val _addSuccessFlow by lazy {
        MutableStateFlow<String?>(value = null)
    }
    val addSuccessFlow by lazy {
        _addSuccessFlow.asStateFlow()
    }

    init {
        viewModelScope.launch {
            val brokerMap = withContext(Dispatchers.IO) {
                brokerUseCase.getData()
            }
            val initialItems = brokerIds
                .mapIndexed { index, id ->
                    BrokerTrackerRecommendItem(1 + index, brokerMap[id] ?: Broker(id, id))
                }
            // The StateFlow's initial null maps to the initial list, so that list is emitted
            // twice: once as the scan seed and once as that result.
            toggleItemFlow
                .map { item -> initialItems to item }
                // 有切換的項目時以目前列表更新選取狀態，否則回到初始列表
                .scan(initialItems) { items, (initial, item) ->
                    return@scan if (items.isNotEmpty() && item != null) {
                        items
                            .map { currentItem ->
                                if (currentItem.broker.id == item.broker.id) {
                                    // The new state is the opposite of the state of the item
                                    // passed in. For example, passing an item with
                                    // isSelected=false marks it selected.
                                    currentItem
                                        .copy(isSelected = item.isSelected.not())
                                } else {
                                    currentItem
                                }
                            }
                    } else {
                        initial
                    }
                }
                .collectLatest { items ->
                    _itemsFlow.emit(items)
                }
        }
    }

    fun toggleItem(item: BrokerTrackerRecommendItem) {
        // Emitting to a MutableStateFlow with tryEmit always succeeds.
        _toggleItemFlow.tryEmit(item)
    }

    /**
     * 產生自定義分類，並將選擇的券商新增到該分類中
     */
    fun addToCustomGroup() {
        viewModelScope.launch {
            // Clear the previous result so that a repeated outcome is delivered again.
            _addSuccessFlow.value = null
            val newCustomGroupResult = withContext(Dispatchers.IO) {
                customGroupUseCase.create(customGroupName)
            }
            val newCustomGroupId = newCustomGroupResult.getOrNull()

            newCustomGroupId?.run {
                // Uses the toggles applied so far.
                val addBrokerIds = itemsFlow.value.filter { it.isSelected }.map { it.broker.id }
                withContext(Dispatchers.IO) {
                    customGroupUseCase.updateContent(this@run, addBrokerIds)
                }
            }
            // An empty string signals that no group was created.
            _addSuccessFlow.emit(newCustomGroupId ?: "")
        }
    }
}
