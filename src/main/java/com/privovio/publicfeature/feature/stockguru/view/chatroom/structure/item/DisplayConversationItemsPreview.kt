/*
 * Holds a composable lambda that draws the plain conversation list with the same sample items,
 * loaded state and empty handlers.
 */
package com.privovio.publicfeature.feature.stockguru.view.chatroom.structure.item

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.common.model.data.WorkingState

private val conversationItemsPreview = @Composable {

    // An empty mutable list means no conversation index is drawn as disabled.
    DisplayConversationItems(
        items = getConversationItems(),
        workingState = WorkingState.Loaded,
        disabledConversationIndexes = mutableListOf(),
        onShareClicked = {},
        onClickableContentClicked = {}
    )
}
