/*
 * Previews only the body of a normal post, ForumNormalPostContent, using a test article whose
 * media list holds one YouTube entry followed by three image entries. The article is built outside
 * ForumPreviewBox from the current time and then passed as normalArticle. Popup, link, media and
 * text clicks are all no-ops, and onGetImage returns null for every request.
 */
package com.privovio.publicfeature.feature.club.view.club.normalarticledetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.club.view.club.common.data.media.ForumMedia
import com.privovio.publicfeature.feature.club.view.club.common.data.media.ForumMediaType
import com.privovio.publicfeature.feature.club.view.club.common.funandext.ForumPreviewBox

/**
 * 預覽 一般貼文 - 附加內容 包括 文字 圖片 影片
 */
@Preview(showBackground = true, backgroundColor = 0x77000000)
@Composable
private fun ForumNormalPostMediaPreview() {
    // The list is passed in the order written, with the video first and then the three images.
    val forumNormalArticle = rememberTestForumNormalArticle(
        currentTimeMillis = System.currentTimeMillis(),
        mediaList = listOf(
            ForumMedia(ForumMediaType.YOUTUBE, "https://www.youtube.com/watch?v=RS_RRj3JhaY"),
            ForumMedia(ForumMediaType.IMAGE, ""),
            ForumMedia(
                type = ForumMediaType.IMAGE,
                content = ""
            ),
            ForumMedia(
                type = ForumMediaType.IMAGE,
                content = ""
            )
        )
    )
    ForumPreviewBox {
        ForumNormalPostContent(
            normalArticle = forumNormalArticle,
            onPopupClick = { },
            onGenerateLinkClick = { _, _ -> },
            onMediaImageClick = { },
            onMediaYoutubeVideoClick = { },
            onGetImage = { null },
            onArticleTextClick = { },
        )
    }
}
