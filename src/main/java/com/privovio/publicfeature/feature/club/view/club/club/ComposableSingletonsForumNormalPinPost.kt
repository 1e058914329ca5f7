/*
 * Preview composables for the pinned forum post. The first renders ForumNormalPinPostContent from
 * a sample article. Two pairs render ForumPinHeaderContent with different published and updated
 * times, and each pair has a bare variant plus one that calls it inside ForumPreviewBox. The last
 * renders the full ForumNormalPinPost. Sample articles come from rememberTestForumNormalArticle
 * with one YOUTUBE and three IMAGE media and a count of 1 for each of four reaction types. Every
 * callback either does nothing or returns null.
 */
package com.privovio.publicfeature.feature.club.view.club.club

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter

import com.privovio.publicfeature.feature.club.view.club.common.data.media.ForumMedia
import com.privovio.publicfeature.feature.club.view.club.common.data.media.ForumMediaType
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.funandext.ForumPreviewBox

import java.util.concurrent.TimeUnit

/**
 * The article id is read from the clock outside remember, so each recomposition passes a new
 * value. userReaction is 9 here, against 10 in the full-post preview.
 */
@Suppress("ktlint")
public val `lambda-211761672`: @Composable () -> Unit = {
val time = rememberTestForumNormalArticle(
    id = System.currentTimeMillis(),
    mediaList = listOf(
        ForumMedia(
            platformName = ForumMediaType.YOUTUBE,
            platformId = "https://www.youtube.com/watch?v=RS_RRj3JhaY"
        ),
        ForumMedia(
            platformName = ForumMediaType.IMAGE,
            platformId = ""
        ),
        ForumMedia(
            platformName = ForumMediaType.IMAGE,
            platformId = ""
        ),
        ForumMedia(
            platformName = ForumMediaType.IMAGE,
            platformId = ""
        )
    ),
    initialReactionCountMap = mapOf(
        ForumReactionType.LIKE to 1,
        ForumReactionType.DOUBT to 1,
        ForumReactionType.RICH to 1,
        ForumReactionType.LAUGH to 1,
    ),
    userReaction = 9
)
ForumPreviewBox {
    // Only the content part of the pinned post is shown here; the full ForumNormalPinPost with its
    // more-click handler is previewed in the last lambda.
    ForumNormalPinPostContent(
        articleData = time,
        onUserAction = { _: String -> null }
    )
}
}

/**
 * publishedAt and updatedAt are the same instant, 2 days (172,800,000 ms) before checkTime, so the
 * header receives equal timestamps.
 */
@Suppress("ktlint")
public val `lambda-1618069812`: @Composable () -> Unit = {
val time = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)
val checkTime = System.currentTimeMillis()
val tint = ColorFilter.tint(Color.Blue)
 ForumPinHeaderContent(
    categoryName = "",
    authorNickname = "測試名稱",
    pinIconColorFilter = tint,
    publishedAt = time,
    updatedAt = time,
    checkTime = checkTime,
    onUserAction = { _: String -> null }
)
}

/**
 * Wraps the equal-timestamps header in the preview container.
 */
@Suppress("ktlint")
public val `lambda-1146189964`: @Composable () -> Unit = {
ForumPreviewBox {
    // The stored header lambda is invoked as a composable call, so the same header appears inside
    // ForumPreviewBox without repeating its arguments.
    `lambda-1618069812`()
}
}

/**
 * publishedAt is 10 days (864,000,000 ms) before checkTime and updatedAt is 2 days before it, so
 * the two times differ by 8 days, unlike the equal pair above.
 */
@Suppress("ktlint")
public val `lambda-861041795`: @Composable () -> Unit = {
val time = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(10)
val updateTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)
val checkTime = System.currentTimeMillis()
val tint = ColorFilter.tint(Color.Blue)
ForumPinHeaderContent(
    categoryName = "",
    authorNickname = "測試名稱",
    pinIconColorFilter = tint,
    publishedAt = time,
    updatedAt = updateTime,
    checkTime = checkTime,
    onUserAction = { _: String -> null }
)
}

@Suppress("ktlint")
public val `lambda-1628284715`: @Composable () -> Unit = {
ForumPreviewBox {
    // Reuses the differing-timestamps header inside the preview container.
    `lambda-861041795`()
}
}

/**
 * Full pinned post, rendered without ForumPreviewBox.
 */
@Suppress("ktlint")
public val `lambda-576600473`: @Composable () -> Unit = {
val time = remember {
    // remember keeps the first clock reading across recompositions, so the article id passed on
    // stays the same while this preview is in composition.
    System.currentTimeMillis()
}
val articleData = rememberTestForumNormalArticle(
    id = time,
    mediaList = listOf(
        ForumMedia(
            platformName = ForumMediaType.YOUTUBE,
            platformId = "https://www.youtube.com/watch?v=RS_RRj3JhaY"
        ),
        ForumMedia(
            platformName = ForumMediaType.IMAGE,
            platformId = ""
        ),
        ForumMedia(
            platformName = ForumMediaType.IMAGE,
            platformId = ""
        ),
        ForumMedia(
            platformName = ForumMediaType.IMAGE,
            platformId = ""
        )
    ),
    initialReactionCountMap = mapOf(
        ForumReactionType.LIKE to 1,
        ForumReactionType.DOUBT to 1,
        ForumReactionType.RICH to 1,
        ForumReactionType.LAUGH to 1,
    ),
    userReaction = 10
)
ForumNormalPinPost(
    articleData = articleData,
    onReactionTypeClick = { _: String -> null },
    onMoreClick = {}
)
}
