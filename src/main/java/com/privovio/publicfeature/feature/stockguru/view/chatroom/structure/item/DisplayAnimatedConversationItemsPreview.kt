/*
 * Holds a composable lambda that draws the animated conversation list with sample items, loaded
 * state, no disabled entries and handlers that do nothing.
 */
package com.privovio.publicfeature.feature.stockguru.view.chatroom.structure.item

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.common.model.data.WorkingState

private val animatedConversationItemsPreview = @Composable {

    // The values 500 and 10 are passed through unchanged, so they only affect how this sample
    // animates.
    DisplayAnimatedConversationItems(
        items = getConversationItems(),
        workingState = WorkingState.Loaded,
        disabledConversationIndexes = mutableListOf(),
        animationDuration = 500,
        animationDelay = 10,
        onShareClicked = {},
        onClickableContentClicked = {},
    )
}
