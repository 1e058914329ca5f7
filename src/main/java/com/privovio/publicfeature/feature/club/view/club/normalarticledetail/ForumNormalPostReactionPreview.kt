/*
 * Previews ForumNormalPost with a test article built only from a timestamp, leaving reactions,
 * comments and media to the builder's own defaults. Inside ForumPreviewBox the timestamp is
 * remembered and then handed to both the article builder and the post, so both work from one
 * instant. All callbacks are no-ops and the image lookup always yields null.
 */
package com.privovio.publicfeature.feature.club.view.club.normalarticledetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.club.view.club.common.funandext.ForumPreviewBox
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 預覽 一般貼文
 */
@Preview(showBackground = true, backgroundColor = 0x77000000)
@Composable
private fun ForumNormalPostReactionPreview() {
    ForumPreviewBox {
        // remember keeps this value fixed across recompositions, so the article and the post keep
        // agreeing on the current time.
        val currentTimeMillis = remember {
            System.currentTimeMillis()
        }
        val forumNormalArticle = rememberTestForumNormalArticle(
            currentTimeMillis = currentTimeMillis
        )
        ForumNormalPost(
            colorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconPrimary),
            currentTimeMillis = currentTimeMillis,
            contentColor = LocalExtensionColorScheme.current.textAndIconPrimary,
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
