/*
 * Turns one-off screen events into side effects: scrolling the result list, showing a toast for
 * errors, and sending a guest to registration.
 */
package com.privovio.publicfeature.feature.search.screen.comprehensive

import android.content.Context

import androidx.compose.foundation.lazy.LazyListState

import com.privovio.publicfeature.feature.search.model.manager.PublicFeatureSearchManager
import com.privovio.publicfeature.feature.search.screen.comprehensive.data.ComprehensiveSearchCommodityUiEvent
import com.privovio.publicfeature.ui.foundation.component.toast.toast

import kotlinx.coroutines.flow.FlowCollector

internal class ComprehensiveSearchCommodityUiEventCollector(
    private val contentListState: LazyListState,
    private val context: Context,
    private val manager: PublicFeatureSearchManager,
    private val onNavigateBack: () -> Unit,
) : FlowCollector<ComprehensiveSearchCommodityUiEvent> {

    /**
     * Handles one event at a time. Because scrollToItem suspends, the next event is not taken from
     * the flow until the scroll finishes.
     */
    override suspend fun emit(value: ComprehensiveSearchCommodityUiEvent) {
        when (value) {
            is ComprehensiveSearchCommodityUiEvent.ScrollToItem -> {
                contentListState.scrollToItem(
                    index = value.index,
                )
            }

            is ComprehensiveSearchCommodityUiEvent.Error -> {
                // A throwable with no message still produces a toast, using the fixed fallback
                // text.
                context.toast(value.throwable.message ?: "發生未知錯誤")
            }

            ComprehensiveSearchCommodityUiEvent.AddCustomGroupReachLimit -> {
                // Send the guest to registration, then leave this screen
                val intent = manager.guestRegistrationContract?.createIntent(context, Unit)
                // When there is no registration contract, or it yields no intent, nothing happens
                // and the screen stays open.
                intent?.let {
                    context.startActivity(it)
                    onNavigateBack()
                }
            }
        }
    }
}
