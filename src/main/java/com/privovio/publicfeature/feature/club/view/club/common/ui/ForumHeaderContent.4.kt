/*
 * Builds the action items shown under a forum post header. ForumActionSlot draws one icon, plain
 * or tinted, followed by a text label. DefaultLikeAction fixes that slot to the like icon and uses
 * one color for both the icon and the label. The previews pass these slots to ForumHeaderContent's
 * action lambda, along with a sample author, time, marks and optional body text, and separate
 * neighbouring slots with 16dp spacers. getForumSpecialColumnTagPlaceHolder gives a fixed size for
 * a tag placed inline within text.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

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
 * Places two like actions next to each other with no spacer, so consecutive slots sit with no gap
 * between them.
 */
@Preview("DefaultLikeAction")
@Composable
private fun DefaultLikeActionPreview() {
    PublicFeatureTheme(
        themeType = publicFeatureThemeType
    ) {
        ForumHeaderContent(
            authorName = "Author",
            publishTime = "昨天下午 07:30",
            hasTopic = true,
            hasMarks = listOf(
                ForumMark.ForumMarkNegative,
                ForumMark.ForumMarkPositive,
                ForumMark.ForumMarkReference
            ),
            isShowMenu = true,
            content = null,
            action = {
                DefaultLikeAction()
                DefaultLikeAction()
            }
        )
    }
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
 * Shows the usual like and comment pair, each with an explicit tint, separated by 16dp.
 */
@Preview("ForumActionSlot")
@Composable
private fun ForumActionSlotPreview() {
    PublicFeatureTheme(
        themeType = publicFeatureThemeType
    ) {
        ForumHeaderContent(
            authorName = "Author",
            publishTime = "昨天下午 07:30",
            hasTopic = true,
            hasMarks = listOf(
                ForumMark.ForumMarkNegative,
                ForumMark.ForumMarkPositive,
                ForumMark.ForumMarkReference
            ),
            isShowMenu = true,
            content = null,
            action = {
                ForumActionSlot(
                    painter = painterResource(R.drawable.public_feature_feature_club_ic_forum_action_like),
                    size = 24.dp,
                    colorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconSecondary),
                    action = "讚",
                    textColor = LocalExtensionColorScheme.current.textAndIconSecondary
                )
                Spacer(modifier = Modifier.width(16.dp))
                ForumActionSlot(
                    painter = painterResource(R.drawable.public_feature_feature_club_ic_forum_action_message),
                    size = 24.dp,
                    colorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconSecondary),
                    action = "留言",
                    textColor = LocalExtensionColorScheme.current.textAndIconSecondary
                )
            }
        )
    }
}

/**
 * Passes a non-null multi-line body. The comment slot has no colorFilter, so its icon keeps the
 * drawable's own colors while its label uses the secondary color. Its label text comes from
 * ForumActionType.Comment.
 */
@Preview("ForumFooterContent")
@Composable
private fun ForumFooterContentPreview() {
    PublicFeatureTheme(
        themeType = publicFeatureThemeType
    ) {
        ForumHeaderContent(
            authorName = "Author",
            publishTime = "昨天下午 07:30",
            hasTopic = true,
            hasMarks = listOf(
                ForumMark.ForumMarkLike,
                ForumMark.ForumMarkPositive,
                ForumMark.ForumMarkReference
            ),
            isShowMenu = true,
            content = {
                ForumContentTextField(
                    text = "我是甚麼？\n" +
                            "\n" +
                            "        我像楔形空氣，\n" +
                            "        浮在一顆青色的星球上。\n" +
                            "        我是一些躺平的影子，\n" +
                            "        酒吧裡閃爍的微光。\n" +
                            "        我是燈籠樹下皺褶的描述，\n" +
                            "        寫過一首詩。\n" +
                            "\n" +
                            "我就是一連串「救命解毒劑」的笑話。"
                )
            },
            action = {
                DefaultLikeAction()
                Spacer(modifier = Modifier.width(16.dp))
                ForumActionSlot(
                    painter = painterResource(R.drawable.public_feature_feature_club_ic_forum_action_message),
                    size = 20.dp,
                    action = ForumActionType.Comment.type().actionText,
                    textSize = 16.sp,
                    textColor = LocalExtensionColorScheme.current.textAndIconSecondary
                )
            }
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
        verticalAlign = PlaceholderVerticalAlign.TextBottom
    )
}
