/*
 * Renders a design-time preview of a normal forum post cell, built from a test article that
 * carries two reaction counts and fifteen comments. One timestamp is read first and passed both to
 * the test article builder and to ForumNormalCell, so the cell and the article work from the same
 * instant. Every interaction callback is a no-op and onGetImage always yields null, so the preview
 * only shows layout and tinting.
 */
package com.privovio.publicfeature.feature.club.view.club.normalarticledetail

import androidx.compose.runtime.Composable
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
private fun ForumNormalPostTestPreview() {
    val currentTimeMillis = System.currentTimeMillis()
    val forumNormalArticle = rememberTestForumNormalArticle(
        currentTimeMillis = currentTimeMillis,
        reaction = mapOf(
            ForumReactionType.RICH to 10,
            ForumReactionType.LAUGH to 12
        ),
        commentCount = 15
    )
    // ForumPreviewBox wraps the cell, and the icon tint, photo tint and content colour all come
    // from the theme's primary text-and-icon colour.
    ForumPreviewBox {
        ForumNormalCell(
            colorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconPrimary),
            currentTimeMillis = currentTimeMillis,
            contentColor = LocalExtensionColorScheme.current.textAndIconPrimary,
            photoColorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconPrimary),
            forumNormalArticle = forumNormalArticle,
            onGetImage = { null },
            onForumAvatarClick = { },
            onGenerateLinkClick = { urls, _ -> },
            onPopupClick = { },
            onMediaImageClick = { },
            onMediaYoutubeVideoClick = { },
            onForumReactionClick = { },
            onForumReactionIconClick = { },
            onForumReactionCountClick = { },
            onForumCommentIconClick = { },
            onForumArticleFeedbackIconClick = { },
            onForumTextContentClick = { },
        )
    }
}
