/*
 * Holds ready-made composable lambdas that render pin-post and pin-header content from sample data
 * built on the current clock. The header lambdas are plain values, and two wrapper lambdas reuse
 * them inside ForumPreviewBox rather than repeating the same arguments. Every drawable lookup
 * returns null and every click handler does nothing, so what is drawn depends only on the sample
 * article, its media and reaction counts, and the timestamps.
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

internal object ComposableSingletons {
    /**
     * The clock is read every time this lambda composes, so the article time is not held steady
     * across recompositions, unlike the remembered time in forumNormalPinPostPreview.
     */
    val testArticlePreview: @Composable () -> Unit = @Composable {
        val article = rememberTestForumNormalArticle(
            System.currentTimeMillis(),
            listOf(
                ForumMedia(ForumMediaType.YOUTUBE, "https://www.youtube.com/watch?v=RS_RRj3JhaY"),
                ForumMedia(ForumMediaType.IMAGE, ""),
                ForumMedia(ForumMediaType.IMAGE, ""),
                ForumMedia(ForumMediaType.IMAGE, ""),
            ),
            mapOf(
                ForumReactionType.LIKE to 1,
                ForumReactionType.DOUBT to 1,
                ForumReactionType.RICH to 1,
                ForumReactionType.LAUGH to 1,
            ),
            9,
        )

        ForumPreviewBox {
            ForumNormalPinPost(
                articleInfo = article,
                getDrawable = { null },
                onClick = {},
            )
        }
    }
    val pinHeaderTwoDaysAgo: @Composable () -> Unit = @Composable {
        // Pin and article share one instant exactly two days back: a clock of 1,000,000,000,000 ms
        // gives 999,827,200,000. Reading the clock again for now can only widen the gap slightly
        // past two days, never shrink it.
        val twoDaysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)
        val now = System.currentTimeMillis()

        ForumPinHeaderContent(
            indicatorId = "",
            tint = ColorFilter.tint(Color.Blue),
            clubName = "測試名稱",
            pinPostTime = twoDaysAgo,
            articlePostTime = twoDaysAgo,
            nowTime = now,
            // Previews load no images
            getDrawable = { null },
        )
    }
    val previewBoxWithPinHeader: @Composable () -> Unit = @Composable {
        // Passing the existing lambda keeps the header's arguments defined in one place, so this
        // wrapper always shows the same case as pinHeaderTwoDaysAgo.
        ForumPreviewBox(content = pinHeaderTwoDaysAgo)
    }
    val pinHeaderTenAndTwoDaysAgo: @Composable () -> Unit = @Composable {
        // Unlike the two-day header, the pin and article times differ here: the pin is eight days
        // older than the article it points to.
        val tenDaysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(10)
        val twoDaysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)
        val now = System.currentTimeMillis()

        ForumPinHeaderContent(
            indicatorId = "",
            tint = ColorFilter.tint(Color.Blue),
            clubName = "測試名稱",
            pinPostTime = tenDaysAgo,
            articlePostTime = twoDaysAgo,
            nowTime = now,
            getDrawable = { null },
        )
    }
    val testPinPostPlaceholder: @Composable () -> Unit = @Composable {
        ForumPreviewBox(content = pinHeaderTenAndTwoDaysAgo)
    }
    val forumNormalPinPostPreview: @Composable () -> Unit = @Composable {
        // Remembered so the pin time stays fixed for the life of this composition instead of
        // moving forward on each recomposition.
        val pinTime = remember {
            System.currentTimeMillis()
        }

        // Drawn without a ForumPreviewBox wrapper, and passes 10 as the last article argument
        // where testArticlePreview passes 9.
        ForumNormalPinPost(
            articleInfo = rememberTestForumNormalArticle(
                pinTime,
                listOf(
                    ForumMedia(ForumMediaType.YOUTUBE, "https://www.youtube.com/watch?v=RS_RRj3JhaY"),
                    ForumMedia(ForumMediaType.IMAGE, ""),
                    ForumMedia(ForumMediaType.IMAGE, ""),
                    ForumMedia(ForumMediaType.IMAGE, ""),
                ),
                mapOf(
                    ForumReactionType.LIKE to 1,
                    ForumReactionType.DOUBT to 1,
                    ForumReactionType.RICH to 1,
                    ForumReactionType.LAUGH to 1,
                ),
                10,
            ),
            getDrawable = { null },
            onClick = {},
        )
    }
}
