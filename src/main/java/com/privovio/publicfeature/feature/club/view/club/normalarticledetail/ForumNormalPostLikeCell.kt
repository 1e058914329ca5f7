/*
 * Previews ForumNormalPost with three reaction types at one count each and ten comments, showing
 * the reaction row when several kinds share equal small counts. The timestamp is remembered inside
 * ForumPreviewBox and passed to both the test article and the post. All callbacks do nothing and
 * image lookup returns null.
 */
package com.privovio.publicfeature.feature.club.view.club.normalarticledetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.funandext.ForumPreviewBox
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 預覽 一般貼文
 */
@Preview(showBackground = true, backgroundColor = 0x77000000)
@Composable
private fun ForumNormalPostLikeCell() {
    ForumPreviewBox {
        val currentTimeMillis = remember {
            System.currentTimeMillis()
        }
        // The map holds LIKE, DOUBT and RICH at 1 each with commentCount 10, a different reaction
        // set from the other post previews.
        val forumNormalArticle = rememberTestForumNormalArticle(
            currentTimeMillis = currentTimeMillis,
            reaction = mapOf(
                ForumReactionType.LIKE to 1,
                ForumReactionType.DOUBT to 1,
                ForumReactionType.RICH to 1
            ),
            commentCount = 10
        )
        // Content colour here is the theme's secondary text-and-icon colour, while the icon and
        // photo filters stay on the primary one, so the two tints appear side by side.
        ForumNormalPost(
            colorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconPrimary),
            currentTimeMillis = currentTimeMillis,
            contentColor = LocalExtensionColorScheme.current.textAndIconSecondary,
            photoColorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconPrimary),
            forumNormalArticle = forumNormalArticle,
            onGetImage = { null },
            onForumAvatarClick = { },
            onGenerateLinkClick = { _, _ -> },
            onPopupClick = { },
            onMediaImageClick = { },
            onMediaYoutubeVideoClick = { },
            onForumReactionClick = { },
            onForumReactionIconClick = { },
            onForumCommentIconClick = { },
            onForumArticleFeedbackIconClick = { },
            onForumTextContentClick = { },
        )
    }
}
