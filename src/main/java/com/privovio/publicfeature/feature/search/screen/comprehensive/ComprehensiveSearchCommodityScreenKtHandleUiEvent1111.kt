/*
 * Turns one-off UI events from the comprehensive search screen into Android side effects. Each
 * event that arrives through emit does one of three things: it opens guest registration when the
 * custom-group limit is reached, shows a toast for an error, or scrolls the result list to an
 * index. The handler uses the list state, context, manager and back callback captured at
 * construction.
 */
package com.privovio.publicfeature.feature.search.screen.comprehensive

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import com.privovio.publicfeature.feature.search.model.manager.PublicFeatureSearchManager
import com.privovio.publicfeature.feature.search.screen.comprehensive.data.ComprehensiveSearchCommodityUiEvent
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import kotlinx.coroutines.flow.FlowCollector

internal class ComprehensiveSearchCommodityScreenKtHandleUiEvent1111(
    private val contentListState: LazyListState,
    private val context: Context,
    private val manager: PublicFeatureSearchManager,
    private val onNavigateBack: () -> Unit) : FlowCollector<ComprehensiveSearchCommodityUiEvent> {
    override suspend fun emit(value: ComprehensiveSearchCommodityUiEvent) {
        when (value) {
            ComprehensiveSearchCommodityUiEvent.AddCustomGroupReachLimit -> {
                // Without a registration contract, the limit event does nothing.
                manager.guestRegistrationContract?.let { contract ->
                    val intent = contract.createIntent(context, Unit)
                    context.startActivity(intent)
                    // Closes the search screen once registration is launched.
                    onNavigateBack.invoke()
                }
            }
            is ComprehensiveSearchCommodityUiEvent.Error -> context.toast(
                message = value.throwable.message ?: "發生未知錯誤"
            )
            is ComprehensiveSearchCommodityUiEvent.ScrollToItem -> contentListState.scrollToItem(
                index = value.index,
            )
        }
    }
}
