package com.privovio.publicfeature.feature.stockguru.view.chatroom.structure.item

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.common.model.data.WorkingState

@DayNightPreview
@Composable
private fun DisplayConversationItemsPreview() {
    PublicFeaturePreview {
        // Unnamed arguments after a named one must stay in their declared parameter positions.
        DisplayConversationItems(
            conversationItems = getConversationItems(),
            WorkingState.Loaded,
            mutableListOf(),
            onClickCard = {},
            onClickLike = {},
        )
    }
}
