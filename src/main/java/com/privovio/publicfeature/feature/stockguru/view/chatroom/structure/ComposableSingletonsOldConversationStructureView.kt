/*
 * Renders OldConversationStructureView as a preview with a complete, loaded ConversationStructure
 * built from conversationItems, an empty height list and a handler that ignores every action. It
 * fills the available space over a dark background.
 */
package com.privovio.publicfeature.feature.stockguru.view.chatroom.structure

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.conversation.ConversationStructure
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.DisplayStatus
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

import java.util.ArrayList

/**
 * Content showing a completed, loaded old conversation structure on a dark background.
 */
internal val oldConversationStructurePreviewContent: @Composable () -> Unit = {
    OldConversationStructureView(
        ConversationStructure(
            conversationItems,
            DisplayStatus.Complete,
            workingState = WorkingState.Loaded,
        ),
        ArrayList<Int>(),
        remember<(StockGuruUiAction) -> Unit> {
            {
                // The handler returns Unit for every action, so nothing the view dispatches has
                // any effect. remember keeps the same lambda across recompositions.
                Unit
            }
        },
        Modifier.fillMaxSize()
            .background(ColorFF333333)
    )
}
