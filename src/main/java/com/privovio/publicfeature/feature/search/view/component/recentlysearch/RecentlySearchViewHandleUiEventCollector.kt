/*
 * Turns recently-searched UI events into user feedback: the event flow is collected into this
 * collector, and each error shows a toast.
 */
package com.privovio.publicfeature.feature.search.view.component.recentlysearch

import android.content.Context
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.data.RecentlySearchUiEvent
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import kotlinx.coroutines.flow.FlowCollector

internal class RecentlySearchViewHandleUiEventCollector(
  private val context: Context
) : FlowCollector<RecentlySearchUiEvent> {
  override suspend fun emit(value: RecentlySearchUiEvent) {
    when (value) {
      is RecentlySearchUiEvent.Error -> {
        // Uses a fixed fallback text when the throwable has no message, so a toast still appears.
        toast(context, value.throwable.message ?: "發生未知的錯誤")
      }
    }
  }
}
