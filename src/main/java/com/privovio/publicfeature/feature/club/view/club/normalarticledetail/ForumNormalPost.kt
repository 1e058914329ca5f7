/*
 * Renders a forum article as a Compose card, either as a full post (ForumNormalPost) or as a
 * compact cell (ForumNormalCell). Both variants look up the viewer's reaction in the reaction type
 * list and hand header, action bar and reaction data to ForumPost. The body they pass in calls
 * ForumNormalPostContent, and the only difference between the two is the isCell flag. That content
 * composable uses two file-level regexes: one strips attachment JPG links out of the body text and
 * rewrites image URLs for display, the other pulls a YouTube video id out of a media URL. The
 * previews build one sample article with rememberTestForumNormalArticle and render each variant in
 * light and dark mode.
 */
package com.privovio.publicfeature.feature.club.view.club.normalarticledetail

import android.content.res.Configuration
import android.graphics.drawable.Drawable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.feature.club.view.club.club.ForumPost
import com.privovio.publicfeature.feature.club.view.club.club.getForumUserReactionTypes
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
import com.privovio.publicfeature.feature.club.view.club.common.ui.ForumTextContent
import com.privovio.publicfeature.feature.club.view.club.common.ui.comment.reaction.ForumReactionActionSlot
import com.privovio.publicfeature.feature.club.view.club.common.ui.getForumSpecialColumnTagPlaceHolder
import com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag.StockTags
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import java.util.concurrent.TimeUnit

/**
 * The same pattern is used in two different ways. Replace scans the body text and removes every
 * matching span. Whole-string matches decides whether a single image URL gets the display suffix,
 * so only URLs that start with the prefix and end in .jpg qualify there. `by lazy` compiles the
 * pattern once, on first use.
 */
private val FORUM_POST_ATTACHMENT_JPG_REGEX by lazy { Regex("https://image.forum-media.example/attachment/post/.*?\\.jpg") }

//擷取 YouTube 影片 id
//(?:http?://)?(?:https?://)?	  			  可有可無的 http:// 或 https://
//(?:www\.)?		  						  	  可有可無的 www.
//(?:m\.)?											  可有可無的 m.
//youtu\.be/										  符合 youtu.be/
//|                                           OR
//youtube\.com/									      符合 youtube.com/ 後接
//(?:
//	(?:watch)?\?(?:\S*&)?vi?= 					      【watch?v=】【?v=】【watch?任意值&vi=】等查詢參數
//	|(?:embed|user|v|vi|shorts)/						  或【embed/】【user/】【v/】【vi/】【shorts/】
//)
//(                   						  (要抓出的部分開頭，用( )包住)
//	[^?&"'>\s]+         						  不含 ?&"'> 與空白的字元
//)                   						  (要抓出的部分結尾，用( )包住)
private val FORUM_YOUTUBE_VIDEO_ID_EXTRACT_REGEX by lazy { Regex("(?:http?://)?(?:https?://)?(?:www\\.)?(?:m\\.)?(?:youtu\\.be/|youtube\\.com/(?:(?:watch)?\\?(?:\\S*&)?vi?=|(?:embed|v|vi|user|shorts)/))([^?&\"'>\\s]+)") }

/**
 * 普通文章的顯示內容
 *
 * 根據是否為縮圖模式調整內文的顯示方式
 *
 * @param modifier 如要傳入多個修飾，用[then]串聯成一個
 * @param tagsBackgroundColor 個股標籤的背景色
 * @param tagsButtonTitleColor 個股標籤的文字顏色
 * @param article 文章
 * @param isCell 是否為縮圖模式，內文會合併為單行並最多顯示3行
 * @param stockTagTrend 個股標籤右邊的漲跌資訊
 * @param loadImage 載入圖片的方式
 * @param onStockTagsClick 點擊個股標籤的回調，會傳入[stockId]
 * @param onPhotoClick 點擊圖片的回調，[imagePath]是所有圖片的路徑，[position]是當前點選的圖片index
 * @param onActionDetailClick 點擊互動數後的OOO等多人
 * @param onCommentInfoClick 點擊留言資訊的回調
 * @param onUrlClick 如文章有超連結，點擊後會回傳[url]
 */
@Composable
private fun ForumNormalPostContent(
    modifier: Modifier = Modifier,
    tagsBackgroundColor: Color = LocalExtensionColorScheme.current.surfaceBackground1,
    tagsButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    article: ForumNormalArticle,
    isCell: Boolean = false,
    stockTagTrend: (@Composable RowScope.(stockId: Int) -> Unit)? = null,
    loadImage: suspend (String) -> Drawable?,
    onStockTagsClick: (stockId: Int) -> Unit,
    onPhotoClick: (imagePath: List<String>, position: Int) -> Unit,
    onActionDetailClick: () -> Unit,
    onCommentInfoClick: () -> Unit,
    onUrlClick: (url: String) -> Unit
) {
    // The outer column stacks three parts with 8dp gaps: a 16dp side-padded block (title, tags,
    // text, images), then the video without side padding, then the information row.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        //標題 + 個股標籤 + 內文 + 圖片
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            //標題
            if (article.title.isNotBlank()) {
                // The title is left out for an empty or whitespace-only title, so no empty title
                // row takes up space.
                ForumContentTitle(
                    placeholder = getForumSpecialColumnTagPlaceHolder(),
                    title = article.title,
                )
            }

            //stock tags
            val stockTagNames = remember(article) {
                // Only the tag names reach StockTags. The list is rebuilt only when the article
                // key changes, not on every recomposition.
                article.stockTags.map { forumStockTag ->
                    forumStockTag.name
                }
            }
            // StockTags draws nothing for an empty names list as far as this call is concerned; it
            // receives the optional trend slot unchanged, and null means no trend content.
            StockTags(
                tagBackgroundColor = tagsBackgroundColor,
                names = stockTagNames,
                textColor = tagsButtonTitleColor,
                trend = stockTagTrend,
                onClick = onStockTagsClick
            )

            // content is read into a local so the remember below can use it as a key. The stripped
            // text is then recomputed only when the text or the cell flag changes.
            val content = article.content
            val formatContent = remember(content, isCell) {
                // Attachment JPG URLs are removed from the text because they are drawn as images
                // below it. Each match ends at the first ".jpg" after its prefix, on the same
                // line. The trim then drops whitespace left at either end.
                val removeImageUrlContent = content.replace(FORUM_POST_ATTACHMENT_JPG_REGEX, "").trim()
                // Cell mode flattens paragraphs by joining the lines with single spaces. For
                // example, "a\nb" becomes "a b". A blank line adds an extra space, so "a\n\nb"
                // becomes "a  b" with two spaces.
                if (isCell) {
                    //cell模式下將文章所有段落都調整為單一行顯示
                    removeImageUrlContent.lineSequence().joinToString(" ")
                } else removeImageUrlContent
            }
            // In full mode the line limit is Int.MAX_VALUE, so the text is never cut off.
            ForumTextContent(
                //cell模式最多顯示3行
                maxLines = if (isCell) 3 else Int.MAX_VALUE,
                text = formatContent,
                onUrlClick = onUrlClick
            )

            //圖片
            if (article.media.isNotEmpty()) {
                // This check skips all image work when the media list holds only non-image
                // entries, such as YouTube links, so ForumImageContent is never composed with an
                // empty list.
                if (article.media.any { forumMedia -> forumMedia.contentType == ForumMediaType.IMAGE }) {
                    val media = article.media
                    // imagePath keeps the article's media order and drops every non-image entry. A
                    // click position from ForumImageContent is therefore an index into this
                    // filtered list, not into article.media.
                    val imagePath = remember(media) {
                        article.media.mapNotNull { medium ->
                            if (medium.contentType == ForumMediaType.IMAGE) {
                                medium.url
                            } else null
                        }
                    }
                    // displayImagePath is a one-to-one map of imagePath, so both lists have the
                    // same size and order. Only the displayed URLs get the suffix; onPhotoClick
                    // still receives the unmodified imagePath list.
                    val displayImagePath = remember(article.media) {
                        imagePath.map { url ->
                            //附件圖片在副檔名前加上 _l
                            if (FORUM_POST_ATTACHMENT_JPG_REGEX.matches(url)) {
                                // The suffix goes before the last dot, which for a matching URL is
                                // the dot of ".jpg". For example, a matching URL ending in
                                // /post/abc.jpg is displayed as one ending in /post/abc_l.jpg,
                                // while non-matching URLs pass through unchanged.
                                val dotIndex = url.lastIndexOf('.')
                                if (dotIndex != -1) {
                                    url.substring(0, dotIndex) + "_l" + url.substring(dotIndex, url.length)
                                } else url
                            } else url
                        }
                    }
                    // The click lambda is remembered so ForumImageContent gets the same instance
                    // across recompositions. A new instance is made only when the callback or the
                    // image list changes.
                    val onImageClick = remember(onPhotoClick, imagePath) {
                        { position: Int ->
                            onPhotoClick(imagePath, position)
                        }
                    }
                    // ForumImageContent passes a nullable URL. A null URL yields null directly and
                    // never reaches the caller's loadImage.
                    ForumImageContent(
                        photos = displayImagePath,
                        loadImage = { url -> url?.let { loadImage(it) } },
                        onClick = onImageClick,
                    )
                }
            }
        }

        //影音
        if (article.media.any { forumMedia -> forumMedia.contentType == ForumMediaType.YOUTUBE }) {
            //只取第一個能擷取出影片 id 的 YouTube 影片
            val media = remember(article.media) {
                // Only the first YouTube entry whose URL yields an id is shown. YouTube entries
                // whose URL does not match are skipped, and any later YouTube entries are ignored.
                article.media.firstNotNullOfOrNull { forumMedia ->
                    if (forumMedia.contentType == ForumMediaType.YOUTUBE) {
                        // Group 1 holds the id, which ends before the first ?, &, quote, > or
                        // whitespace. For example, "youtu.be/abc123?t=5" gives "abc123". find
                        // searches the whole string, so text before the link does not matter.
                        FORUM_YOUTUBE_VIDEO_ID_EXTRACT_REGEX.find(forumMedia.url)?.groupValues?.getOrNull(1)
                    } else null
                }
            }
            // When no YouTube entry yields an id, the video area is left out entirely even though
            // YouTube media exists.
            if (media != null) {
                ForumVideoContent(
                    videoId = media,
                )
            }
        }

        //回應
        val endPadding = (16.dp - ButtonDefaults.TextButtonContentPadding.calculateEndPadding(
            LayoutDirection.Ltr
        )).coerceAtLeast(0.dp) //with negative value add end padding may be 0 throw error, coerceAtLeast 0 return 0
        // endPadding, computed above, subtracts the text button's built-in end padding from 16dp,
        // so the button content lines up 16dp from the edge. If that padding were larger, say
        // 20dp, the result would be -4dp; the coercion turns this into 0dp because
        // Modifier.padding rejects negative values.
        val reactions = article.reactions
        // Reactions with a count of zero or less are dropped, and the rest are sorted by count
        // from high to low, keeping at most three. For example, counts 5, 0, 9, 2, 7 become 9, 7,
        // 5. The sort is stable, so equal counts keep the map's iteration order.
        val priorityReactions = remember(reactions) {
            article.reactions
                .filter { it.value > 0 }
                .toList()
                //照數量排序
                .sortedByDescending { it.second }
                .take(3)
        }

        //資訊
        ForumInformationContent(
            modifier = Modifier.padding(
                start = 8.dp,
                end = endPadding,
            ),
            actionIcons = priorityReactions.map { reactionPair ->
                forumReactionPainter(reactionPair.first)
            }.take(3),
            count = article.reactionCount,
            messageCount = article.commentCount,
            onCountClick = onActionDetailClick,
            onMessageClick = onCommentInfoClick
        )
    }
}

/**
 * Renders the content alone with two identical attachment images in light and dark mode. loadImage
 * returns null, so the images never load in the preview.
 */
@Preview(name = "[Light Theme]", uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "[Dark Theme]", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun ForumNormalPostContentPreview() {
    // The theme supplies LocalExtensionColorScheme, which the default colour parameters and the
    // Box background read.
    PublicFeatureTheme(themeType = publicFeatureThemeType) {
        Box(
            modifier = Modifier.background(LocalExtensionColorScheme.current.surfaceBackground1)
        ) {
            // The two media URLs match the attachment pattern, so the preview exercises both the
            // `_l` display rewrite and the text stripping.
            ForumNormalPostContent(
                modifier = Modifier,
                article = rememberTestForumNormalArticle(
                    current = System.currentTimeMillis(),
                    media = listOf(
                        ForumMedia(
                            contentType = ForumMediaType.IMAGE,
                            url = "https://image.forum-media.example/attachment/post/2c3c0e41-38ed-4cf4-9c5e-a2b49d04c3f3.jpg",
                        ),
                        ForumMedia(
                            contentType = ForumMediaType.IMAGE,
                            url = "https://image.forum-media.example/attachment/post/2c3c0e41-38ed-4cf4-9c5e-a2b49d04c3f3.jpg",
                        )
                    ),
                    commentCount = 9999
                ),
                loadImage = { null },
                onStockTagsClick = {},
                onPhotoClick = { _, _ -> },
                onActionDetailClick = {},
                onCommentInfoClick = {},
                onUrlClick = {},
            )
        }
    }
}

/**
 * 全版面顯示的文章內容
 *
 * @param modifier 如要傳入多個修飾，用[then]串聯成一個
 * @param profilePlaceHolderPainter 大頭貼的佔位圖片
 * @param profilePlaceHolderColorFilter 配置給[profilePlaceHolderPainter]的染色，以符合在不同主題下都有不錯顯示
 * @param profileWidth 大頭貼的大小
 * @param currentTime 當前的時間
 * @param moreIconColorFilter 文章上方右側的more icon的染色
 * @param article 文章
 * @param stockTagTrend 個股標籤右邊的漲跌資訊
 * @param commentIcon 留言區的工具列icon
 * @param shareIcon 留言區的工具列icon
 * @param iconWidth 工具列icon的大小
 * @param backgroundColor 卡片背景色
 * @param createdTimeTextColor 文章創建時間一整行的顏色
 * @param tagsBackgroundColor 個股標籤背景色
 * @param tagsButtonTitleColor 個股標籤文字顏色
 * @param footerContentColor 工具列內容的顏色
 * @param loadImage 載入圖片的方式
 * @param onProfileClick 點擊大頭貼的回調
 * @param onMoreClick 點擊右上方more的回調
 * @param onStockTagsClick 點擊個股標籤的回調，會傳入[stockId]
 * @param onPhotoClick 點擊圖片的[imagePath]是所有圖片的路徑，[position]是當前點選的圖片index
 * @param onActionDetailClick 點擊[ForumInformationContent]的已按讚內容
 * @param onCommentInfoClick 點擊[ForumInformationContent]的留言內容
 * @param onReactionSelect 選擇反應的回調
 * @param onReactionCancel 取消反應的回調
 * @param onCommentClick 點擊工具列留言的回調
 * @param onShareClick 點擊工具列分享的回調
 * @param onUrlClick 如文章有超連結，點擊後會回傳[url]
 */
@Composable
fun ForumNormalPost(
    modifier: Modifier = Modifier,
    profilePlaceHolderPainter: Painter = rememberVectorPainter(image = Icons.Filled.AccountCircle),
    profilePlaceHolderColorFilter: ColorFilter = ColorFilter.tint(color = LocalExtensionColorScheme.current.textAndIconSecondary),
    profileWidth: Dp = 40.dp,
    currentTime: Long = System.currentTimeMillis(),
    moreIconColorFilter: ColorFilter = ColorFilter.tint(color = LocalExtensionColorScheme.current.textAndIconPrimary),
    article: ForumNormalArticle,
    stockTagTrend: (@Composable RowScope.(stockId: Int) -> Unit)? = null,
    //資訊和互動區
    commentIcon: Painter = painterResource(id = R.drawable.public_feature_feature_club_ic_forum_action_comment),
    shareIcon: Painter = painterResource(id = R.drawable.public_feature_feature_club_ic_forum_action_share),
    iconWidth: Dp = 24.dp,
    backgroundColor: Color = LocalExtensionColorScheme.current.surfaceBackground1,
    createdTimeTextColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary,
    tagsBackgroundColor: Color = LocalExtensionColorScheme.current.surfaceBackground1,
    tagsButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    footerContentColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary,
    loadImage: suspend (imagePath: String) -> Drawable?,
    onProfileClick: (() -> Unit)? = null,
    onMoreClick: () -> Unit,
    onStockTagsClick: (stockId: Int) -> Unit,
    onPhotoClick: (imagePath: List<String>, position: Int) -> Unit,
    onActionDetailClick: () -> Unit,
    onCommentInfoClick: () -> Unit,
    onReactionSelect: (reactionType: ForumReactionType) -> Unit,
    onReactionCancel: () -> Unit,
    onCommentClick: () -> Unit,
    onShareClick: () -> Unit,
    onUrlClick: (url: String) -> Unit
) {
    // With no key, the reaction type list is fetched once and kept for as long as this composable
    // stays in the composition.
    val reactionTypes = remember {
        getForumUserReactionTypes()
    }
    // NONE maps to null, which ForumPost receives as selectedAction, so no reaction is marked. Any
    // other reaction maps to its position in reactionTypes. The index is recomputed only when
    // myReaction changes.
    val myReactionIndex = remember(article.myReaction) {
        if (article.myReaction == ForumReactionType.NONE) null
        else reactionTypes.indexOf(article.myReaction)
    }
    // ForumPost draws the author header, times and action bar, and the trailing lambda fills the
    // body. The full post passes no onPostClick, so tapping the card body triggers nothing here;
    // only the cell variant wires one up.
    ForumPost(
        modifier = modifier,
        backgroundColor = backgroundColor,
        hasAuth = true,
        profileUrl = article.author.headImageUrl,
        profilePlaceHolderPainter = profilePlaceHolderPainter,
        profilePlaceHolderColorFilter = profilePlaceHolderColorFilter,
        profileWidth = profileWidth,
        userName = article.author.nickName,
        createdTime = article.createdTime,
        editTime = article.updatedTime,
        currentTime = currentTime,
        //action bar
        moreIconColorFilter = moreIconColorFilter,
        commentIcon = commentIcon,
        shareIcon = shareIcon,
        iconWidth = iconWidth,
        selectedAction = myReactionIndex,
        createdTimeTextColor = createdTimeTextColor,
        footerContentColor = footerContentColor,
        actionSlot = { ForumReactionActionSlot(reactionType = article.myReaction, contentColor = footerContentColor) },
        userReactionTypes = reactionTypes,
        loadImage = loadImage,
        onProfileClick = onProfileClick,
        onMoreClick = onMoreClick,
        onReactionSelect = onReactionSelect,
        onReactionCancel = onReactionCancel,
        onCommentClick = onCommentClick,
        onShareClick = onShareClick,
    ) {
        // The larger 12dp bottom gap is used only when the reactions map is empty and there are no
        // comments. A map holding only zero counts is not empty, so it gives 4dp even though no
        // reaction icons appear.
        val bottomPadding = if (article.reactions.isEmpty() && article.commentCount <= 0) 12.dp else 4.dp
        // isCell keeps its default of false, so the full post shows the body with its original
        // line breaks and no line limit.
        ForumNormalPostContent(
            modifier = Modifier.padding(top = 12.dp, bottom = bottomPadding),
            tagsBackgroundColor = tagsBackgroundColor,
            tagsButtonTitleColor = tagsButtonTitleColor,
            article = article,
            stockTagTrend = stockTagTrend,
            loadImage = loadImage,
            onStockTagsClick = onStockTagsClick,
            onPhotoClick = onPhotoClick,
            onActionDetailClick = onActionDetailClick,
            onCommentInfoClick = onCommentInfoClick,
            onUrlClick = onUrlClick
        )
    }
}

/**
 * With empty reactions and zero comments, this preview takes the 12dp bottom gap, and the
 * information row shows no reaction icons.
 */
@Preview(name = "[Light Theme]", uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "[Dark Theme]", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun ForumNormalPostNoReactionPreview() {
    // Wrapping in PublicFeatureTheme is needed because the default colour and filter parameters of
    // ForumNormalPost read LocalExtensionColorScheme.
    PublicFeatureTheme(themeType = publicFeatureThemeType) {
        Box(
            modifier = Modifier.padding(12.dp)
        ) {
            // Only the required callbacks are passed. onProfileClick stays null and stockTagTrend
            // stays null, so no trend content is drawn next to the tags.
            ForumNormalPost(
                modifier = Modifier,
                profilePlaceHolderPainter = rememberVectorPainter(image = Icons.Filled.AccountCircle),
                article = rememberTestForumNormalArticle(
                    current = System.currentTimeMillis(),
                    commentCount = 0,
                ),
                loadImage = { null },
                onMoreClick = {},
                onStockTagsClick = {},
                onPhotoClick = { _, _ -> },
                onActionDetailClick = {},
                onCommentInfoClick = {},
                onReactionSelect = {},
                onReactionCancel = {},
                onCommentClick = {},
                onShareClick = {},
                onUrlClick = {},
            )
        }
    }
}

/**
 * This preview builds the article with the same arguments as the no-reaction preview, so both
 * render the same layout.
 */
@Preview(name = "[Light Theme]", uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "[Dark Theme]", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun ForumNormalPostPreview() {
    // The Box adds 12dp of padding around the card so its edges are visible in the preview.
    PublicFeatureTheme(themeType = publicFeatureThemeType) {
        Box(
            modifier = Modifier.padding(12.dp)
        ) {
            // The article again has no media, so neither the image block nor the video block is
            // composed.
            ForumNormalPost(
                modifier = Modifier,
                profilePlaceHolderPainter = rememberVectorPainter(image = Icons.Filled.AccountCircle),
                article = rememberTestForumNormalArticle(
                    current = System.currentTimeMillis(),
                    commentCount = 0
                ),
                loadImage = { null },
                onMoreClick = {},
                onStockTagsClick = {},
                onPhotoClick = { _, _ -> },
                onActionDetailClick = {},
                onCommentInfoClick = {},
                onReactionSelect = {},
                onReactionCancel = {},
                onCommentClick = {},
                onShareClick = {},
                onUrlClick = {},
            )
        }
    }
}

/**
 * 當設計為縮圖顯示的文章內容
 *
 * @param modifier 如要傳入多個修飾，用[then]串聯成一個
 * @param profilePlaceHolderPainter 大頭貼的佔位圖片
 * @param profilePlaceHolderColorFilter 配置給[profilePlaceHolderPainter]的染色，以符合在不同主題下都有不錯顯示
 * @param profileWidth 大頭貼的大小
 * @param currentTime 當前的時間
 * @param moreIconColorFilter 文章上方右側的more icon的染色
 * @param article 文章
 * @param stockTagTrend 個股標籤右邊的漲跌資訊
 * @param commentIcon 留言區的工具列icon
 * @param shareIcon 留言區的工具列icon
 * @param iconWidth 工具列icon的大小
 * @param backgroundColor 卡片背景色
 * @param createdTimeTextColor 文章創建時間一整行的顏色
 * @param tagsBackgroundColor 個股標籤背景色
 * @param tagsButtonTitleColor 個股標籤文字顏色
 * @param footerContentColor 工具列內容的顏色
 * @param loadImage 載入圖片的方式
 * @param onProfileClick 點擊大頭貼的回調
 * @param onMoreClick 點擊右上方more的回調
 * @param onStockTagsClick 點擊個股標籤的回調，會傳入[stockId]
 * @param onCellClick 點擊CELL
 * @param onPhotoClick 點擊圖片的[imagePath]是所有圖片的路徑，[position]是當前點選的圖片index
 * @param onActionDetailClick 點擊[ForumInformationContent]的已按讚內容
 * @param onCommentInfoClick 點擊[ForumInformationContent]的留言內容
 * @param onReactionSelect 選擇反應的回調
 * @param onReactionCancel 取消反應的回調
 * @param onCommentClick 點擊工具列留言的回調
 * @param onShareClick 點擊工具列分享的回調
 * @param onUrlClick 如文章有超連結，點擊後會回傳[url]
 */
@Composable
fun ForumNormalCell(
    modifier: Modifier = Modifier,
    profilePlaceHolderPainter: Painter = rememberVectorPainter(image = Icons.Filled.AccountCircle),
    profilePlaceHolderColorFilter: ColorFilter = ColorFilter.tint(color = LocalExtensionColorScheme.current.textAndIconSecondary),
    profileWidth: Dp = 40.dp,
    currentTime: Long = System.currentTimeMillis(),
    moreIconColorFilter: ColorFilter = ColorFilter.tint(color = LocalExtensionColorScheme.current.textAndIconPrimary),
    article: ForumNormalArticle,
    stockTagTrend: (@Composable RowScope.(stockId: Int) -> Unit)? = null,
    //資訊和互動區
    commentIcon: Painter = painterResource(id = R.drawable.public_feature_feature_club_ic_forum_action_comment),
    shareIcon: Painter = painterResource(id = R.drawable.public_feature_feature_club_ic_forum_action_share),
    iconWidth: Dp = 24.dp,
    backgroundColor: Color = LocalExtensionColorScheme.current.surfaceBackground1,
    createdTimeTextColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary,
    tagsBackgroundColor: Color = LocalExtensionColorScheme.current.surfaceBackground1,
    tagsButtonTitleColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    footerContentColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary,
    loadImage: suspend (imagePath: String) -> Drawable?,
    onProfileClick: (() -> Unit)? = null,
    onMoreClick: () -> Unit,
    onStockTagsClick: (stockId: Int) -> Unit,
    onCellClick: () -> Unit,
    onPhotoClick: (imagePath: List<String>, position: Int) -> Unit,
    onActionDetailClick: () -> Unit,
    onCommentInfoClick: () -> Unit,
    onReactionSelect: (reactionType: ForumReactionType) -> Unit,
    onReactionCancel: () -> Unit,
    onCommentClick: () -> Unit,
    onShareClick: () -> Unit,
    onUrlClick: (url: String) -> Unit
) {
    // As in the full post, the reaction type list is fetched once and shared by the index lookup
    // and ForumPost.
    val reactionTypes = remember {
        getForumUserReactionTypes()
    }
    // Maps NONE to null and any other reaction to its index in reactionTypes, keyed on myReaction.
    val myReactionIndex = remember(article.myReaction) {
        if (article.myReaction == ForumReactionType.NONE) null
        else reactionTypes.indexOf(article.myReaction)
    }
    // Unlike the full post, the cell passes onCellClick as onPostClick, so tapping the card body
    // reports the tap to the caller.
    ForumPost(
        modifier = modifier,
        backgroundColor = backgroundColor,
        hasAuth = true,
        profileUrl = article.author.headImageUrl,
        profilePlaceHolderPainter = profilePlaceHolderPainter,
        profilePlaceHolderColorFilter = profilePlaceHolderColorFilter,
        profileWidth = profileWidth,
        userName = article.author.nickName,
        createdTime = article.createdTime,
        editTime = article.updatedTime,
        currentTime = currentTime,
        //action bar
        moreIconColorFilter = moreIconColorFilter,
        commentIcon = commentIcon,
        shareIcon = shareIcon,
        iconWidth = iconWidth,
        selectedAction = myReactionIndex,
        createdTimeTextColor = createdTimeTextColor,
        footerContentColor = footerContentColor,
        actionSlot = { ForumReactionActionSlot(reactionType = article.myReaction, contentColor = footerContentColor) },
        userReactionTypes = reactionTypes,
        loadImage = loadImage,
        onPostClick = onCellClick,
        onProfileClick = onProfileClick,
        onMoreClick = onMoreClick,
        onReactionSelect = onReactionSelect,
        onReactionCancel = onReactionCancel,
        onCommentClick = onCommentClick,
        onShareClick = onShareClick,
    ) {
        // The same padding rule as the full post applies: 12dp only for an empty reactions map and
        // a non-positive comment count, otherwise 4dp.
        val bottomPadding = if (article.reactions.isEmpty() && article.commentCount <= 0) 12.dp else 4.dp
        // isCell = true makes the content join its lines with spaces and clip the text at 3 lines.
        // Title, tags, images and video are unaffected.
        ForumNormalPostContent(
            modifier = Modifier.padding(top = 12.dp, bottom = bottomPadding),
            tagsBackgroundColor = tagsBackgroundColor,
            tagsButtonTitleColor = tagsButtonTitleColor,
            article = article,
            isCell = true,
            stockTagTrend = stockTagTrend,
            loadImage = loadImage,
            onStockTagsClick = onStockTagsClick,
            onPhotoClick = onPhotoClick,
            onActionDetailClick = onActionDetailClick,
            onCommentInfoClick = onCommentInfoClick,
            onUrlClick = onUrlClick
        )
    }
}

/**
 * Uses the sample article's defaults: no media, no reactions and zero comments, so only title,
 * tags and clipped text show in the body.
 */
@Preview(name = "[Light Theme]", uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "[Dark Theme]", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun ForumNormalCellPreview() {
    // The light and dark previews both resolve colours through this theme.
    PublicFeatureTheme(themeType = publicFeatureThemeType) {
        Box(
            modifier = Modifier.padding(12.dp)
        ) {
            // The required onCellClick is given as a no-op.
            ForumNormalCell(
                modifier = Modifier,
                profilePlaceHolderPainter = rememberVectorPainter(image = Icons.Filled.AccountCircle),
                article = rememberTestForumNormalArticle(
                    current = System.currentTimeMillis(),
                ),
                loadImage = { null },
                onMoreClick = {},
                onStockTagsClick = {},
                onCellClick = {},
                onPhotoClick = { _, _ -> },
                onActionDetailClick = {},
                onCommentInfoClick = {},
                onReactionSelect = {},
                onReactionCancel = {},
                onCommentClick = {},
                onShareClick = {},
                onUrlClick = {},
            )
        }
    }
}

/**
 * 建立預覽用的測試普通文章
 */
@Composable
private fun rememberTestForumNormalArticle(
    current: Long,
    media: List<ForumMedia> = emptyList(),
    reactions: Map<ForumReactionType, Int> = emptyMap(),
    commentCount: Int = 0,
): ForumNormalArticle {
    // remember has no keys, so the article is built once. Later changes to current, media,
    // reactions or commentCount are ignored while the preview stays composed.
    return remember {
        // createdTime is set to current minus 37 minutes in milliseconds, so the header shows a
        // relative time relative to the given current value.
        val time = 37L
        // reactionCount is the sum of the reaction counts, so the default empty map gives 0. The
        // viewer's reaction is preset to LIKE, so the action bar shows a selected reaction even
        // when the reactions map is empty.
        ForumNormalArticle(
            id = 0,
            appId = 99,
            author = ForumUser(
                id = 0,
                nickName = "發文者1",
                0L,
                0,
                "",
                0,
                "",
                false,
                ForumRelation.NONE,
                ForumUserType.USER,
                false,
            ),
            createdTime = current - TimeUnit.MINUTES.toMillis(time),
            stockTags = listOf(
                ForumStockTag(
                    id = "2330",
                    name = "台積電",
                    guess = ForumStockTagGuessState.NONE,
                    ForumMarket.TW,
                ),
                ForumStockTag(
                    id = "0050",
                    name = "元大台灣50",
                    guess = ForumStockTagGuessState.NONE,
                    ForumMarket.TW,
                ),
            ),
            title = "7/15 每日大盤解說：電子股的錢漸漸回流到航運股",
            content = "從過往的經驗，台積電一旦完成填息後，股價上攻的動能相當強勁。對於散戶來說，填息時間可作為良好的布局時機，把握時機投入資金，未來台積電的股價只會更高，要相信護國神山的未來性。",
            media = media,
            isCollected = false,
            myReaction = ForumReactionType.LIKE,
            reactions = reactions,
            reactionCount = reactions.values.sum(),
            updatedTime = 0,
            0,
            state = ForumContentState.NONE,
            commentCount = commentCount,
            false,
        )
    }
}
