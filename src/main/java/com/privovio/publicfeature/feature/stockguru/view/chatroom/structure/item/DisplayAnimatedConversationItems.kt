package com.privovio.publicfeature.feature.stockguru.view.chatroom.structure.item

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.common.model.data.WorkingState

@DayNightPreview
@Composable
private fun DisplayAnimatedConversationItemsPreview() {
    PublicFeaturePreview {
        // The two unnamed arguments must stay in their declared parameter positions, because they
        // follow a named argument.
        DisplayAnimatedConversationItems(
            conversationItems = getConversationItems(),
            WorkingState.Loaded,
            mutableListOf(),
            likeAnimationDurationMillis = 500,
            likeAnimationIterations = 10,
            onClickCard = {},
            onClickLike = {},
        )
    }
}
