/*
 * Builds the header row of a forum post: an avatar, the poster's name, a relative time label with
 * an optional edited marker, and a more-actions icon. The avatar is drawn by ForumProfileImage,
 * which gets the URL, a fallback painter and the caller's suspend loader. The time label comes
 * from a Calendar set to createTime, which the private getEditTimeString extension formats against
 * currentTime. The avatar takes a click only when onClick is given, while onMoreClick is always
 * wired to the icon.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.ui.res.painterResource
import com.privovio.publicfeature.feature.club.R
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import com.privovio.publicfeature.feature.common.extension.getPublicFeatureThemeType
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import android.text.SpannedString
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.ui.layout.ContentScale
import kotlin.text.Regex
import androidx.compose.foundation.layout.fillMaxHeight
import android.net.Uri
import androidx.compose.runtime.LaunchedEffect
import com.privovio.publicfeature.feature.common.view.common.painter.rememberDrawablePainter
import kotlinx.coroutines.withContext
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Shape
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.text.style.TextAlign
import com.privovio.publicfeature.ui.foundation.theme.ColorFFAA8953
import com.privovio.publicfeature.ui.foundation.theme.ColorFFDFC8A3
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.material.icons.filled.Settings
import androidx.compose.ui.platform.LocalDensity

private const val DEFAULT_LINK_TAG = "URL"

private val IMAGE_LOAD_DISPATCHER by lazy { Dispatchers.IO.limitedParallelism(8) }

/**
 * Millisecond bounds that pick the branch in getEditTimeString; each bound is exclusive at its
 * top.
 */
private val ONE_HOUR = TimeUnit.HOURS.toMillis(1)
private val ONE_DAY = TimeUnit.DAYS.toMillis(1)
private val ONE_WEEK = TimeUnit.DAYS.toMillis(7)

/**
 * Index 0 is padding so that Calendar.DAY_OF_WEEK values 1 (Sunday) to 7 (Saturday) index straight
 * into the array.
 */
private val WEEK_NAMES = arrayOf(
    "",
    "星期日",
    "星期一",
    "星期二",
    "星期三",
    "星期四",
    "星期五",
    "星期六"
)

private val HYPERLINK_REGEX = Regex("(http|https)://(\\S*)")

// Forum header: profile picture, user name, post time (with an edited mark) and the more-actions button.
@Composable
fun ForumHeaderContent(
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(horizontal = 16.dp),
    profileUrl: String,
    size: Dp = 40.dp,
    painter: Painter = rememberVectorPainter(Icons.Filled.AccountCircle),
    filter: ColorFilter? = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconSecondary),
    userName: String,
    createTime: Long,
    editTime: Long,
    currentTime: Long = System.currentTimeMillis(),
    textColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary,
    loadImage: suspend (String) -> Drawable?,
    moreFilter: ColorFilter? = null,
    onClick: (() -> Unit)? = null,
    onMoreClick: () -> Unit
) {
    // The minimum height equals the avatar size, so the row never gets shorter than the picture
    // even when the text is short.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .requiredHeightIn(min = size)
            .padding(values),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The clickable modifier is added only when onClick is non-null, so an avatar without a
        // handler gets no click handling or ripple.
        val interactionModifier = Modifier
            .size(size)
            .then(
                if (onClick != null) Modifier
                    .clickable(onClick = onClick)
                else Modifier
            )
        ForumProfileImage(
            modifier = interactionModifier,
            profileUrl = profileUrl,
            painter = painter,
            filter = filter,
            loadImage = loadImage
        )

        // The weight(1f) lets the text column take all leftover width, which pushes the more icon
        // to the end of the row.
        Column(
            modifier = Modifier
                .padding(start = 6.dp, end = 16.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Keyed on createTime, so the Calendar is rebuilt only when the post time changes, not
            // on every recomposition.
            val calendar = remember(createTime) {
                Calendar.getInstance().also {
                    it.timeInMillis = createTime
                }
            }
            Text(
                text = userName,
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                fontSize = 14.sp,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                // currentTime is read when the composable is called, so the label only refreshes
                // when the header recomposes.
                val editTimeString = calendar.getEditTimeString(current = currentTime)
                Text(
                    text = editTimeString,
                    color = textColor,
                    fontSize = 12.sp
                )
                // Any difference between the two timestamps counts as an edit, whichever one is
                // larger.
                if (createTime != editTime) {
                    Text(
                        text = "・",
                        color = textColor,
                        fontSize = 12.sp
                    )
                    Text(
                        text = "已編輯",
                        color = textColor,
                        fontSize = 12.sp
                    )
                }
            }
        }
        // Aligned to the top rather than centred like the rest of the row.
        Image(
            imageVector = Icons.Default.MoreHoriz,
            contentDescription = "Forum More Action",
            modifier = Modifier
                .align(Alignment.Top)
                .clickable(onClick = onMoreClick),
            colorFilter = moreFilter
        )
    }
}

/**
 * Picks the format from the age of the post. For example, 30 minutes (1,800,000 ms) gives 30 with
 * 分鐘前, and 90 minutes (5,400,000 ms) gives 1 with 小時前, because integer division truncates. From
 * one day up to a week, the label is the month and the weekday name, and an index outside
 * the array uses the getOrElse text. A week or older uses the month and the day of month.
 * A negative difference, where createTime is after current, matches no range and also takes that
 * last branch.
 */
private fun Calendar.getEditTimeString(current: Long): String {
    val diffTime = current - this.timeInMillis
    return if (diffTime in 0 until ONE_HOUR) "${diffTime / 1000 / 60}分鐘前"
    else if (diffTime in ONE_HOUR until ONE_DAY) "${diffTime / 1000 / 60 / 60}小時前"
    else if (diffTime in ONE_DAY until ONE_WEEK) "${this.get(Calendar.MONTH) + 1}｜${
        WEEK_NAMES.getOrElse(
            this.get(
                Calendar.DAY_OF_WEEK
            )
        ) { "星期未定義" }
    }"
    else {
        "${this.get(Calendar.MONTH) + 1}｜${
            this.get(
                Calendar.DAY_OF_MONTH
            )
        }日"
    }
}

/*
 * Draws a card footer in Compose: a thin inset divider, then a row of three equal-width action
 * cells for like, comment and share. The caller supplies the like cell's content and its behavior
 * through likeContent and actionModifier. The comment and share cells are themselves clickable and
 * call onCommentClick and onShareClick. Icon tint and label color both come from contentColor, so
 * changing that one parameter recolors the whole row.
 */
// Footer with a divider above a row of like, comment and share actions.
@Composable
fun ForumFooterContent(
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = 16.dp,
    dividerColor: Color = LocalExtensionColorScheme.current.borderPrimary,
    commentIcon: Painter = painterResource(id = R.drawable.public_feature_feature_club_ic_forum_action_comment),
    shareIcon: Painter = painterResource(id = R.drawable.public_feature_feature_club_ic_forum_action_share),
    contentColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary,
    iconWidth: Dp = 24.dp,
    likeContent: @Composable RowScope.() -> Unit = {
        DefaultLikeAction(
            size = iconWidth,
            contentColor = contentColor
        )
    },
    actionModifier: Modifier = Modifier,
    onCommentClick: () -> Unit,
    onShareClick: () -> Unit
) {
    // When contentColor is Color.Unspecified, no color filter is applied and the icons keep the
    // painter's own colors; any other color tints both the comment and share icons.
    val tintColor = if (contentColor == Color.Unspecified) null else ColorFilter.tint(contentColor)
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // The height is fixed at 1dp before the horizontal padding, and the background is drawn
        // inside that padding, so the line is inset by horizontalPadding on each side. For
        // example, on a 360dp-wide footer with the default 16dp padding, the line is 328dp long.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .padding(horizontal = horizontalPadding)
                .background(color = dividerColor)
        )
        // Each cell has weight 1f, so the width is split evenly in thirds, and each cell is at
        // least 44dp tall.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This cell has no click handler of its own; actionModifier is chained after the
            // weight and height so the caller can add clicks or semantics here only. The default
            // likeContent reuses the iconWidth and contentColor arguments.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .requiredHeightIn(min = 44.dp)
                    .then(actionModifier),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                likeContent()
            }
            Row(
                modifier = Modifier
                    .weight(1f)
                    .requiredHeightIn(min = 44.dp)
                    .clickable(onClick = onCommentClick),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // The icon is sized by iconWidth on both axes, so it stays square.
                Image(
                    painter = commentIcon,
                    contentDescription = "Comment with article",
                    modifier = Modifier.size(iconWidth),
                    colorFilter = tintColor
                )
                // The same 4dp gap separates icon and label in the comment and share cells.
                Spacer(modifier = Modifier.width(4.dp))
                // The label uses the same contentColor as the icon tint, so the label and the icon
                // always match.
                Text(
                    text = "留言",
                    color = contentColor,
                    fontSize = 14.sp
                )
            }
            // The share cell mirrors the comment cell: the whole cell, not just the icon, is the
            // touch target for onShareClick.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .requiredHeightIn(min = 44.dp)
                    .clickable(onClick = onShareClick),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Image(
                    painter = shareIcon,
                    contentDescription = "Share article to friend",
                    modifier = Modifier.size(iconWidth),
                    colorFilter = tintColor
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = "分享",
                    color = contentColor,
                    fontSize = 14.sp
                )
            }
        }
    }
}

/*
 * Builds the action items shown under a forum post header. ForumActionSlot draws one icon, plain
 * or tinted, followed by a text label. DefaultLikeAction fixes that slot to the like icon and uses
 * one color for both the icon and the label. The previews pass these slots to ForumHeaderContent's
 * action lambda, along with a sample author, time, marks and optional body text, and separate
 * neighbouring slots with 16dp spacers. getForumSpecialColumnTagPlaceHolder gives a fixed size for
 * a tag placed inline within text.
 */
/**
 * The default contentColor is read from LocalExtensionColorScheme when the function is called.
 * Callers inside PublicFeatureTheme therefore get the theme's secondary text-and-icon color unless
 * they pass their own.
 */
@Composable
fun DefaultLikeAction(
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
    contentColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary
) {
    // One contentColor drives both the icon tint and the label color, so the two always match. The
    // size parameter scales only the icon; the label stays at ForumActionSlot's default of 14sp.
    ForumActionSlot(
        modifier = modifier,
        painter = painterResource(R.drawable.public_feature_feature_club_ic_forum_action_like),
        size = size,
        colorFilter = ColorFilter.tint(contentColor),
        action = "讚",
        textColor = contentColor
    )
}


/**
 * A generic icon-plus-label action. colorFilter is optional, so a multicolour drawable can be
 * drawn untinted. textColor is required and affects only the label.
 */
@Composable
fun ForumActionSlot(
    modifier: Modifier = Modifier,
    painter: Painter,
    size: Dp,
    colorFilter: ColorFilter? = null,
    action: String,
    textSize: TextUnit = 14.sp,
    textColor: Color
) {
    // Centering on both axes keeps the icon and label lined up when their sizes differ, for
    // example a 20dp icon next to 16sp text.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // Every slot uses the same contentDescription, so accessibility services cannot tell one
        // action from another by it; only the label text tells them apart.
        Image(
            painter = painter,
            contentDescription = "Interaction with article",
            modifier = Modifier.size(size),
            colorFilter = colorFilter
        )
        // The gap between icon and label is always 4dp, whatever the icon size is.
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = action,
            color = textColor,
            fontSize = textSize
        )
    }
}



/**
 * Returns a new Placeholder on each call, used to reserve space inside text together with
 * InlineTextContent. Width and height are in sp, so the 46 by 22 box grows with the user's font
 * scale. TextBottom lines up the box's bottom edge with the bottom of the text.
 */
fun getForumSpecialColumnTagPlaceHolder(): Placeholder {
    return Placeholder(
        width = 46.sp,
        height = 22.sp,
        placeholderVerticalAlign = PlaceholderVerticalAlign.TextBottom
    )
}

/*
 * Draws a small label: one line of text on a rounded, top-to-bottom two-color gradient, with a
 * preview that shows it inside the public-feature theme. Every style value is a parameter with a
 * default, so callers pass only what differs.
 */
/**
 * The default textColor is read from LocalExtensionColorScheme at the call site, so it follows
 * whichever extension color scheme the surrounding theme provides.
 */
@Composable
fun ForumSpecialColumnTag(
    modifier: Modifier = Modifier,
    startColor: Color = Color(0xFFDEBE87),
    endColor: Color = Color(0xFFC08B4E),
    values: PaddingValues = PaddingValues(horizontal = 6.dp, vertical = 2.dp),
    cornerRadius: Dp = 4.dp,
    text: String = "專欄",
    fontSize: TextUnit = 13.sp,
    weight: FontWeight = FontWeight.W500,
    textColor: Color = LocalExtensionColorScheme.current.textAndIconTheme3,
) {
    // Background is applied before padding, so the gradient fills the padded area and the text is
    // inset within it. With the defaults, the text sits 6dp from the left and right edges and 2dp
    // from the top and bottom.
    Box(
        modifier = modifier.background(
            brush = Brush.verticalGradient(
                colors = listOf(
                    startColor,
                    endColor
                )
            ),
            shape = RoundedCornerShape(cornerRadius),
        )
            .padding(values),
        contentAlignment = Alignment.TopStart
    ) {
        // No maxLines is set, so long text wraps and the box grows to fit it.
        Text(
            text = text,
            color = textColor,
            fontSize = fontSize,
            fontWeight = weight,
        )
    }
}

@Preview
@Composable
private fun ForumSpecialColumnTagPreview() {
    // Wrapping in PublicFeatureTheme supplies the color scheme that the tag's default text color
    // reads.
    PublicFeatureTheme(
        getPublicFeatureThemeType(),
        content = {
            Column {
                ForumSpecialColumnTag()
            }
        }
    )
}

/*
 * Renders a forum post title as one Compose text block, with an optional composable tag drawn
 * inline before the first character. The title string and the tag slot are built into an annotated
 * string, and the tag is supplied through an inline-content map that pairs a caller-given
 * Placeholder size with the caller's composable. Two previews show it with and without a tag.
 */
// Forum title row: draws the title with an optional inline tag in front of it.
@Composable
fun ForumContentTitle(
    modifier: Modifier = Modifier,
    placeholder: Placeholder? = null,
    tagContent: @Composable (() -> Unit)? = null,
    title: String,
    color: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    fontSize: TextUnit = 22.sp,
    fontWeight: FontWeight = FontWeight.Bold,
    maxLines: Int = Int.MAX_VALUE,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The tag slot and the map entry below share the key "title:tag", so renaming one without
        // the other leaves the slot with no content.
        val text = buildAnnotatedString {
            if (tagContent != null) {
                // Appending the slot before the title puts the tag at the start of the first line,
                // so wrapped lines begin under it.
                appendInlineContent("title:tag")
            }
            // The span style covers only the title, so fontSize and fontWeight never resize the
            // tag; its size comes only from the Placeholder.
            withStyle(
                SpanStyle(
                    fontSize = fontSize,
                    fontWeight = fontWeight
                )
            ) {
                append(title)
            }
        }

        // The tag is only drawn when both its size and its content are given.
        val inlineContent = if (placeholder != null && tagContent != null) {
            mapOf(
                "title:tag" to InlineTextContent(placeholder) {
                    tagContent()
                }
            )
        } else {
            emptyMap()
        }

        // With the default maxLines of Int.MAX_VALUE the ellipsis never shows; it takes effect
        // only when the caller passes a smaller limit.
        Text(
            text = text,
            color = color,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            inlineContent = inlineContent
        )
    }
}

@Preview
@Composable
private fun ForumContentTitlePreview() {
    // The theme wrapper is needed because the default color reads
    // LocalExtensionColorScheme.current.
    PublicFeatureTheme(themeType = publicFeatureThemeType) {
        // fillMaxSize makes the Box fill the 24 by 24 sp placeholder, which the clip turns into a
        // gray circle.
        ForumContentTitle(
            tagContent = {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape)
                        .background(Color.Gray)
                )
            },
            placeholder = Placeholder(
                width = 24.sp,
                height = 24.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
            ),
            title = "測試標題000000000000000000000000000000000000000000000000000000000000000004",
            color = Color.Black
        )
    }
}

@Preview
@Composable
private fun ForumContentTitleNoTagPreview() {
    PublicFeatureTheme(themeType = publicFeatureThemeType) {
        // With no tag and no placeholder, no slot is added and the inline map is empty.
        ForumContentTitle(title = "測試標題000000000004", color = Color.Black)
    }
}

/*
 * Builds a post body as an annotated string with URL-tagged spans, shows it clipped to a line
 * limit, and overlays a fading "more" label at the bottom end when the text is cut off. The Text's
 * layout callback stores each layout result in shared state. That result feeds both the link click
 * modifier and the overflow check that decides whether the label is drawn. The tag "URL" must be
 * the same in the builder, the annotation lookup and the click modifier, or taps find no link.
 */
// Renders a forum text with hyperlinks, a trailing "more" label and a fade when it overflows.
@Composable
fun ForumTextContent(
    modifier: Modifier = Modifier,
    maxLines: Int = 3,
    fontSize: TextUnit = 18.sp,
    textColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    moreFontSize: TextUnit = 16.sp,
    moreColor: Color = LocalExtensionColorScheme.current.textAndIconTheme1,
    moreText: String = "…繼續閱讀",
    linkColor: Color = Color.Blue,
    text: String,
    onUrlClick: (String) -> Unit
) {
    // Keyed on text, colours and size, so the string and its link ranges are rebuilt when any of
    // them changes.
    val annotatedString = remember(text, textColor, fontSize, linkColor) {
        AnnotatedString.Builder().apply {
            val hyperlinkRanges = text.extractHyperlinkRanges()
            appendHyperLinkAndText(
                text = text,
                color = textColor,
                fontSize = fontSize,
                links = hyperlinkRanges,
                linkTag = "URL",
                linkColor = linkColor
            )
        }.toAnnotatedString()
    }
    // Stays null until the first layout pass, so the "more" label can only appear on a later
    // recomposition triggered by writing this state.
    val layoutResultState = remember { mutableStateOf<TextLayoutResult?>(null) }

    Box(modifier = modifier) {
        // Looks for a URL annotation spanning the single tapped character offset; a tap outside
        // any link finds nothing and calls nothing.
        val onHyperlinkClick = remember<(Int) -> Unit>(annotatedString, onUrlClick) {
            { offset: Int ->
                annotatedString
                    .getStringAnnotations(
                        tag = "URL",
                        start = offset,
                        end = offset
                    ).firstOrNull()?.item?.let { url ->
                        onUrlClick(url)
                    }
            }
        }
        // Receives the state holder rather than its value, so it reads the current layout each
        // time a tap arrives.
        val hyperlinkClickableModifier = Modifier.hyperlinkClickable(
            linkTag = "URL",
            layoutResult = layoutResultState,
            onClick = onHyperlinkClick
        )
        val onTextLayout = remember {
            { result: TextLayoutResult ->
                layoutResultState.value = result
            }
        }
        // Clip rather than Ellipsis, so the cut last line is left for the overlay to cover.
        Text(
            text = annotatedString,
            modifier = hyperlinkClickableModifier,
            overflow = TextOverflow.Clip,
            maxLines = maxLines,
            onTextLayout = onTextLayout
        )

        layoutResultState.value?.let { result ->
            val didOverflowHeight = result.didOverflowHeight
            // True when the text needs more than maxLines, which is the only case where the label
            // is shown.
            if (didOverflowHeight) {
                Row(
                    modifier = Modifier.align(Alignment.BottomEnd),
                    verticalAlignment = Alignment.Bottom
                ) {
                    // An empty 40dp cell whose gradient runs from transparent to the surface
                    // colour at 0.7. Using the body font size keeps its height equal to one text
                    // line.
                    Text(
                        modifier = Modifier
                            .width(40.dp)
                            .background(
                                brush = Brush.horizontalGradient(
                                    0.0f to Color.Transparent,
                                    0.7f to LocalExtensionColorScheme.current.surfacePrimary
                                )
                            ),
                        text = "",
                        fontSize = fontSize
                    )
                    // The opaque surface background hides the clipped text underneath the label.
                    Text(
                        modifier = Modifier.background(
                            color = LocalExtensionColorScheme.current.surfacePrimary
                        ),
                        text = moreText,
                        color = moreColor,
                        fontSize = moreFontSize
                    )
                }
            }
        }
    }
}


/**
 * 點擊位置落在 [linkTag] 標註的超鏈接上時，以該文字位置呼叫 [onClick]
 */
private fun Modifier.hyperlinkClickable(
    linkTag: String = "URL",
    layoutResult: MutableState<TextLayoutResult?>,
    onClick: (Int) -> Unit
): Modifier = composed {
    // Holds the latest onClick, so the remembered handler always calls the current lambda.
    val currentOnClick = rememberUpdatedState(onClick)
    val pointerInputModifier = remember(layoutResult, linkTag, currentOnClick) {
        PointerInputEventHandler {
            detectTapGestures { position ->
                layoutResult.value?.let { layout ->
                    val offset = layout.getOffsetForPosition(position)
                    // A zero-width query at the tapped offset finds only annotations that span
                    // that character, so taps on plain text are ignored.
                    if (layout.layoutInput.text.getStringAnnotations(linkTag, offset, offset).isNotEmpty()) {
                        currentOnClick.value(offset)
                    }
                }
            }
        }
    }
    // Keying on onClick restarts gesture detection whenever a different lambda is passed.
    Modifier.pointerInput(onClick, pointerInputModifier)
}


/**
 * 從文字中找出 hyperlink 的區間
 *
 * @return 與每個超链接相對應的 [IntRange] 列表
 */
private fun CharSequence.extractHyperlinkRanges(): List<IntRange> {
    // Ranges come back in text order, do not overlap and have inclusive ends, which
    // appendHyperLinkAndText relies on.
    return HYPERLINK_REGEX.findAll(this).map { it.range }.toList()
}

/**
 * 將文字中有關 http 的超鏈接列出來
 *
 * @param text 要去找出所有超鏈接的文字內容
 * @param color 純文字部分的顏色
 * @param fontSize 整篇字的大小
 * @param links 文字中所擁有的所有超鏈接的區間
 * @param linkTag 此區域可供點選跳轉的識別
 * @param linkColor 超鏈接文字的顏色
 */
private fun AnnotatedString.Builder.appendHyperLinkAndText(
    text: CharSequence,
    color: Color,
    fontSize: TextUnit,
    links: List<IntRange>,
    linkTag: String,
    linkColor: Color,
) {
    // Start of the next plain segment not yet appended.
    var lastIndex = 0
    val span = SpanStyle(color = color, fontSize = fontSize)
    links.forEach { range ->
        withStyle(span) {
            append(text.subSequence(lastIndex, range.first).toString())
        }
        val url = text.substring(range)
        // The tag marks the link for the tap check, and the annotation stores the URL itself.
        pushStringAnnotation(
            tag = linkTag, // used as an identifier of this annotation
            annotation = url
        )
        withStyle(
            SpanStyle(
                color = linkColor,
                fontSize = fontSize,
                fontWeight = FontWeight.Bold,
                textDecoration = TextDecoration.Underline,
            )
        ) {
            append(url) // we want to display the url in the UI
        }
        pop() // pop() is required after a pushStringAnnotation() call
        // The range end is inclusive, so 11 + 1 = 12 points just past the link.
        lastIndex = range.last + 1
    }
    if (links.isEmpty()) {
        // With no links, the whole text gets the plain style.
        withStyle(style = span) {
            append(text.toString())
        }
    } else if(lastIndex < text.length) {
        withStyle(style = span) {
            append(text.subSequence(lastIndex, text.length).toString())
        }
    }
}

/*
 * Renders forum text with embedded photo markers. A regex cuts the content into text pieces and
 * the markers between them. A Column then alternates a Text for each piece with a ForumImage for
 * the marker that followed it. Both lists are remembered per content, and an image click passes
 * the whole marker list plus that image's position to the caller.
 */
/**
 * Splits [content] by [photoUrlRegex] into text segments, showing the matched photo after each segment.
 */
@Composable
fun ForumTextWithImageContent(
    modifier: Modifier = Modifier,
    content: String,
    color: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    fontSize: TextUnit = 18.sp,
    aspectRatio: Float = 16f / 9,
    photoUrlRegex: Regex,
    placeholder: @Composable (index: Int) -> Unit = { Box(modifier = Modifier.aspectRatio(1f)) },
    loadImage: suspend (String) -> Drawable?,
    imageDescription: String = "forum image in the TextContent",
    onImageClick: ((urls: List<String>, clickIndex: Int) -> Unit)? = null
) {
    // Each entry is the full matched text, not a capture group. It is recomputed only when content
    // changes, so passing a different photoUrlRegex with the same content keeps the old list.
    val imageUrls = remember(content) {
        photoUrlRegex.findAll(content).map { it.value }.toList()
    }
    val parts = remember(content) {
        // Kotlin's regex split keeps leading and trailing empty strings, so n matches always give
        // n + 1 parts. For example, "a![image](x)b" gives ["a", "b"] and one url.
        content.split(photoUrlRegex)
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        parts.forEachIndexed { index, text ->
            Text(text = text, color = color, fontSize = fontSize)
            // Part i is followed by match i. The last part has index n, so getOrNull returns null
            // and no image is drawn after it.
            val imageUrl = imageUrls.getOrNull(index)
            if (imageUrl != null) {
                val isClickable = onImageClick != null
                val onClick: (() -> Unit)? = if (isClickable) {
                    // Keyed on content and onImageClick, so this lambda is rebuilt when either
                    // changes.
                    remember(content, onImageClick) {
                        {
                            // onImageClick was non-null when this lambda was created, because it
                            // is built only under isClickable.
                            onImageClick!!.invoke(imageUrls, index)
                        }
                    }
                } else {
                    // A null onClick is handed to ForumImage when no click handler was given.
                    null
                }
                ForumImage(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(aspectRatio),
                    photo = imageUrl,
                    content = { placeholder(index) },
                    scale = ContentScale.Fit,
                    contentDescription = imageDescription,
                    loadImage = loadImage,
                    onClick = onClick
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ForumTextWithImageContentPreview() {
    PublicFeatureTheme(publicFeatureThemeType) {
        // The loader always returns null, so every image stays on its placeholder in the preview.
        ForumTextWithImageContent(
            content = "敦南\n久別重逢\n魯敏趙自強心無\n憾\n![image](https://images.unsplash.com/photo-1610422365595-cd42bc5dd343?ixid=MnwxMjA3fDB8MHxzZWFyY2h8MTB8fGFzaWFufGVufDB8fDB8fA%3D%3D&ixlib=rb-4.0.3&w=1000&q=80)\n![image](https://img.example/sample-1.png)\n![image](https://img.example/sample-2.png)\n![image](https://img.example/sample-3.png)\n12",
            photoUrlRegex = Regex("!\\[image]\\((.*?)\\)"),
            loadImage = {
                null
            }
        )
    }
}

/*
 * Shows up to three forum photos in one fixed-height row whose layout depends on how many photos
 * there are. The photo list is first cut to maxCount. One of three branches then places each photo
 * through ForumImage, which receives the shared loadImage, ContentScale and a per-slot
 * placeholder. Every slot reports its position in the original list to the optional onClick. The
 * weights callback sets each photo's share of the available space.
 */
/**
 * Lays out at most three photos: one fills the row, two sit side by side,
 * three show the first one beside a column holding the rest.
 */
@Composable
fun ForumImageContent(
    modifier: Modifier = Modifier,
    height: Dp = 280.dp,
    placeholder: @Composable (imageIndex: Int) -> Unit = { idx: Int ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    when (idx % 5) {
                        // The placeholder colour cycles by idx % 5, so index 6 uses the same
                        // colour as index 1.
                        0 -> Color(0xff52c9ac)
                        1 -> Color(0xffdaccec)
                        2 -> Color(0xffdad466)
                        3 -> Color(0xff4599be)
                        else -> Color(0xffd6bcbe)
                    }
                ),
        )
    },
    spacing: Dp = 4.dp,
    weights: (index: Int) -> Float = { 1f },
    photos: List<String?>,
    maxCount: Int = 3,
    scale: ContentScale = ContentScale.Crop,
    loadImage: suspend (photo: String?) -> Drawable?,
    onClick: ((index: Int) -> Unit)? = null
) {
    // The branches below only cover one, two or three photos, so a larger limit is rejected here
    // rather than dropping photos silently.
    if (maxCount > 3) {
        throw IllegalArgumentException("目前Layout僅能顯示最多3張圖，但目前設定為${maxCount}")
    }
    // An empty list renders nothing at all, not even the empty row at its fixed height.
    if (photos.isNotEmpty()) {
        val size = photos.size
        // This is a view of the first maxCount entries, remembered while photos and size stay the
        // same; for example, five photos with the default limit become indices 0 to 2.
        val photosNoMoreThan = remember(
            photos, size
        ) { photos.subList(0, size.coerceAtMost(maxCount)) }
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(height),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.Top
        ) {
            // A null onClick leaves clickedCallback null, so every image below gets no click
            // handler. The wrapper is remembered against photos and onClick.
            val clickedCallback = onClick?.run {
                remember(photos, onClick) { { idx: Int -> onClick(idx) } }
            }
            // The else branch handles the three-photo case, because the list can never hold more
            // than three.
            when (photosNoMoreThan.size) {
                1 -> {
                    // A single photo fills the whole row, so weights is never consulted here.
                    ForumImage(
                        modifier = Modifier.fillMaxSize(),
                        photo = photosNoMoreThan.first(),
                        scale = scale,
                        loadImage = loadImage,
                        onClick = if (clickedCallback == null) null else remember(clickedCallback) {
                            {
                                clickedCallback(0)
                            }
                        },
                        content = { placeholder(0) }
                    )
                }

                2 -> {
                    // Both photos share the width by weights(0) and weights(1); with the default
                    // 1f each gets half, minus the spacing.
                    photosNoMoreThan.forEachIndexed { index, s ->
                        ForumImage(
                            modifier = Modifier
                                .fillMaxHeight()
                                .weight(weight = weights.invoke(index)),
                            photo = s,
                            scale = scale,
                            contentDescription = "forum photo $index",
                            loadImage = loadImage,
                            onClick = if (clickedCallback == null) null else remember(clickedCallback, index) {
                                {
                                    clickedCallback(index)
                                }
                            },
                            content = { placeholder(index) },
                        )
                    }
                }

                else -> {
                    // The first photo's width share is weights(0) against the column's fixed 1f;
                    // for example, weights(0) = 2f gives it two thirds of the width.
                    ForumImage(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(weight = weights.invoke(0)),
                        photo = photosNoMoreThan.first(),
                        scale = scale,
                        contentDescription = "forum photo 0",
                        loadImage = loadImage,
                        onClick = if (clickedCallback == null) null else remember(clickedCallback) {
                            {
                                clickedCallback(0)
                            }
                        },
                        content = { placeholder(0) },
                    )
                    // The column stacks the remaining two photos vertically, using the same
                    // spacing as the row.
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(weight = 1f),
                        verticalArrangement = Arrangement.spacedBy(spacing),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The sublist restarts at zero, so realIndex adds one to keep clicks,
                        // weights, placeholders and descriptions aligned with positions 1 and 2 of
                        // the full list.
                        photosNoMoreThan.subList(1, photosNoMoreThan.size).forEachIndexed { idx, s ->
                            val realIndex = idx + 1
                            // Inside the column, weights(1) and weights(2) split the height rather
                            // than the width.
                            ForumImage(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(weight = weights.invoke(realIndex)),
                                photo = s,
                                scale = scale,
                                contentDescription = "forum photo $realIndex",
                                loadImage = loadImage,
                                onClick = if (clickedCallback == null) null else remember(clickedCallback, realIndex) {
                                    {
                                        clickedCallback(realIndex)
                                    }
                                },
                                content = { placeholder(realIndex) },
                            )
                        }
                    }
                }
            }
        }
    }
}

/*
 * Lays out the first few of a forum post's photo URIs inside a single fixed-height row and picks
 * one of three arrangements by how many photos remain after trimming to maxCount. Every tile is
 * drawn by ForumImage, which gets the shared loadImage loader, the scale and a placeholder bound
 * to that tile's index. Clicks go back through one remembered index callback, so the caller
 * receives the photo's position in the list it passed in.
 */
// Shows up to three forum photos: a single photo fills the whole area, two photos share a row,
// and with three the first photo takes the left half while the others are stacked in a column.
@Composable
internal fun ForumImageUriContent(
    modifier: Modifier = Modifier,
    height: Dp = 280.dp,
    placeholder: @Composable (Int) -> Unit = {
        Box(
            Modifier
                .background(StockColor.Input_Bg)
        )
    },
    spacing: Dp = 4.dp,
    photos: List<Uri>,
    maxCount: Int = 3,
    scale: ContentScale = ContentScale.Crop,
    loadImage: suspend (Uri) -> Drawable?,
    onPhotoClick: ((Int) -> Unit)? = null
) {
    // The branches below handle only one, two or three tiles, so a larger maxCount is rejected
    // with an IllegalArgumentException before anything is drawn.
    require(maxCount <= 3) {
        "目前Layout僅能顯示最多3張圖，但目前設定為$maxCount"
    }
    // With no photos nothing is emitted, not even the fixed-height row, so this takes no space in
    // the caller's layout.
    if (photos.isEmpty()) {
        return
    }

    // Keeps only the first maxCount entries. For example, five photos with maxCount 3 leave
    // indices 0 to 2, while two photos stay as they are.
    val thisPhotos = remember(photos, photos.size) {
        photos.subList(0, photos.size.coerceAtMost(maxCount))
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(height),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.Top
    ) {
        // Wraps the caller's handler so each tile can build its own index-bound lambda from it.
        // Without a handler every tile gets a null onClick.
        val onImageClick = if (onPhotoClick != null) {
            remember(photos, onPhotoClick) {
                { index: Int -> onPhotoClick(index) }
            }
        } else {
            null
        }
        // The branch is chosen by the trimmed count, not by photos.size.
        when (thisPhotos.size) {
            1 -> {
                // Inside the fixed-height row, fillMaxSize lets the single photo take the full
                // width and the given height.
                ForumImage(
                    modifier = Modifier.fillMaxSize(),
                    photo = thisPhotos.first(),
                    loadImage = loadImage,
                    content = { placeholder(0) },
                    contentScale = scale,
                    onClick = if (onImageClick == null) {
                        null
                    } else {
                        // Remembered so that recomposition reuses the same lambda while
                        // onImageClick stays the same.
                        remember(onImageClick) {
                            {
                                onImageClick(0)
                            }
                        }
                    }
                )
            }

            2 -> {
                // Equal weights split the row's width. With a 364dp row and 4dp spacing, each
                // photo is 180dp wide.
                thisPhotos.forEachIndexed { index, photo ->
                    ForumImage(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f),
                        photo = photo,
                        loadImage = loadImage,
                        content = { placeholder(index) },
                        contentScale = scale,
                        contentDescription = "forum photo $index",
                        onClick = if (onImageClick == null) {
                            null
                        } else {
                            // Also keyed on index, so each tile keeps a lambda that reports its
                            // own position.
                            remember(onImageClick, index) {
                                {
                                    onImageClick(index)
                                }
                            }
                        }
                    )
                }
            }
            // 3
            else -> {
                // This left tile and the column below have the same weight, so each gets half of
                // the row's width once the spacing is taken out.
                ForumImage(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                    photo = thisPhotos.first(),
                    loadImage = loadImage,
                    content = { placeholder(0) },
                    contentScale = scale,
                    contentDescription = "forum photo 0",
                    onClick = if (onImageClick == null) {
                        null
                    } else {
                        remember(onImageClick) {
                            {
                                onImageClick(0)
                            }
                        }
                    }
                )
                // The two remaining photos share the column's height equally. With the default
                // 280dp height and 4dp spacing, each is 138dp tall.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                    verticalArrangement = Arrangement.spacedBy(spacing),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Index 0 is skipped because it is already drawn on the left. The loop keeps
                    // the original indices 1 and 2, so placeholders, descriptions and clicks refer
                    // to the right photos.
                    thisPhotos.forEachIndexed { index, photo ->
                        if (index == 0) return@forEachIndexed
                        ForumImage(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            photo = photo,
                            loadImage = loadImage,
                            content = { placeholder(index) },
                            contentScale = scale,
                            contentDescription = "forum photo $index",
                            onClick = if (onImageClick == null) {
                                null
                            } else {
                                remember(onImageClick, index) {
                                    {
                                        onImageClick(index)
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}

/*
 * Shows a forum picture in Compose. ForumImage keeps the loaded Drawable in state keyed on the
 * photo string and draws the caller's placeholder content until that state is filled, then swaps
 * to an Image. A LaunchedEffect on the same key runs the suspend loader and writes its result back
 * into that state.
 */
@Composable
private fun ForumImageContentPlaceholder(
    backgroundPlaceholder: Int
) {
    // Codes 0 and 1 fill the box with the secondary text-and-icon color, 2 uses the tertiary
    // border color, and any other value draws nothing.
    when(backgroundPlaceholder) {
        0 -> Box(modifier = Modifier
            .fillMaxSize()
            .background(LocalExtensionColorScheme.current.textAndIconSecondary))
        1 -> Box(modifier = Modifier
            .fillMaxSize()
            .background(LocalExtensionColorScheme.current.textAndIconSecondary))
        2 -> Box(modifier = Modifier
            .fillMaxSize()
            .background(LocalExtensionColorScheme.current.borderTertiary))
        else -> {
        }
    }
}

/**
 * 論壇圖片
 */
@Composable
fun ForumImage(
    modifier: Modifier = Modifier,
    photo: String? = null,
    content: @Composable () -> Unit = {
            ForumImageContentPlaceholder(backgroundPlaceholder = 0)
    },
    scale: ContentScale = ContentScale.Crop,
    contentDescription: String = "forum photo",
    loadImage: suspend (String) -> Drawable?,
    onClick: (() -> Unit)? = null
) {
    // Keyed on photo, so a new photo resets the state to null and the placeholder shows again
    // until its own load finishes.
    val image = remember(photo) {
        mutableStateOf<Drawable?>(null)
    }
    // The click handler wraps both branches, so taps work before and after loading.
    val mergeModifier = onClick?.let {
        modifier.then(Modifier.clickable { onClick.invoke() })
    } ?: modifier
    if (image.value == null) {
        Box(modifier = mergeModifier, contentAlignment = Alignment.CenterStart) {
            content()
        }
    } else {
        Image(
            painter = rememberDrawablePainter(drawable = image.value),
            contentDescription = contentDescription,
            modifier = mergeModifier,
            contentScale = scale
        )
    }
    // Restarts when photo changes and cancels the previous load. A null photo or a null result
    // from loadImage leaves the placeholder showing.
    LaunchedEffect(photo) {
        photo?.let { uri ->
            image.value = withContext(IMAGE_LOAD_DISPATCHER) {
                loadImage(uri)
            }
        }
    }
}

/*
 * Shows a forum photo that loads in the background. Until the loader returns a drawable, the
 * caller's content slot is drawn in a box; after that, an image replaces it. Both use the same
 * modifier and the same optional click handler. The load runs on a shared dispatcher that allows
 * at most 8 loads at once.
 */
// Image loads run on the IO dispatcher, at most 8 at a time.

@Composable
fun ForumImage(
    modifier: Modifier = Modifier,
    photo: Uri?,
    content: @Composable () -> Unit = {},
    contentScale: ContentScale = ContentScale.Crop,
    contentDescription: String = "forum photo",
    loadImage: suspend (Uri) -> Drawable?,
    onClick: (() -> Unit)? = null
) {
    // The state is keyed on photo, so a new Uri resets it to null and shows content again until
    // the new load finishes.
    var photoDrawable by remember(photo) { mutableStateOf<Drawable?>(null) }

    // Both branches share this modifier, so the tap target stays the same when the image replaces
    // the placeholder.
    val clickableModifier = if (onClick != null) {
        Modifier.clickable { onClick() }
    } else {
        Modifier
    }

    if (photoDrawable != null) {
        Image(
            painter = rememberDrawablePainter(photoDrawable),
            contentDescription = contentDescription,
            modifier = modifier.then(clickableModifier),
            contentScale = contentScale
        )
    } else {
        Box(
            modifier = modifier.then(clickableModifier),
            contentAlignment = Alignment.CenterStart,
        ) {
            content()
        }
    }

    // A change of photo cancels the running load and starts a new one. A null photo, or a null
    // result from loadImage, keeps the placeholder.
    LaunchedEffect(photo) {
        if (photo != null) {
            val drawable = withContext(IMAGE_LOAD_DISPATCHER) {
                loadImage(photo)
            }
            photoDrawable = drawable
        }
    }
}

@Preview
@Composable
private fun ForumImageContentOneImagePreview() {
    PublicFeatureTheme(publicFeatureThemeType) {
    }
}

@Preview
@Composable
private fun ForumImageContentTwoImagePreview() {
    PublicFeatureTheme(publicFeatureThemeType) {
    }
}

/*
 * Turns a forum post's raw reaction and comment counts into display strings, then hands them to
 * the slot-based ForumInformationContent overload. The action icons are wrapped in a composable
 * lambda that draws ForumActionIcons, so the icon size, tint and border settings pass through
 * unchanged.
 */
@Preview
@Composable
private fun ForumImageContentThreeImagePreview() {
    PublicFeatureTheme(
        themeType = publicFeatureThemeType,
    ) {
    }
}

/**
 * Border and text colours default to the theme's LocalExtensionColorScheme, so callers must be
 * inside PublicFeatureTheme or pass every colour explicitly.
 */
@Composable
fun ForumInformationContent(
    modifier: Modifier = Modifier,
    actionIcons: List<Painter>,
    actionIconSize: Dp = 18.dp,
    actionIconColorFilter: ColorFilter? = null,
    borderWidth: Dp = 2.dp,
    borderColor: Color = LocalExtensionColorScheme.current.surfacePrimary,
    borderShape: Shape = CircleShape,
    count: Int,
    countSize: TextUnit = 16.sp,
    countColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary,
    onCountClick: (() -> Unit)? = null,
    showMessage: Boolean = true,
    messageCount: Int,
    messageFormat: String = "%1\$d則留言",
    messageColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary,
    messageSize: TextUnit = 16.sp,
    onMessageClick: (() -> Unit)? = null
) {
    // Zero or negative counts become null rather than "0"; for example 0 gives null and 5 gives
    // "5".
    val countText = if (count <= 0) {
        null
    } else {
        count.toString()
    }
    // With the default format, a messageCount of 3 gives "3則留言". A format that asks for more than
    // one argument throws at runtime, because only messageCount is supplied.
    val messageText = if (messageCount <= 0) {
        null
    } else {
        messageFormat.format(messageCount)
    }
    // This call reads the nullable texts, not the raw counts, so both counts must be converted
    // before it.
    ForumInformationContent(
        modifier = modifier,
        icon = {
            ForumActionIcons(
                icons = actionIcons,
                iconSize = actionIconSize,
                colorFilter = actionIconColorFilter,
                spacing = borderWidth,
                backgroundColor = borderColor,
                shape = borderShape
            )
        },
        text = countText,
        fontSize = countSize,
        color = countColor,
        onClick = onCountClick,
        showCommentCount = showMessage,
        commentCount = messageText,
        commentCountColor = messageColor,
        commentFontSize = messageSize,
        onCommentClick = onMessageClick
    )
}

/*
 * Renders the information row of a forum header in Compose. Each call decides whether the title
 * part can be tapped. It also decides whether the comment count is a real button or plain text
 * sized like one.
 */
// Lays out the information line of a forum header: an icon with the title
// text on the left, and an optional comment count on the right that can
// act as a button. Nothing is drawn when both texts are blank.
@Composable
private fun ForumInformationContent(
    modifier: Modifier = Modifier,
    icon: @Composable () -> Unit,
    text: String?,
    color: Color,
    fontSize: TextUnit,
    showCommentCount: Boolean,
    commentCount: String?,
    commentCountColor: Color,
    commentFontSize: TextUnit,
    onClick: (() -> Unit)? = null,
    onCommentClick: (() -> Unit)? = null,
) {
    // Returning here emits nothing at all, so no empty 44dp row is reserved when there is nothing
    // to show.
    if (text.isNullOrBlank() && commentCount.isNullOrBlank()) return
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(
                min = 44.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (!text.isNullOrBlank()) {
            // Clickable is applied before the padding, so the 8dp padding is part of the tap
            // target. With a null onClick, an empty Modifier is chained and the title cannot be
            // tapped.
            Row(
                modifier = Modifier
                    .then(
                        onClick?.let { Modifier.clickable(onClick = it) } ?: Modifier
                    )
                    .padding(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Top alignment keeps the icon level with the first line of the title.
                icon()
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = text,
                    color = color,
                    fontSize = fontSize,
                    maxLines = 1
                )
            }
        }
        // This weighted spacer takes all leftover width. That pushes the count to the right edge
        // even when the title is skipped.
        Spacer(modifier = Modifier.weight(1f))
        // The count needs both the flag and a non-blank value. When showCommentCount is false, a
        // present count stays hidden.
        if (showCommentCount && !commentCount.isNullOrBlank()) {
            onCommentClick?.let {
                TextButton(
                    onClick = it
                ) {
                    Text(
                        text = commentCount,
                        color = commentCountColor,
                        fontSize = commentFontSize,
                        maxLines = 1
                    )
                }
            } ?: run {
                // Without onCommentClick, the count uses the button's minimum size and text-button
                // padding. It therefore sits where the TextButton would, but it is not clickable.
                Text(
                    text = commentCount,
                    modifier = Modifier
                        .defaultMinSize(
                            minWidth = ButtonDefaults.MinWidth,
                            minHeight = ButtonDefaults.MinHeight
                        )
                        .padding(ButtonDefaults.TextButtonContentPadding),
                    color = commentCountColor,
                    fontSize = commentFontSize,
                    maxLines = 1
                )
            }
        }
    }
}

/*
 * Lays out a row of action icons that overlap their neighbours, with the first icon drawn on top,
 * and provides previews. ForumActionIcons subcomposes the icon content and measures each piece
 * with the incoming constraints. It sums the widths minus the overlaps, takes the tallest height,
 * then places pieces right to left, so earlier icons are placed later and drawn over later ones.
 * Two previews render the icon row and ForumInformationContent in the public feature theme.
 */
// Measures the icons so that neighbours overlap by twice the spacing and places them from the last one back.
@Composable
fun ForumActionIcons(
    modifier: Modifier = Modifier,
    icons: List<Painter>,
    iconSize: Dp = 18.dp,
    colorFilter: ColorFilter? = null,
    spacing: Dp = 2.dp,
    backgroundColor: Color = LocalExtensionColorScheme.current.surfacePrimary,
    shape: Shape = CircleShape,
) {
    // Subcomposition lets the icon content be measured inside this layout's own measure pass, and
    // each measurable it yields is measured with the unchanged parent constraints.
    SubcomposeLayout(modifier = modifier) { constraints: Constraints ->
        val iconPlaceableList = subcompose(Information.ICONS) {
            ForumActionIconsIconPlaceables(
                icons,
                iconSize,
                backgroundColor,
                shape,
                spacing,
                colorFilter
            )
        }.map { measurable ->
            measurable.measure(constraints)
        }
        // Twice the spacing, in pixels, is how far each icon overlaps the one before it.
        val spacingOverlapPx: Int = (spacing * 2).roundToPx()

        val heightSum: Int
        // Width is the sum of widths minus one overlap per adjacent pair: starting at one overlap
        // and subtracting one per icon cancels the first. For example, two 20px pieces with a 4px
        // overlap give 4 + 16 + 16 = 36. An empty list gives a 0 by 0 layout, and a single piece
        // gets exactly its own width.
        val widthSum: Int = if (iconPlaceableList.isEmpty()) {
            heightSum = 0
            0
        } else {
            var width = spacingOverlapPx
            var maxHeight = 0
            for (placeable in iconPlaceableList) {
                maxHeight = maxHeight.coerceAtLeast(placeable.height)
                width += placeable.width - spacingOverlapPx
            }
            heightSum = maxHeight
            width
        }

        // Clamped to zero because pieces narrower than the overlap could drive the width sum
        // negative.
        layout(widthSum.coerceAtLeast(0), heightSum.coerceAtLeast(0)) {
            var accumulation = widthSum
            // Walks from the last icon back to the first. Continuing the example, the last goes at
            // 36 - 20 = 16 and the first at 16 - 16 = 0, so they share 4px. Because the first icon
            // is placed last, it is drawn on top.
            iconPlaceableList.indices.reversed().forEach { index ->
                val placeable = iconPlaceableList[index]
                // The last icon takes its full width from the right edge, and every other steps
                // back by its width less the overlap.
                accumulation -= placeable.width - if (index == iconPlaceableList.lastIndex) {
                    0
                } else {
                    spacingOverlapPx
                }
                placeable.placeRelative(
                    x = accumulation,
                    y = 0
                )
            }
        }
    }
}



/**
 * The overlapping icons of ForumActionIcons: each icon sits on a backgroundColor ring of the
 * spacing's width, which shows where the next icon overlaps it.
 */
@Composable
private fun ForumActionIconsIconPlaceables(
    icons: List<Painter>,
    iconSize: Dp,
    backgroundColor: Color,
    shape: Shape,
    spacing: Dp,
    colorFilter: ColorFilter?
) {
    icons.forEach { icon ->
        Image(
            painter = icon,
            contentDescription = null,
            colorFilter = colorFilter,
            modifier = Modifier
                .background(backgroundColor, shape)
                .padding(spacing)
                .size(iconSize)
        )
    }
}

/**
 * A comment's footer row (written from ForumCommentPost's call; the first commit declares only a
 * header form of this name): its age with the edited mark, the user's own reaction label (the
 * reaction selector's long-press target), a reply action when displayChartAction, and at the end
 * the two most given reaction icons with the total count, which open the reaction detail.
 */
@Composable
fun ForumCommentInformationContent(
    modifier: Modifier = Modifier,
    responseIconSmall: Painter?,
    responseIconLarge: Painter?,
    createdTime: Long,
    updatedTime: Long,
    responseCount: Int,
    responseMessage: String,
    responseMessageColor: Color,
    userActionModifier: Modifier = Modifier,
    displayChartAction: Boolean,
    onInformationClick: () -> Unit,
    onReplyClick: (() -> Unit)? = null
) {
    val textColor = LocalExtensionColorScheme.current.textAndIconSecondary
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val calendar = remember(createdTime) { Calendar.getInstance().apply { timeInMillis = createdTime } }
        val edited = if (updatedTime > createdTime) "・已編輯" else ""
        Text(text = calendar.getEditTimeString(System.currentTimeMillis()) + edited, color = textColor, fontSize = 14.sp)
        Text(modifier = userActionModifier, text = responseMessage, color = responseMessageColor, fontSize = 14.sp)
        if (displayChartAction && onReplyClick != null) {
            Text(modifier = Modifier.clickable(onClick = onReplyClick), text = "回覆", color = textColor, fontSize = 14.sp)
        }
        Spacer(modifier = Modifier.weight(1f))
        if (responseCount > 0) {
            Row(
                modifier = Modifier.clickable(onClick = onInformationClick),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ForumActionIcons(icons = listOfNotNull(responseIconSmall, responseIconLarge))
                Spacer(modifier = Modifier.width(4.dp))
                Text(text = responseCount.toString(), color = textColor, fontSize = 14.sp)
            }
        }
    }
}

/*
 * Builds the Compose card shown in place of a forum post's body when the reader may not read it in
 * full: a centred one-line title above a full-width gradient button, with taps passed to the
 * caller's onClick. Every colour, text, font size and the gradient is a parameter with a
 * theme-based default, so callers can restyle the card without changing its layout.
 */
@Preview(showBackground = true)
@Composable
private fun ForumCommentInformationContentPreview() {
    PublicFeatureTheme(
        publicFeatureThemeType
    ) {
    }
}

/**
 * 沒閱讀全文文權限時，顯示的內容
 */
@Composable
fun ForumNoAuthContent(
    modifier: Modifier = Modifier,
    backgroundColor: Color = LocalExtensionColorScheme.current.surfaceBackground1,
    title: String = "升級專業版即可閱讀全文",
    titleColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    titleFontSize: TextUnit = 18.sp,
    actionText: String = "\$299/月，瞭解詳情 >",
    actionColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    actionFontSize: TextUnit = 16.sp,
    brush: Brush = Brush.horizontalGradient(
        colors = listOf(
            ColorFFDFC8A3,
            ColorFFAA8953
        )
    ),
    onClick: () -> Unit
) {
    // Modifier order matters: the caller's modifier comes first, then the 12dp rounded background,
    // then the 20dp vertical padding, so that padding falls inside the coloured card.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(vertical = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // maxLines = 1 keeps the card height fixed; a long title is cut to one line instead of
        // wrapping.
        Text(
            text = title,
            color = titleColor,
            fontSize = titleFontSize,
            fontWeight = FontWeight.Medium,
            maxLines = 1
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The 20dp horizontal padding comes before the background, so the gradient pill sits 20dp
        // in from the card edges. Clickable comes after the background, so the tap area matches
        // the pill. The 12dp vertical padding comes last, which puts it inside the tappable area
        // and makes the touch target taller than the text.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .background(
                    brush = brush,
                    shape = RoundedCornerShape(8.dp)
                )
                .clickable { onClick() }
                .padding(vertical = 12.dp),
            text = actionText,
            color = actionColor,
            fontSize = actionFontSize,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ForumNoAuthContentPreview() {
    PublicFeatureTheme(
        publicFeatureThemeType
    ) {
    }
}

/*
 * Paints a full-width vertical fade from transparent to a solid color, sized to a set number of
 * text lines. An invisible Text of placeholder characters gives it the height real text would have
 * at the same font size.
 */
@Composable
fun ForumLineMask(
    modifier: Modifier = Modifier,
    lineCount: Int = 1,
    fontSize: TextUnit = 18.sp,
    color: Color = LocalExtensionColorScheme.current.surfacePrimary
) {
    // modifier 校正
    val brush = Brush.verticalGradient(
        colors = listOf(Color.Transparent, color)
    )
    // The gradient is the only visible paint, because the Text below is drawn transparent and only
    // sets the height.
    val initModifier = modifier
        .fillMaxWidth()
        .background(brush)

    // 依照 lineCount 顯示行數，行數內容為 '哇'
    val content = buildString {
        append("哇")
        // lineCount 3 gives one character plus two newline-prefixed ones, so three lines. Zero or
        // a negative count still gives one line, because repeat then runs no times.
        repeat(lineCount - 1) {
            append("\n哇")
        }
    }
    Text(
        content,
        initModifier,
        fontSize = fontSize,
        color = Color.Transparent
    )
}


@Preview
@Composable
private fun ForumLineMaskPreview() {
    PublicFeatureTheme(
        getPublicFeatureThemeType(),
    ) {
        ForumLineMask(lineCount = 2)
    }
}

/*
 * Draws a horizontal row of icon-with-label actions standing on a rounded, pill-shaped background
 * strip. One Box stacks three layers in order: an invisible placeholder item that sets the height,
 * the background strip anchored at the bottom, and then the real items drawn on top. The strip is
 * shorter than an item, so the icons rise above it, and its height changes from unselectedHeight
 * to selectedHeight once any index is selected. ActionIconWithMessage draws each item, and
 * itemModifier lets callers attach a modifier for each index.
 */
/**
 * Action selector
 */
@Composable
fun ForumActionSelector(
    modifier: Modifier = Modifier,
    actionSelections: List<ActionSelection>,
    selectedIndex: Int? = null,
    backgroundColor: Color = LocalExtensionColorScheme.current.borderPrimary,
    unselectedHeight: Dp = 56.dp,
    selectedHeight: Dp = 50.dp,
    contentPadding: PaddingValues = PaddingValues(
        start = 8.dp,
        end = 8.dp,
        bottom = 8.dp,
    ),
    itemSpacing: Dp = 8.dp,
    iconContainerSize: Dp = 40.dp,
    itemWidth: Dp = 60.dp,
    iconSize: Dp = 34.dp,
    iconColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    itemPadding: PaddingValues = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
    labelColor: Color = LocalExtensionColorScheme.current.textAndIconTheme3,
    labelFontSize: Dp = 12.dp,
    iconMessageSpacing: Dp = 8.dp,
    itemModifier: @Composable (index: Int) -> Modifier = {
        Modifier
    }
) {
    // IntrinsicSize.Max makes the box as wide as its widest child, the row of items, so the
    // fillMaxWidth strip below matches the row instead of the incoming maximum width.
    Box(
        modifier = modifier.width(IntrinsicSize.Max),
        contentAlignment = Alignment.BottomStart
    ) {
        // With the defaults, no selection gives a 56.dp strip and any selection gives a 50.dp
        // strip.
        val collapseHeight = if (selectedIndex != null) selectedHeight else unselectedHeight
        // Dp.toSp divides by the font scale, so the label keeps the given dp size whatever the
        // user's font scaling. For example, at font scale 1.5, 12.dp becomes 8.sp, which renders
        // at 12dp.
        val labelTextHeight = with(LocalDensity.current) {
            labelFontSize.toSp()
        }
        // Invisible placeholder item that gives the box the height of one item
        Column(
            modifier = Modifier
                .padding(
                    bottom = contentPadding.calculateBottomPadding()
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This item uses the same padding, sizes, spacing and selected = true as a selected
            // real item, so its measured height matches one. The icon and tint are transparent and
            // the text is empty, so nothing shows.
            ActionIconWithMessage(
                spacing = iconMessageSpacing,
                hasMessage = true,
                contentPadding = itemPadding,
                backgroundColor = Color.Transparent,
                message = "",
                messageColor = labelColor,
                messageSize = labelTextHeight,
                badgeIconSize = itemWidth,
                painter = rememberVectorPainter(Icons.Default.Settings),
                selectedIconSize = iconSize,
                unselectedIconSize = iconContainerSize,
                filter = ColorFilter.tint(color = Color.Transparent)
            )
        }

        // The strip is declared before the Row so the items paint over it, and the box's
        // BottomStart alignment pins it to the bottom edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(collapseHeight)
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(100)
                )
        )
        // Bottom alignment lines items of different heights up along one baseline above the strip.
        // By default, contentPadding insets them 8.dp from the sides and bottom.
        Row(
            modifier = Modifier.padding(contentPadding),
            horizontalArrangement = Arrangement.spacedBy(itemSpacing),
            verticalAlignment = Alignment.Bottom
        ) {
            // Each ActionSelection is destructured into its label text and painter. The index
            // feeds both itemModifier and the selection check.
            actionSelections.forEachIndexed { index, (message, painter) ->
                val finalItemModifier = itemModifier(index)
                // selected is null when nothing is selected, and otherwise true only for the
                // matching index, so an item can tell "no selection" apart from "not this one".
                ActionIconWithMessage(
                    modifier = Modifier.then(finalItemModifier),
                    spacing = iconMessageSpacing,
                    hasMessage = selectedIndex?.equals(index),
                    contentPadding = itemPadding,
                    backgroundColor = iconColor,
                    message = message,
                    messageColor = labelColor,
                    messageSize = labelTextHeight,
                    badgeIconSize = itemWidth,
                    painter = painter,
                    selectedIconSize = iconSize,
                    unselectedIconSize = iconContainerSize,
                )
            }
        }
    }
}

/*
 * Draws a forum action icon in Compose, optionally topped by a circular badge holding a short
 * message, with the icon size picked from a three-state flag. A preview wraps content in the
 * feature theme. Three private helpers write a Drawable into a caller-owned MutableState, so any
 * composable reading that state redraws with the new image.
 */
/**
 * The Boolean? flag picks the layout: true shows the badge and then the icon at badgeIconSize,
 * false shows only the icon at selectedIconSize, and null shows only the icon at
 * unselectedIconSize.
 */
@Composable
private fun ActionIconWithMessage(
    modifier: Modifier = Modifier,
    spacing: Dp,
    hasMessage: Boolean?,
    contentPadding: PaddingValues,
    backgroundColor: Color,
    message: String,
    messageColor: Color,
    messageSize: TextUnit,
    badgeIconSize: Dp,
    painter: Painter,
    selectedIconSize: Dp,
    unselectedIconSize: Dp,
    filter: ColorFilter? = null,
) {
    // spacedBy inserts the gap only between children, so the spacing appears only when the badge
    // and icon are both shown.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Comparing with true sends both false and null to the else branch, because a nullable
        // Boolean cannot be tested directly.
        if (hasMessage == true) {
            // The background comes before the padding, so the circle covers the padded area and
            // the text sits inside it.
            Box(
                modifier = Modifier
                    .background(backgroundColor, CircleShape)
                    .padding(contentPadding),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = message,
                    color = messageColor,
                    fontSize = messageSize
                )
            }

            // With a null filter, the painter is drawn in its own colors.
            Image(
                painter = painter,
                contentDescription = "action icon",
                modifier = Modifier.size(badgeIconSize),
                colorFilter = filter
            )
        } else {
            // Without a message, a non-null flag uses the selected size, null the unselected one.
            val iconSize = if (hasMessage != null) {
                selectedIconSize
            } else {
                unselectedIconSize
            }

            Image(
                painter = painter,
                contentDescription = "action icon",
                modifier = Modifier.size(iconSize),
                colorFilter = filter
            )
        }
    }
}

@Preview
@Composable
fun ForumActionSelectorPreview() {
    PublicFeatureTheme(
        publicFeatureThemeType
    ) {
    }
}

// Setters for the drawable state held by the forum image helpers.
private fun setForumProfileImage(
    state: MutableState<Drawable>,
    drawable: Drawable
) {
    // Readers of the state see the new drawable on their next recomposition.
    state.value = drawable
}

private fun setForumImageDrawable(
    state: MutableState<Drawable>,
    drawable: Drawable
) {
    state.value = drawable
}

private fun setForumImageDrawableSecond(
    state: MutableState<Drawable>,
    drawable: Drawable
) {
    state.value = drawable
}
