package com.privovio.indexk.ui.screen.forum.club

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

// Moved out of ForumActionSelectorContainer.kt: a preview over a ForumEmotionsButton that the
// first commit lacks; nothing calls it, and it stays out of the build.
@Preview
@Composable
private fun ForumActionSelectorContainerPreview() {
    PublicFeatureTheme(
        themeType = publicFeatureThemeType
    ) {
        ForumActionSelectorContainer(
            onReactionSelect = {},
            onReactionCancel = {},
        ) {
            ForumEmotionsButton(
                modifier = it ,
                emotionsInformation = listOf(),
                emotionsClubId = 0L,
                isReaction = false,
                onEmoticonButtonReset = {},
                onEmoticonButtonDrag = {},
                onEmoticonButtonClick = {},
                onEmoticonButtonLongPress = {},
                onEmoticonButtonLongPressDragEnd = {},
                onEmoticonButtonEmotionsCheck = {},
                onEmoticonButtonEmotionsShowing = {}
            )
        }
    }
}
