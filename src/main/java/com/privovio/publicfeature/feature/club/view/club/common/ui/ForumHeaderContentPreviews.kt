/*
 * Previews of the forum header views, moved out of ForumHeaderContent.kt: written against other forms
 * of the views (other parameter sets); nothing calls them. Kept out of the build.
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

/**
 * Places two like actions next to each other with no spacer, so consecutive slots sit with no gap
 * between them.
 */
@Preview("DefaultLikeAction")
@Composable
private fun DefaultLikeActionPreview() {
    // Every preview in this file takes its theme from the publicFeatureThemeType property, passed
    // here by name and in the later previews sometimes by position.
    PublicFeatureTheme(
        themeType = publicFeatureThemeType
    ) {
        // publishTime is passed as ready text, so this preview reads no clock. All three marks are
        // passed in the order negative, positive, reference, and hasTopic and isShowMenu are both
        // true. content is null, so no body slot is supplied, and the action row is the only part
        // that differs from the next preview.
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
 * Shows the usual like and comment pair, each with an explicit tint, separated by 16dp.
 */
@Preview("ForumActionSlot")
@Composable
private fun ForumActionSlotPreview() {
    PublicFeatureTheme(
        themeType = publicFeatureThemeType
    ) {
        // The header arguments repeat those of the like-action preview exactly, so any visual
        // difference comes from the action slot. Both ForumActionSlot calls set size 24.dp and
        // take their tint and text color from the same secondary color of
        // LocalExtensionColorScheme, read at composition, so icon and label follow the current
        // theme together.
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
    // As in the two previews above, the author, publish time, topic flag and menu flag stay fixed,
    // so only the marks, body and actions change here.
    PublicFeatureTheme(
        themeType = publicFeatureThemeType
    ) {
        // The mark list swaps the negative mark for ForumMarkLike and keeps positive and
        // reference, and content is a lambda this time. The sample body mixes a first line, blank
        // lines and lines indented with eight spaces, which shows how ForumContentTextField
        // renders line breaks and leading whitespace. In the action row the comment slot uses
        // 20.dp and 16.sp, against the 24.dp icons and default text size of the previous preview.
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

/*
 * Makes http and https links in forum text bold, underlined and tappable. The regex finds each
 * link as a character range, and the builder extension uses those ranges to append plain text and
 * links to an AnnotatedString. Each link carries a string annotation under a tag. The modifier
 * maps a tap through the stored TextLayoutResult to a character offset and calls onClick only when
 * an annotation with that tag covers it. Taps do nothing while the layout state holds null.
 */
@Composable
private fun ForumTextContentPreview() {
    PublicFeatureTheme(themeType = publicFeatureThemeType) {
        // The sample text begins with four bracketed markers run together, then a word, a line
        // with two words prefixed by #, and two lines starting with a dash and a space, each ended
        // by a newline. It contains no http or https address, and onUrlClick is an empty lambda.
        ForumTextContent(text = "[CMoneyShareTag][CMoneyClubStyleEnd][CMoneyShareTag][CMoneyClubStyleApp]Some\n#LOC 測試第一 #tag2 \n- 列表第一項\n- 列表第二項\n", onUrlClick = {})
    }
}

/**
 * This preview and the information preview after it both draw on opaque black (ARGB 0xFF000000).
 * The backgroundColor is painted only because showBackground is true.
 */
@Composable
@Preview(showBackground = true, backgroundColor = 0xFF000000)
private fun ForumActionIconsPreview() {
    PublicFeatureTheme(publicFeatureThemeType) {
        // The Column is given no arrangement, so each row produced by repeat sits directly below
        // the previous one with no gap.
        Column {
            // Renders five identical rows, each of two tinted 12dp icons.
            repeat(5) {
                // Both painters come from painterResource and share one ColorFilter tinted with
                // the theme's primary color, passed once for the whole list, so the lock and share
                // drawables are drawn in that single color whatever their own fills. spacing sets
                // the 2.dp gap handed to ForumActionIcons.
                ForumActionIcons(
                    icons = listOf(
                        painterResource(id = R.drawable.ic_public_feature_lock_lock),
                        painterResource(id = R.drawable.ic_member_club_share)
                    ),
                    colorFilter = ColorFilter.tint(PublicFeatureTheme.colorScheme.primary),
                    iconSize = 12.dp,
                    spacing = 2.dp
                )
            }
        }
    }
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xFF000000)
private fun ForumInformationContentPreview() {
    // With both nullable information arguments null, this preview shows what the view draws when
    // only ChatRoomInformation.DemoChatRoomInformation is available. onUpdateForumInfo is an empty
    // lambda, so any update request from the view changes nothing.
    PublicFeatureTheme(publicFeatureThemeType) {
        // Passes null subscription and club information, demo chat room data, and updating
        // disabled.
        ForumInformationContent(
            forumSubscription = null,
            clubForumInformation = null,
            chatRoomInformation = ChatRoomInformation.DemoChatRoomInformation,
            canUpdateForum = false,
            onUpdateForumInfo = {}
        )
    }
}
