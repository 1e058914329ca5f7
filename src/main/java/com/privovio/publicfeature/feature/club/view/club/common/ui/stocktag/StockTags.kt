/*
 * Draws stock tags as rounded, single-line text rows: a tag that may be clickable, with optional
 * leading trend content, and a removable tag with separate click targets for its text and a delete
 * icon. StockTags and RemovableStockTags lay these out in a wrapping FlowRow. They read the
 * available width from BoxWithConstraints and cap each tag at half of it minus the spacing. The
 * list versions pass each tag's index (StockTags) or ForumStockTag (RemovableStockTags) to the
 * caller's callbacks. The private previews render each variant inside PublicFeatureTheme in light
 * and dark modes.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTag
import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.getTextByMarket
import com.privovio.publicfeature.feature.common.extension.getPublicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * The modifier order matters: background, then clickable, then padding. This makes the rounded
 * background and the touch area both include the padding. Putting padding first would leave the
 * padded area unpainted and unclickable.
 */
@Composable
fun StockTag(
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues(8.dp),
    backgroundColor: Color = LocalExtensionColorScheme.current.surfaceBackground1,
    cornerSize: Dp = 4.dp,
    name: String,
    textColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    fontSize: TextUnit = 16.sp,
    trend: (@Composable RowScope.() -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    // The wrapper is remembered with onClick as its key, so clickable gets the same lambda across
    // recompositions until onClick changes. Clicking is disabled when onClick is null, so the
    // null-safe call only guards the lambda's body.
    val onClickAction = remember<() -> Unit>(onClick) { { onClick?.invoke() } }
    Row(
        modifier = modifier
            .background(backgroundColor, RoundedCornerShape(cornerSize))
            .clickable(enabled = onClick != null, onClick = onClickAction)
            .padding(paddingValues),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The trend content runs in the Row's scope before the text, so it sits on the left, 8.dp
        // from the name. With a null trend, only the name is shown.
        trend?.invoke(this)
        // The name is limited to one line with an ellipsis, so a long name is cut short once a
        // width cap such as the one from StockTags narrows the row.
        Text(
            text = name,
            color = textColor,
            fontSize = fontSize,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * The row itself is not clickable: only the text and the icon respond to touch, so taps on the
 * padding do nothing. Its default font is 18.sp, while RemovableStockTags passes 16.sp by default.
 */
@Composable
fun RemovableStockTag(
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues(8.dp),
    backgroundColor: Color = LocalExtensionColorScheme.current.surfaceBackground1,
    cancelButtonColor: Color = LocalExtensionColorScheme.current.borderTertiary,
    cornerSize: Dp = 4.dp,
    name: String,
    textColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    fontSize: TextUnit = 18.sp,
    onContentClick: () -> Unit,
    onRemoveIconClick: () -> Unit
) {
    Row(
        modifier = modifier
            .background(backgroundColor, RoundedCornerShape(cornerSize))
            .padding(paddingValues),
        horizontalArrangement = Arrangement.spacedBy(6.5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val onContentClickAction = remember(onContentClick) { { onContentClick() } }
        // weight(1f, fill = false) lets the text shrink to leave room for the 19.dp icon when the
        // row is width-capped, but does not stretch short text. Without it, a long name could push
        // the icon out of the tag.
        Text(
            text = name,
            modifier = Modifier
                .weight(1f, fill = false)
                .clickable(onClick = onContentClickAction),
            color = textColor,
            fontSize = fontSize,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        val onRemoveAction = remember(onRemoveIconClick) { { onRemoveIconClick() } }
        // The icon is fixed at 19.dp and tinted with cancelButtonColor. It is a click target
        // separate from the text.
        Icon(
            painter = painterResource(R.drawable.public_feature_feature_club_ic_forum_delete),
            contentDescription = "remove the stock tag",
            modifier = Modifier
                .size(19.dp)
                .clickable(onClick = onRemoveAction),
            tint = cancelButtonColor
        )
    }
}

/**
 * The trend and onClick callbacks take the tag's index into names, so callers map each index back
 * to their own data.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun StockTags(
    modifier: Modifier = Modifier,
    tagPaddingValues: PaddingValues = PaddingValues(8.dp),
    tagBackgroundColor: Color = LocalExtensionColorScheme.current.surfaceBackground1,
    tagCornerSize: Dp = 4.dp,
    tagSpacing: Dp = 8.dp,
    names: List<String>,
    textColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    fontSize: TextUnit = 16.sp,
    trend: (@Composable RowScope.(Int) -> Unit)? = null,
    onClick: ((Int) -> Unit)? = null
) {
    // maxWidth is the width the box receives. For example, 360.dp with the default 8.dp spacing
    // gives a cap of 360 / 2 - 8 = 172.dp. Two tags at the cap plus one 8.dp gap use 352.dp, so
    // they fit on one row.
    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        // A tag may take at most half of the available width
        val tagMaxWidth = maxWidth / 2 - tagSpacing
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(tagSpacing),
            verticalArrangement = Arrangement.spacedBy(tagSpacing)
        ) {
            // itemTrend is rebuilt on each composition and binds the current index into the
            // caller's trend. A null trend gives tags with text only.
            names.indices.forEach { index ->
                val itemTrend: (@Composable RowScope.() -> Unit)? = if (trend != null) {
                    { trend(index) }
                } else null

                // The click lambda is remembered with onClick and index as keys, so each tag keeps
                // the same lambda between recompositions. A null onClick passes null down, which
                // disables clicking in StockTag.
                val itemClick = if (onClick != null) remember(onClick, index) {
                    { onClick(index) }
                } else null
                StockTag(
                    modifier = Modifier.widthIn(max = tagMaxWidth),
                    paddingValues = tagPaddingValues,
                    backgroundColor = tagBackgroundColor,
                    cornerSize = tagCornerSize,
                    name = names[index],
                    textColor = textColor,
                    fontSize = fontSize,
                    trend = itemTrend,
                    onClick = itemClick
                )
            }
        }
    }
}

/**
 * The callbacks receive the ForumStockTag itself rather than an index.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RemovableStockTags(
    modifier: Modifier = Modifier,
    tagPaddingValues: PaddingValues = PaddingValues(8.dp),
    tagBackgroundColor: Color = LocalExtensionColorScheme.current.surfaceBackground1,
    tagCancelButtonColor: Color = LocalExtensionColorScheme.current.borderTertiary,
    tagCornerSize: Dp = 4.dp,
    tagSpacing: Dp = 8.dp,
    tags: List<ForumStockTag>,
    textColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    fontSize: TextUnit = 16.sp,
    onContentClick: (ForumStockTag) -> Unit,
    onRemoveIconClick: (ForumStockTag) -> Unit
) {
    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        // A tag may take at most half of the available width
        val tagMaxWidth = maxWidth / 2 - tagSpacing
        // Unlike StockTags, this FlowRow is given no fillMaxWidth modifier. It still wraps lines
        // within the box's width.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(tagSpacing),
            verticalArrangement = Arrangement.spacedBy(tagSpacing)
        ) {
            tags.forEach { tag ->
                val title = tag.getTextByMarket()

                RemovableStockTag(
                    modifier = Modifier.widthIn(max = tagMaxWidth),
                    paddingValues = tagPaddingValues,
                    backgroundColor = tagBackgroundColor,
                    cancelButtonColor = tagCancelButtonColor,
                    cornerSize = tagCornerSize,
                    name = title,
                    textColor = textColor,
                    fontSize = fontSize,
                    onContentClick = remember(onContentClick, tag) {
                        { onContentClick(tag) }
                    },
                    onRemoveIconClick = remember(onRemoveIconClick, tag) {
                        { onRemoveIconClick(tag) }
                    }
                )
            }
        }
    }
}

/**
 * PreviewLightDark renders each preview in both light and dark modes. The theme type comes from
 * getPublicFeatureThemeType.
 */
@PreviewLightDark
@Composable
private fun StockTagPreview() {
    PublicFeatureTheme(themeType = getPublicFeatureThemeType()) {
        StockTag(
            name = "IC設計",
            trend = { Text(text = "▲") },
            onClick = {}
        )
    }
}

@PreviewLightDark
@Composable
private fun StockTagNoTrendPreview() {
    PublicFeatureTheme(themeType = getPublicFeatureThemeType()) {
        StockTag(name = "大盤")
    }
}

@PreviewLightDark
@Composable
private fun RemovableStockTagPreview() {
    PublicFeatureTheme(themeType = getPublicFeatureThemeType()) {
        RemovableStockTag(
            name = "IC設計",
            onContentClick = {},
            onRemoveIconClick = {}
        )
    }
}

@PreviewLightDark
@Composable
private fun StockTagsPreview() {
    PublicFeatureTheme(themeType = getPublicFeatureThemeType()) {
        StockTags(
            names = listOf("IC設計", "生技", "環保"),
            trend = { index ->
                val trend = when (index) {
                    0 -> "▲"
                    1 -> "▼"
                    else -> "◆"
                }
                Text(text = trend)
            },
            onClick = {}
        )
    }
}

@PreviewLightDark
@Composable
private fun StockTagsNoTrendPreview() {
    PublicFeatureTheme(themeType = getPublicFeatureThemeType()) {
        // With no trend and no onClick, these tags show text only and cannot be clicked.
        StockTags(names = listOf("大盤", "櫃買"))
    }
}

@PreviewLightDark
@Composable
private fun RemovableStockTagsPreview() {
    PublicFeatureTheme(themeType = getPublicFeatureThemeType()) {
        RemovableStockTags(
            tags = getStockTags(),
            onContentClick = {},
            onRemoveIconClick = {}
        )
    }
}
