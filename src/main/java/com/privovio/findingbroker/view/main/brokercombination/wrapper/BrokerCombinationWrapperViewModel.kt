package com.privovio.findingbroker.view.main.brokercombination.wrapper

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.findingbroker.ext.catchLog
import com.privovio.findingbroker.ext.logPcbUserHaveBroker
import com.privovio.findingbroker.repositoryusecase.customcombination.CustomCombinationUseCase
import com.privovio.findingbroker.view.main.brokercombination.BrokerCombinationTabItem
import com.privovio.findingbroker.view.main.brokercombination.BrokerCombinationTabState
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * ViewModel that manages the broker combination wrapper.
 *
 * This ViewModel is responsible for loading the broker combination groups and managing the selected group.
 * It also handles the refresh of the custom combination data when the view model is created.
 */
class BrokerCombinationWrapperViewModel(
    private val customCombinationUseCase: CustomCombinationUseCase
) : ViewModel() {

    // Flag to track if the custom state needs to be logged
    internal var isNeedLogCustomState = true

    // Private mutable state flow for storing the selected group ID
    private val _groupIdFlow by lazy { MutableStateFlow<String?>(null) }

    // Read-only state flow for the selected group ID
    private val groupIdFlow by lazy { _groupIdFlow.asStateFlow() }

    // Private mutable state flow for the tab state
    internal val _tabStateFlow by lazy { MutableStateFlow<BrokerCombinationTabState?>(null) }

    // Public read-only state flow for the tab state
    // It emits the user's broker group and the currently selected group.
    val tabStateFlow: StateFlow<BrokerCombinationTabState?> by lazy { _tabStateFlow.asStateFlow() }

    init {
        // Refresh the custom combination data when the ViewModel is created
        viewModelScope.launch {
            // The refresh runs in its own coroutine, so the collection below starts without
            // waiting for it.
            customCombinationUseCase.refreshViaService()
        }

        // Subscribe to the combined flow of user's broker group and the selected group ID
        viewModelScope.launch {
            // Empty group lists are dropped so the first() fallback below always has an item.
            // Combine emits only after both flows have a value. The group ID starts as null, so
            // the first state selects the first tab, and an ID that matches no tab also falls back
            // to the first tab.
            customCombinationUseCase.onlyGroup.filterNot { it.isEmpty() }.combine(
                groupIdFlow
            ) { iterableCustomLabel, groupId ->
                // Check if the custom state needs to be logged
                if (isNeedLogCustomState) {
                    // The flag is cleared before logging, so the analytics event fires at most
                    // once per ViewModel instance, even though later group or selection changes
                    // run this block again.
                    isNeedLogCustomState = false
                    analyticsAdapter.logPcbUserHaveBroker()
                }

                // Map the iterable custom labels to BrokerCombinationTabItem objects
                val tabItemList: List<BrokerCombinationTabItem> = iterableCustomLabel.map {
                    BrokerCombinationTabItem(
                        id = it.id,
                        name = it.name,
                        combinations = it.combinations
                    )
                }

                // Get the selected group from the tab item list based on the group ID
                val selectedGroup: BrokerCombinationTabItem = tabItemList.firstOrNull { item ->
                    item.id == (groupId ?: "")
                } ?: tabItemList.first()

                // Create and return the BrokerCombinationTabState object
                BrokerCombinationTabState(
                    tabItemList = tabItemList,
                    tabItem = selectedGroup
                )
            }.flowOn(Dispatchers.IO).catchLog { }.collectLatest { state ->
                // Update the tab state flow with the new state
                _tabStateFlow.emit(state)
            }
        }
    }

    /**
     * Emits a new group ID to the [_groupIdFlow] state flow.
     *
     * @param groupId The ID of the new group to emit.
     */
    fun emitGroupId(groupId: String) {
        viewModelScope.launch {
            // A StateFlow skips values equal to the current one, so re-selecting the same group ID
            // does not rebuild the tab state.
            _groupIdFlow.emit(groupId)
        }
    }
}
