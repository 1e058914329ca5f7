/*
 * Builds a composable preview that remembers a modal sheet state starting expanded and passes it,
 * with the shared forumReactionDetailSheetV2SheetContentPreview content, to
 * ForumReactionDetailBottomSheetLayoutV2.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable

// Preview of the detail bottom sheet, opened in the expanded state.
@Suppress("ktlint:standard:function-naming")
val forumReactionDetailBottomSheetLayoutV2Preview: @Composable () -> Unit = @Composable {
    val sheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Expanded,
        )
    // The empty onDismiss lambda means dismiss requests do nothing in this preview.
    ForumReactionDetailBottomSheetLayoutV2(
        sheetState = sheetState,
        onDismiss = {},
        sheetContent = forumReactionDetailSheetV2SheetContentPreview,
    )
}
