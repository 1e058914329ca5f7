/*
 * Renders a tappable reaction summary row for a forum post: an optional author badge with a dot
 * separator, a stack of reaction icons, and a compact-formatted total. The public composable reads
 * the extension color scheme once. It passes the same surface color as the border to both the
 * author badge and the icon stack. The private badge composable places a small ringed reaction
 * icon over the author avatar's lower-right corner. The preview functions at the end cover the
 * single, multiple, empty, all-types and author-reaction cases.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2
import com.privovio.publicfeature.feature.forumv2.view.common.author.ForumAuthorAvatarV2
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.extension.toCompactFormat

/**
 * 互動統計列 Composable：顯示貼文反應 icon stack 與互動總數，可選擇性顯示作者反應資訊。
 *
 * ## 佈局規則
 * - 當 [articleAuthorReaction] 不為 [ForumReactionTypeV2.NONE] 時，作者反應會顯示為 Avatar + 反應疊圖，
 *   並以「·」分隔符號與後續內容區隔。
 * - [reactions] 為各反應類型對應的互動數量 Map，交由 icon stack 顯示。
 * - [reactionCount] > 0 時顯示數量，並轉換為精簡格式。
 * - 當 [reactionCount] <= 0 且 [reactions] 為空時，整列不顯示。
 *
 * @param modifier Modifier。
 * @param articleAuthorAvatarUrl 作者頭像。
 * @param reactionCount 互動總數。
 * @param onClick 點擊後觸發的 callback。
 * @param reactions 反應 icon 與互動數 Map，例如 `mapOf(LIKE to 5, LOVE to 2)`。
 * @param articleAuthorReaction 文章作者自己的反應，非 [ForumReactionTypeV2.NONE] 時在列首顯示。
 */
@Composable
fun ForumReactionIconsWithCountV2(
    reactions: Map<ForumReactionTypeV2, Int>,
    reactionCount: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    articleAuthorAvatarUrl: String = "",
    articleAuthorReaction: ForumReactionTypeV2 = ForumReactionTypeV2.NONE
) {
    // Returning before any layout emits nothing, not even the click target. If only one condition
    // fails the row still renders: count 0 with a non-empty map shows icons with no number, and
    // count 5 with an empty map still calls the icon stack with the empty map and shows "5".
    if (reactionCount <= 0 && reactions.isEmpty()) return

    // Read once so the badge, separator, icon stack and count all take their colors from the same
    // scheme instance.
    val extColor = LocalExtensionColorScheme.current
    // The whole row is a single click target. The interaction source is remembered so it survives
    // recomposition, and the ripple or highlight comes from the ambient LocalIndication.
    Row(
        modifier = modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = LocalIndication.current,
                onClick = onClick
            )
            .testTagWithResourceId("reaction_icons_with_count_view"),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 作者反應（有才顯示）
        if (articleAuthorReaction != ForumReactionTypeV2.NONE) {
            // The border color matches the icon stack's border, so both overlays cut into the same
            // surface color.
            ForumAuthorReactionBadgeV2(
                avatarUrl = articleAuthorAvatarUrl,
                reactionType = articleAuthorReaction,
                borderColor = extColor.surfaceBackground1
            )
            // 分隔符號
            Text(
                text = "·",
                fontSize = 16.textDp,
                color = extColor.textAndIconTertiary,
                fontWeight = FontWeight.Bold
            )
        }
        // 反應 icon stack
        ForumReactionIconsV2(
            reactions = reactions,
            maxCount = 3,
            iconSize = 24.dp,
            borderColor = extColor.surfaceBackground1
        )
        // 數字
        if (reactionCount > 0) {
            // The 16dp minimum width keeps a one-digit count from making the row narrower than
            // that. The total is shown through toCompactFormat rather than as the raw integer.
            Text(
                modifier = Modifier
                    .widthIn(min = 16.dp)
                    .testTagWithResourceId("reaction_count_textView"),
                text = reactionCount.toCompactFormat(),
                color = extColor.textAndIconTertiary,
                fontSize = 16.textDp
            )
        }
    }
}

/**
 * 作者反應徽章：在頭像右下角疊一顆反應 icon。
 */
@Composable
private fun ForumAuthorReactionBadgeV2(
    avatarUrl: String,
    reactionType: ForumReactionTypeV2,
    borderColor: Color,
    modifier: Modifier = Modifier
) {
    // This width is applied as inner padding on the badge, and the padding leaves a ring of
    // borderColor around the icon.
    val borderWidth = 1.5.dp
    val iconSize = 12.dp
    // 12 + 1.5 × 2 = 15dp, so after padding the icon keeps its full 12dp inside a 1.5dp ring.
    val badgeSize = iconSize + borderWidth * 2
    // The 24dp avatar sits at TopStart and the 15dp badge at BottomEnd. The badge spans x 13–28
    // and y 12–27, so it overlaps the avatar's lower-right corner by 11dp horizontally and 12dp
    // vertically.
    Box(modifier = modifier.size(28.dp, 27.dp)) {
        ForumAuthorAvatarV2(
            avatarUrl,
            Modifier
                .size(24.dp)
                .align(Alignment.TopStart),
            100
        )
        // 圓形徽章，底色與父層對齊，營造「反應遮住頭像」的疊圖感
        Image(
            painter = forumReactionPainterV2(reactionType),
            contentDescription = null,
            modifier = Modifier
                .size(badgeSize)
                .align(Alignment.BottomEnd)
                .clip(CircleShape)
                .background(color = borderColor, shape = CircleShape)
                .padding(borderWidth) // 內距形成邊框效果
                .clip(CircleShape)
        )
    }
}

@Preview(name = "單一反應")
@Composable
private fun ForumReactionIconsWithCountV2SinglePreview() {
    PublicFeatureTheme {
        // The count equals the single map value, so one icon and "5" are shown.
        ForumReactionIconsWithCountV2(
            articleAuthorAvatarUrl = "",
            reactionCount = 5,
            onClick = {},
            reactions = mapOf(ForumReactionTypeV2.LIKE to 5)

        )
    }
}

@Preview(name = "多種反應")
@Composable
private fun ForumReactionIconsWithCountV2MultiplePreview() {
    PublicFeatureTheme {
        // Three types with 10 each add up to the total of 30.
        ForumReactionIconsWithCountV2(
            articleAuthorAvatarUrl = "",
            reactionCount = 30,
            onClick = {},
            reactions = mapOf(
                ForumReactionTypeV2.LIKE to 10,
                ForumReactionTypeV2.LAUGH to 10,
                ForumReactionTypeV2.SHOCK to 10
            )

        )
    }
}

/**
 * Count 0 and an empty map hit the early return, so this preview draws nothing.
 */
@Preview(name = "空反應不顯示")
@Composable
private fun ForumReactionIconsWithCountV2EmptyPreview() {
    PublicFeatureTheme {
        ForumReactionIconsWithCountV2(
            articleAuthorAvatarUrl = "",
            reactionCount = 0,
            onClick = {},
            reactions = emptyMap()
        )
    }
}

@Preview(name = "全部反應類型")
@Composable
private fun ForumReactionIconsWithCountV2AllTypesPreview() {
    PublicFeatureTheme {
        // Six types are supplied while maxCount is 3, which shows how the stack handles more
        // entries than its limit. The values add up to 52.
        ForumReactionIconsWithCountV2(
            articleAuthorAvatarUrl = "",
            reactionCount = 52,
            onClick = {},
            reactions = mapOf(
                ForumReactionTypeV2.LIKE to 15,
                ForumReactionTypeV2.LAUGH to 12,
                ForumReactionTypeV2.DOUBT to 3,
                ForumReactionTypeV2.RICH to 10,
                ForumReactionTypeV2.SHOCK to 8,
                ForumReactionTypeV2.SAD to 4
            )
        )
    }
}

@Preview(name = "含作者反應")
@Composable
private fun ForumReactionIconsWithCountV2WithAuthorPreview() {
    PublicFeatureTheme {
        // The author reaction LAUGH differs from the only reaction in the map, LIKE. This shows
        // that the badge comes from articleAuthorReaction and not from the map.
        ForumReactionIconsWithCountV2(
            articleAuthorAvatarUrl = "",
            reactionCount = 12,
            onClick = {},
            reactions = mapOf(ForumReactionTypeV2.LIKE to 12),
            articleAuthorReaction = ForumReactionTypeV2.LAUGH
        )
    }
}
