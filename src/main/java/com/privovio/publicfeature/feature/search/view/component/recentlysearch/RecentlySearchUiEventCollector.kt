/*
 * Turns each recent-search event into a toast. Errors show the throwable's message, and the two
 * clear outcomes show fixed string resources. As a FlowCollector it can be passed straight to a
 * flow's collect call.
 */
package com.privovio.publicfeature.feature.search.view.component.recentlysearch

import android.content.Context
import com.privovio.publicfeature.feature.search.R
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.data.RecentlySearchUiEvent
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import kotlinx.coroutines.flow.FlowCollector

internal class RecentlySearchUiEventCollector(
    private val context: Context
) : FlowCollector<RecentlySearchUiEvent> {

    override suspend fun emit(value: RecentlySearchUiEvent) {
        when (value) {
            is RecentlySearchUiEvent.Error -> {
                // If the throwable's message is null, a fixed fallback text is used, so an error
                // branch always shows a toast.
                val errorMessage =
                    value.throwable.message
                        ?: "發生未知的錯誤"

                context.toast(errorMessage)
            }

            is RecentlySearchUiEvent.ClearSelectedSuccess -> {
                // getString resolves the resource against the context's configuration at the time
                // the event arrives.
                context.toast(
                    context.getString(
                        R.string.public_feature_feature_search_clear_selected_success,
                    ),
                )
            }

            is RecentlySearchUiEvent.ClearAllSuccess -> {
                context.toast(
                    context.getString(
                        R.string.public_feature_feature_search_clear_all_success,
                    ),
                )
            }
        }
    }
}
