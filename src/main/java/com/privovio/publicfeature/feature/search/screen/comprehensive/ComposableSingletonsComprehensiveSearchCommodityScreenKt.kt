/*
 * Provides a preview composable that renders the custom-group edit result toast in its shown
 * state. The toast reports that a stock was added to one named group, with a fixed uuid and an
 * empty group list.
 */
package com.privovio.publicfeature.feature.search.screen.comprehensive

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.privovio.publicfeature.feature.search.screen.comprehensive.data.ComprehensiveSearchCommodityUiState
import com.privovio.publicfeature.ui.foundation.component.customgroup.edit.toast.data.CustomGroupEditToastType

/**
 * The stored lambda remembers its no-op hide and confirm callbacks, so the toast receives the same
 * callback instances on each recomposition.
 */
object ComposableSingletonsComprehensiveSearchCommodityScreenKt {
    // Preview content: a toast reporting that a stock was added to a single group
    internal val `lambda$-32651228`: @Composable () -> Unit = {
        val customGroupEditState = ComprehensiveSearchCommodityUiState.CustomGroupEditState(
            shownToast = ComprehensiveSearchCommodityUiState.CustomGroupToastState.Shown(
                uuid = "preview",
                type = CustomGroupEditToastType.AddedToSingleGroup(
                    targetGroupName = "我的自選"
                ),
                groups = emptyList()
            )
        )
        val onHide = remember {
            {}
        }
        val onConfirmClick = remember {
            { _: String -> }
        }
        CustomGroupEditResultToastView(
            customGroupEditState = customGroupEditState,
            onHide = onHide,
            onConfirmClick = onConfirmClick,
        )
    }

}
