/*
 * Holds one shared composable lambda that renders the custom-group edit result toast from a fixed,
 * hand-built state rather than from a state produced by the search screen.
 */
package com.privovio.publicfeature.feature.search.screen.comprehensive

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.privovio.publicfeature.feature.search.screen.comprehensive.data.ComprehensiveSearchCommodityUiRequest
import com.privovio.publicfeature.feature.search.screen.comprehensive.data.ComprehensiveSearchCommodityUiState
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast.data.CustomGroupEditToastType

/**
 * The lambda is stored once as a value, so every read returns the same instance, and its handler
 * sits inside remember so that recompositions pass the toast view an unchanged callback.
 */
internal object `ComposableSingletons$ComprehensiveSearchCommodityScreenKt` {
  // Sample toast shown after adding to a single group, with a no-op request handler.
  internal val `lambda$-32651228`: @Composable () -> Unit = {
    val state = ComprehensiveSearchCommodityUiState.CustomGroupEditState(
      toastState = ComprehensiveSearchCommodityUiState.CustomGroupToastState.Shown(
        "preview",
        CustomGroupEditToastType.AddedToSingleGroup("我的自選"),
        listOf()
      )
    )
    val onAction = remember {
      { _: ComprehensiveSearchCommodityUiRequest -> }
    }
    CustomGroupEditResultToastView(state, onAction)
  }

}
