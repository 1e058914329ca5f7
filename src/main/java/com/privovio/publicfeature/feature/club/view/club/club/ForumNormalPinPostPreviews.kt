/*
 * Renders two previews of a pinned normal forum post, one for the content block alone and one for
 * the whole post, each wrapped in the public feature theme. Both read the clock once through
 * remember and hand that value to rememberTestForumNormalArticle, which builds and caches a fixed
 * sample article whose creation time sits 37 minutes earlier. The loaders passed to the views
 * throw IllegalAccessException on every call, so no call to them can return an image. The
 * whole-post preview also passes the same clock value as currentTime, so the article and the age
 * label share one reference time.
 */
package com.privovio.publicfeature.feature.club.view.club.club

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumContentState
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumMarket
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumRelation
import com.privovio.publicfeature.feature.club.view.club.common.data.article.ForumNormalArticle
import com.privovio.publicfeature.feature.club.view.club.common.data.media.ForumMedia
import com.privovio.publicfeature.feature.club.view.club.common.data.media.ForumMediaType
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTag
import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTagGuessState
import com.privovio.publicfeature.feature.club.view.club.common.data.user.ForumUser
import com.privovio.publicfeature.feature.club.view.club.common.data.user.ForumUserType
import com.privovio.publicfeature.feature.club.view.club.common.funandext.forumReactionPainter
import com.privovio.publicfeature.feature.club.view.club.common.ui.ForumContentTitle
import com.privovio.publicfeature.feature.club.view.club.common.ui.ForumImageContent
import com.privovio.publicfeature.feature.club.view.club.common.ui.ForumInformationContent
import com.privovio.publicfeature.feature.club.view.club.common.ui.ForumProfileImage
import com.privovio.publicfeature.feature.common.extension.getPublicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

// Moved out of ForumNormalPinPost.kt: two previews and their sample article, written against another
// form of ForumNormalArticle (associateArticleId, userId, tagState, ...); they stay out of the build.

@Preview
@Composable
private fun ForumNormalPinPostContentPreview() {
    // The theme type comes from getPublicFeatureThemeType. Inside the content lambda, remember
    // with no keys captures System.currentTimeMillis once, so a recomposition does not read a new
    // clock value and shift the reference time. Only article and loadImage are named, so every
    // other parameter of ForumNormalPinPostContent is left at its default.
    PublicFeatureTheme(
        themeType = getPublicFeatureThemeType(),
        content = {
            val current = remember { System.currentTimeMillis() }
            ForumNormalPinPostContent(
                article = rememberTestForumNormalArticle(current = current),
                loadImage = {
                    throw IllegalAccessException("no gen image because of preview")
                }
            )
        }
    )
}

/**
 * 個人文章的Header部分
 *
 * @param profileUrl 大頭貼連結
 * @param userName 使用者名稱
 * @param createdTime 發文時間
 * @param currentTime 現在時間
 * @param loadImage 圖片載入器
 * @param profilePlaceHolderPainter 大頭貼載入失敗時要顯示的圖片
 * @param profilePlaceHolderColorFilter profilePlaceHolderPainter 使用的顏色過濾器
 * @param profileWidth 大頭貼的寬度
 */

@Preview
@Composable
private fun ForumNormalPinPostPreview() {
    // The full post gets three image entries that share one url and leave coverImageUrl and
    // thumbnailUrl empty, so the media area has several items to lay out while the loader never
    // returns a result. onPostClick does nothing on tap. currentTime receives the same remembered
    // value the sample was built from, so the gap the header measures is exactly the 37 minutes
    // subtracted in rememberTestForumNormalArticle. Reading the clock a second time here would add
    // the delay between the two reads to that gap.
    PublicFeatureTheme(
        themeType = getPublicFeatureThemeType(),
        content = {
            val current = remember { System.currentTimeMillis() }
            ForumNormalPinPost(
                article = rememberTestForumNormalArticle(
                    current = current,
                    media = listOf(
                        ForumMedia(
                            contentType = ForumMediaType.IMAGE,
                            url = "https://image.forum.example/attachment/post/abc/Expedia-auto-31.jpg",
                            coverImageUrl = "",
                            thumbnailUrl = "",
                        ),
                        ForumMedia(
                            contentType = ForumMediaType.IMAGE,
                            url = "https://image.forum.example/attachment/post/abc/Expedia-auto-31.jpg",
                            coverImageUrl = "",
                            thumbnailUrl = "",
                        ),
                        ForumMedia(
                            contentType = ForumMediaType.IMAGE,
                            url = "https://image.forum.example/attachment/post/abc/Expedia-auto-31.jpg",
                            coverImageUrl = "",
                            thumbnailUrl = "",
                        )
                    )
                ),
                loadImage = {
                    throw IllegalAccessException("no gen image because of preview")
                },
                onPostClick = {

                },
                currentTime = current,
            )
        }
    )
}

/**
 * The remember call has no keys, so argument changes after the first composition are ignored.
 * createdTime is 37 minutes before current, so the header reads "37分鐘前". reactionCount is the sum
 * of reactions, which is 0 by default.
 */
@Composable
internal fun rememberTestForumNormalArticle(
    current: Long,
    media: List<ForumMedia> = emptyList(),
    reactions: Map<ForumReactionType, Int> = emptyMap(),
    commentCount: Int = 0,
): ForumNormalArticle = remember {
    // Apart from the four parameters, every field is fixed: articleId 99, two TW stock tags with
    // guess state NONE, isPin false, reactionType LIKE, updatedTime 0, visibilityLevel 0,
    // contentState NONE and hasMoreComments false. media and commentCount pass through as given.
    // createdTime comes from TimeUnit, so current = 10,000,000 ms gives 10,000,000 − 2,220,000 =
    // 7,780,000 ms. reactionCount is computed from the given map, so reactions of LIKE to 3 and
    // another type to 2 give 5.
    ForumNormalArticle(
        associateArticleId = 0L,
        articleId = 99,
        author = ForumUser(
            userId = 0L,
            nickName = "發文者1",
            fanCount = 0,
            assetLevel = 0,
            assetLevelIcon = "",
            richElite = 0,
            richEliteName = "",
            isRecentlyJoinCmoney = false,
            relation = ForumRelation.NONE,
            userType = ForumUserType.USER
        ),
        createdTime = current - TimeUnit.MINUTES.toMillis(37),
        stockTags = listOf(
            ForumStockTag(
                code = "2330",
                name = "台積電",
                tagState = ForumStockTagGuessState.NONE,
                market = ForumMarket.TW
            ),
            ForumStockTag(
                code = "0050",
                name = "元大台灣50",
                tagState = ForumStockTagGuessState.NONE,
                market = ForumMarket.TW
            )
        ),
        title = "7/15 每日大盤解說：電子股的錢漸漸回流到航運股",
        content = "從過往的經驗，台積電一旦完成填息後，股價上攻的動能相當強勁。對於散戶來說，填息時間可作為良好的布局時機，把握時機投入資金，未來台積電的股價只會更高，要相信護國神山的未來性。",
        media = media,
        isPin = false,
        reactionType = ForumReactionType.LIKE,
        reactions = reactions,
        reactionCount = reactions.values.sum(),
        updatedTime = 0L,
        visibilityLevel = 0,
        contentState = ForumContentState.NONE,
        commentCount = commentCount,
        hasMoreComments = false
    )
}
