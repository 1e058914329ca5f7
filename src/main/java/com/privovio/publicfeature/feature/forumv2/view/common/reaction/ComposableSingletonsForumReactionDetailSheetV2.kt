/*
 * Holds preview lambdas for the reaction detail bottom sheet. Two lambdas render
 * ForumReactionDetailContentV2 from the sheet's own preview data, once with the default current
 * user and once with id 1. Two more wrap these in ForumReactionDetailBottomSheetLayoutV2, which
 * starts expanded and has a dismiss callback that does nothing.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable

/**
 * Bottom Sheet preview 所用的 composable lambda 集合。
 */
public object ComposableSingletonsForumReactionDetailSheetV2 {

    /**
     * 空白的 sheet 內容。
     */
    internal val sheetLambda1 = @Composable {
    }

    /**
     * 使用預設參數的 Bottom Sheet Content。
     */
    internal val sheetLambda2 = @Composable {
        // No currentUserId is passed, so the parameter's default applies.
        ForumReactionDetailContentV2(
            previewReactionsForSheet,
            previewReactionsMapForSheet
        )
    }

    /**
     * 展開 sheet 並呈現 [sheetLambda2]。
     */
    internal val sheetLambda3 = @Composable {
        // Starting in Expanded shows the content with no interaction, and remember keeps the state
        // across recompositions.
        ForumReactionDetailBottomSheetLayoutV2(
            state = rememberModalBottomSheetState(ModalBottomSheetValue.Expanded),
            onDismiss = {},
            sheetContent = sheetLambda2
        )
    }

    /**
     * currentUserId 為 1 的 Bottom Sheet Content。
     */
    internal val sheetLambda4 = @Composable {
        // This uses the same data as sheetLambda2 but sets currentUserId to 1.
        ForumReactionDetailContentV2(
            previewReactionsForSheet,
            previewReactionsMapForSheet,
            currentUserId = 1L
        )
    }

    /**
     * 展開 sheet 並呈現 [sheetLambda4]。
     */
    internal val sheetLambda5 = @Composable {
        // This matches sheetLambda3 but hosts the currentUserId 1 content.
        ForumReactionDetailBottomSheetLayoutV2(
            state = rememberModalBottomSheetState(ModalBottomSheetValue.Expanded),
            onDismiss = {},
            sheetContent = sheetLambda4
        )
    }
}
