/*
 * Draws a bordered, clickable card for a single ForumNormalArticle: a header with avatar, nickname
 * and a relative time label, then a body with title, stock tag names, body text, images and a
 * reaction and comment summary. ForumNormalPinPost stacks ForumPinHeaderContent over
 * ForumNormalPinPostContent and gives both the same loadImage function. The header turns the
 * created time into text through Calendar.getEditTimeString, measured against the currentTime
 * passed down from the top. The body uses one shared regex for two jobs: it rewrites matching
 * image URLs to a variant with an _l suffix, and it strips those URLs from the text.
 */
package com.privovio.publicfeature.feature.club.view.club.club

import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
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

/**
 * 個人一般文章置頂貼文
 *
 * @param modifier 自訂排版
 * @param profilePlaceHolderPainter 大頭貼載入失敗時要顯示的圖片
 * @param profilePlaceHolderColorFilter profilePlaceHolderPainter 使用的顏色過濾器
 * @param profileWidth 大頭貼的寬度
 * @param article 文章內容
 * @param loadImage 圖片載入器
 * @param currentTime 現在時間(毫秒)
 * @param onPostClick 點擊事件
 */
@Composable
fun ForumNormalPinPost(
    modifier: Modifier = Modifier,
    profilePlaceHolderPainter: Painter = rememberVectorPainter(
        image = Icons.Default.AccountCircle
    ),
    profilePlaceHolderColorFilter: ColorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconSecondary),
    profileWidth: Dp = 40.dp,
    currentTime: Long = System.currentTimeMillis(),
    article: ForumNormalArticle,
    loadImage: suspend (url: String) -> Drawable?,
    onPostClick: () -> Unit
) {
    // One shape is shared by the border and the background, so the fill follows the same 8dp
    // rounded corners as the outline.
    val outlineShape = RoundedCornerShape(8.dp)
    Column(
        modifier = modifier
            .border(
                width = 1.dp,
                color = LocalExtensionColorScheme.current.borderTertiary,
                shape = outlineShape
            )
            .background(
                color = LocalExtensionColorScheme.current.surfacePrimary,
                shape = outlineShape
            )
            .clickable {
                // The whole card reacts to one click. Because clickable comes before padding in
                // the chain, the 12dp top and 4dp bottom padding areas are inside the click target
                // too.
                onPostClick()
            }
            .padding(top = 12.dp, start = 0.dp, end = 0.dp, bottom = 4.dp)
    ) {
        // No onProfileClick is passed, so the avatar gets no click handler of its own here.
        // currentTime is a default argument evaluated on each call, so the time label only changes
        // when this composable recomposes.
        ForumPinHeaderContent(
            profileUrl = article.author.headImageUrl,
            userName = article.author.nickName,
            createdTime = article.createdTime,
            editTime = article.updatedTime,
            currentTime = currentTime,
            loadImage = loadImage,
            profilePlaceHolderPainter = profilePlaceHolderPainter,
            profilePlaceHolderColorFilter = profilePlaceHolderColorFilter,
            profileWidth = profileWidth
        )
        Spacer(modifier = Modifier.height(8.dp))
        ForumNormalPinPostContent(
            article = article,
            loadImage = loadImage
        )
    }
}

/**
 * The regex is created on first use and shared by two steps. The image URL rewrite needs a
 * whole-string match, while the text cleanup removes every match found inside the body.
 */
private val FORUM_POST_ATTACHMENT_JPG_REGEX by lazy {
    Regex(pattern = "https://image.forum.example/attachment/post/.*?\\.jpg")
}

/**
 * [ForumNormalPinPost]的內容
 *
 * @param modifier 自訂排版
 * @param article 文章內容
 * @param loadImage 圖片載入器
 */
@Composable
private fun ForumNormalPinPostContent(
    modifier: Modifier = Modifier,
    article: ForumNormalArticle,
    loadImage: suspend (url: String) -> Drawable?
) {
    // Keyed on the whole article, so the names list is rebuilt only when a different article value
    // arrives.
    val stockTags = remember(article) { article.stockTags.map { it.name } }
    // Keeps only IMAGE media URLs, in their original order, and recomputes only when the media
    // list changes.
    val images = remember(article.media) {
        article.media
            .mapNotNull { media -> media.url.takeIf { media.contentType == ForumMediaType.IMAGE } }
            .map { imageUrl ->
                if (FORUM_POST_ATTACHMENT_JPG_REGEX.matches(imageUrl)) {
                    // A match always ends in .jpg, so the last dot is the one before the
                    // extension; for example, a URL ending a.jpg becomes one ending a_l.jpg. URLs
                    // that do not match pass through unchanged.
                    val separatorIndex = imageUrl.lastIndexOf('.')
                    if (separatorIndex != -1) {
                        buildString {
                            append(imageUrl.substring(0, separatorIndex))
                            append("_l")
                            append(imageUrl.substring(separatorIndex))
                        }
                    } else {
                        imageUrl
                    }
                } else {
                    imageUrl
                }
            }
    }
    // Keeps only reactions with a positive count and takes the three largest; for example, {A=5,
    // B=0, C=9, D=2, E=3} gives C=9, A=5, E=3. The sort is stable, so tied counts keep the map's
    // iteration order.
    val displayReactions = remember(article.reactions) {
        article.reactions
            .filterValues { it > 0 }
            .toList()
            .sortedByDescending { it.second }
            .take(3)
    }
    Column(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A blank title is skipped entirely. With images the title is held to one line, and
            // without images to two.
            if (article.title.isNotBlank()) {
                ForumContentTitle(
                    title = article.title,
                    fontSize = 18.sp,
                    maxLines = if (images.isEmpty()) 2 else 1
                )
            }
            if (stockTags.isNotEmpty()) {
                PinStockTags(names = stockTags)
            }
            // The body text is shown unless there are both images and a non-blank title. Title
            // plus images gives no body, images alone give a one-line body, and no images give up
            // to four lines.
            if (!(images.isNotEmpty() && article.title.isNotBlank())) {
                val content = remember(article.content) {
                    // Image attachment URLs are removed from the text, and trim drops the
                    // whitespace left at either end.
                    article.content.replace(FORUM_POST_ATTACHMENT_JPG_REGEX, "").trim()
                }
                Text(
                    text = content,
                    color = LocalExtensionColorScheme.current.textAndIconPrimary,
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (images.isEmpty()) 4 else 1
                )
            }
            // Once there are three or more images, the first gets weight 2.11 and the rest get
            // 1.0. With 3 images the weights are 2.11, 1, 1; with 2 images they are 1, 1. The
            // function is remembered per images list, so the same instance is reused across
            // recompositions.
            val sizeProvider = remember(images) {
                fun(index: Int): Float {
                    return if (images.size > 2 && index == 0) {
                        2.11f
                    } else {
                        1.0f
                    }
                }
            }
            // The wrapper adapts to the nullable-URL loader expected here: a null URL yields null
            // without calling loadImage.
            ForumImageContent(
                height = 122.dp,
                spacing = 2.dp,
                weights = sizeProvider,
                photos = images,
                loadImage = { url -> url?.let { loadImage(it) } },
            )
        }
        // Weight 1 takes any spare vertical space in the card, which pushes the reaction row to
        // the bottom when the card is taller than its content.
        Spacer(modifier = Modifier.weight(weight = 1.0f))
        // The end inset is 16dp minus a text button's end padding, floored at zero; for example,
        // 8dp of button padding leaves an 8dp inset. Icons follow the order of displayReactions,
        // most frequent first. count is the article's reactionCount, not the sum of those three.
        ForumInformationContent(
            modifier = Modifier.padding(
                start = 8.dp,
                end = (16.dp - ButtonDefaults.TextButtonContentPadding.calculateEndPadding(
                    LayoutDirection.Ltr
                )).coerceAtLeast(0.dp),
                top = 0.dp,
                bottom = 0.dp
            ),
            actionIcons = displayReactions.map { forumReactionPainter(it.first) },
            count = article.reactionCount,
            countSize = 14.sp,
            messageCount = article.commentCount,
            messageSize = 14.sp,
        )
    }
}

/**
 * Lays out the avatar and, to its right, a column with the nickname and a line holding the
 * relative time plus an optional edited marker. The row's minimum height equals profileWidth, so
 * it is never shorter than the avatar.
 */
@Composable
private fun ForumPinHeaderContent(
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues(horizontal = 16.dp),
    profileUrl: String,
    profileWidth: Dp = 40.dp,
    profilePlaceHolderPainter: Painter = rememberVectorPainter(
        image = Icons.Default.AccountCircle
    ),
    profilePlaceHolderColorFilter: ColorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconSecondary),
    userName: String,
    createdTime: Long,
    editTime: Long,
    currentTime: Long = System.currentTimeMillis(),
    loadImage: suspend (url: String) -> Drawable?,
    onProfileClick: (() -> Unit)? = null,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .requiredHeightIn(min = profileWidth)
            .padding(paddingValues),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ForumProfileImage(
            modifier = Modifier
                .size(profileWidth)
                .then(
                    if (onProfileClick != null) {
                        // The avatar is clickable only when onProfileClick is given; otherwise the
                        // plain Modifier adds nothing.
                        Modifier.clickable {
                            onProfileClick()
                        }
                    } else {
                        Modifier
                    }
                ),
            profileUrl = profileUrl,
            painter = profilePlaceHolderPainter,
            filter = profilePlaceHolderColorFilter,
            loadImage = loadImage,
        )
        // weight(1f) lets the text column take the width left after the avatar, and the nickname
        // is cut to one line.
        Column(
            modifier = Modifier
                .padding(start = 6.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
                .weight(1.0f)
        ) {
            Text(
                text = userName,
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                fontSize = 14.sp,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The Calendar is rebuilt only when createdTime changes. It uses the device's default
            // time zone, which decides the weekday and date shown.
            val calendar = remember(createdTime) {
                Calendar
                    .getInstance()
                    .apply { timeInMillis = createdTime }
            }
            // Computed on every recomposition, since currentTime can change while createdTime
            // stays the same.
            val editTimeString = calendar.getEditTimeString(currentTime)
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = editTimeString,
                    color = LocalExtensionColorScheme.current.textAndIconSecondary,
                    fontSize = 12.sp,
                )
                // Any difference between the two timestamps, even one millisecond, shows the
                // separator and the edited label.
                val isEdit = createdTime != editTime
                if (isEdit) {
                    Text(
                        text = "・",
                        color = LocalExtensionColorScheme.current.textAndIconSecondary,
                        fontSize = 12.sp,
                    )
                    Text(
                        text = "已編輯",
                        color = LocalExtensionColorScheme.current.textAndIconSecondary,
                        fontSize = 12.sp,
                    )
                }
            }
        }
    }
}

/**
 * Thresholds, in milliseconds, that getEditTimeString compares the time difference against.
 */
private val ONE_HOUR = TimeUnit.HOURS.toMillis(1)
private val ONE_DAY = TimeUnit.DAYS.toMillis(1)
private val ONE_WEEK = TimeUnit.DAYS.toMillis(7)
/**
 * Indexed by Calendar's weekday constants, which run from SUNDAY = 1 to SATURDAY = 7, so index 0
 * is an unused slot.
 */
private val WEEK_NAMES = arrayOf(
    "",
    "星期日",
    "星期一",
    "星期二",
    "星期三",
    "星期四",
    "星期五",
    "星期六",
)

/**
 * 取得更新時間的時間字串
 *
 * @param current 現在時間(毫秒)
 * @return 排版後的更新時間字串
 */
private fun Calendar.getEditTimeString(current: Long = System.currentTimeMillis()): String {
    // abs gives a future time the same label as one equally far in the past. For example, 30
    // seconds gives 0 minutes, raised to 1; 90 minutes gives 1 hour; 3 days gives a weekday name;
    // 10 days gives the full date.
    val difference = abs(timeInMillis - current)
    return when {
        /**
         * 一個小時內顯示 "n分鐘前"
         */
        difference < ONE_HOUR -> {
            "${difference.let(TimeUnit.MILLISECONDS::toMinutes).coerceAtLeast(1)}分鐘前"
        }
        /**
         * 一個小時到一天內顯示 "n小時前"
         */
        difference < ONE_DAY -> {
            "${difference.let(TimeUnit.MILLISECONDS::toHours)}小時前"
        }
        /**
         * 一天到七天內顯示 星期X
         */
        difference < ONE_WEEK -> {
            // Replacing shortWeekdays makes the EEE pattern print these labels instead of the
            // locale's own short weekday names.
            val instance = DateFormatSymbols.getInstance(Locale.getDefault())
            instance.shortWeekdays = WEEK_NAMES
            val sdf = SimpleDateFormat("EEE", Locale.getDefault())
            sdf.dateFormatSymbols = instance
            sdf.format(time)
        }
        /**
         * 七天後顯示 xxxx/xx/xx
         */
        else -> {
            // Formats the Calendar's instant with the default locale in the formatter's default
            // time zone.
            SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(time)
        }
    }
}

/**
 * The loader throws, so this preview never shows a loaded avatar. Created time and current time
 * are both taken at render, so the label falls in the one-minute case.
 */
@Preview
@Composable
private fun ForumPinHeaderContentPreview() {
    PublicFeatureTheme(
        themeType = getPublicFeatureThemeType(),
        content = {
            ForumPinHeaderContent(
                profileUrl = "",
                userName = "發文者1",
                createdTime = System.currentTimeMillis(),
                editTime = System.currentTimeMillis(),
                loadImage = {
                    throw IllegalAccessException("no gen image because of preview")
                }
            )
        }
    )
}

/**
 * Created time and current time are both moved three days ahead, so the label is the one-minute
 * case. The edit time stays at the present, so the edited marker is shown.
 */
@Preview
@Composable
private fun EditedForumPinHeaderContentPreview() {
    PublicFeatureTheme(
        themeType = getPublicFeatureThemeType(),
        content = {
            ForumPinHeaderContent(
                profileUrl = "",
                userName = "發文者1",
                createdTime = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(3),
                editTime = System.currentTimeMillis(),
                currentTime = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(3),
                loadImage = {
                    throw IllegalAccessException("no gen image because of preview")
                }
            )
        }
    )
}

/**
 * 股票標籤
 * @param modifier [Modifier]
 * @param fontSize 字體大小
 * @param tagSpacing 股票標籤之間的間距
 * @param names 要顯示的股票名字列表
 */
@Composable
private fun PinStockTags(
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 14.sp,
    tagSpacing: Dp = 8.dp,
    names: List<String>
) {
    // Scrolling is turned off, so names that do not fit in the row's width stay out of view and
    // cannot be reached by dragging.
    LazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(tagSpacing),
        userScrollEnabled = false,
    ) {
        // Each name is limited to one line, and the gap between names comes from tagSpacing.
        items(names) { name ->
            Text(
                text = name,
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                fontSize = fontSize,
                maxLines = 1
            )
        }
    }
}
