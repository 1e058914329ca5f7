/*
 * Turns a Boolean into a stream for the given collector. When it is true, the latest custom group
 * tabs, image recognition state and create group state are combined into triples and each triple
 * is forwarded. When it is false, nothing is forwarded. Failures in the combined stream go to
 * ObserveCustomGroupsErrorHandler instead of reaching the collector, and emitAll suspends until
 * the chosen flow completes.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit

import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiState.CreateGroupState
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiState.ImageRecognitionState
import com.privovio.publicfeature.feature.customgroup.view.edit.content.data.EditCustomGroupContentTab

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

/**
 * 以 [Boolean] 為 key 的 flatMapLatest：為 true 時 combine 三個 StateFlow 變成
 * Triple，為 false 時改發出空 flow。
 *
 * 對應 [EditCustomGroupContentViewModel.observeCustomGroups] 的 flatMapLatest 區塊。
 */
internal class ObserveCustomGroupsFlatMap(
    private val viewModel: EditCustomGroupContentViewModel,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Triple<List<EditCustomGroupContentTab>, ImageRecognitionState, CreateGroupState>>,
        shouldObserve: Boolean,
    ) {
        val flow: Flow<Triple<List<EditCustomGroupContentTab>, ImageRecognitionState, CreateGroupState>> = if (shouldObserve) {
            // combine waits until each of the three sources has a value, then emits a new triple
            // whenever any of them changes. Clearing a navigation target therefore produces
            // another triple.
            combine(
                viewModel.customGroupTabsFlow,
                viewModel.imageRecognitionDelegate.imageRecognitionState,
                viewModel._createGroupState
            ) { tabs, imageRecognitionState, createGroupState ->
                Triple(tabs, imageRecognitionState, createGroupState)
            }.catch { e -> ObserveCustomGroupsErrorHandler(viewModel)(this, e) }
        } else {
            // The empty flow completes at once, so invoke returns without touching the UI state.
            emptyFlow()
        }
        collector.emitAll(flow)
    }
}
