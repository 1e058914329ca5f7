/*
 * Maps each reaction type to the icon, label and colour the forum reaction UI shows, and ranks the
 * reactions worth showing in a summary. The painter and colour lookups are composables because
 * they read resources and the theme colour scheme from composition. The text lookup is a plain
 * function and can be called anywhere. NONE stands for no reaction chosen: it has its own icon,
 * uses the default colour, shares LIKE's label and is left out of the ranking.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 工具函數：獲取反應表情的繪製資源
 */
@Composable
fun forumReactionPainterV2(
    reactionType: ForumReactionTypeV2
): Painter {
    // The when has no else, so adding a ForumReactionTypeV2 value fails compilation until it gets
    // a drawable here; NONE uses a different drawable from LIKE.
    return when (reactionType) {
        ForumReactionTypeV2.NONE -> painterResource(id = R.drawable.public_feature_feature_forumv2_like_v2)
        ForumReactionTypeV2.LIKE -> painterResource(id = R.drawable.public_feature_feature_forumv2_reaction_like)
        ForumReactionTypeV2.LAUGH -> painterResource(id = R.drawable.public_feature_feature_forumv2_reaction_laugh)
        ForumReactionTypeV2.RICH -> painterResource(id = R.drawable.public_feature_feature_forumv2_reaction_rich)
        ForumReactionTypeV2.SHOCK -> painterResource(id = R.drawable.public_feature_feature_forumv2_reaction_shock)
        ForumReactionTypeV2.SAD -> painterResource(id = R.drawable.public_feature_feature_forumv2_reaction_sad)
        ForumReactionTypeV2.DOUBT -> painterResource(id = R.drawable.public_feature_feature_forumv2_reaction_doubt)
    }
}

/**
 * 獲取反應類型的顯示文字
 */
fun getReactionTextV2(reactionType: ForumReactionTypeV2): String {
    return when (reactionType) {
        // NONE and LIKE return the same text, so the label is the same before and after the user
        // picks like.
        ForumReactionTypeV2.NONE, ForumReactionTypeV2.LIKE -> "讚"
        ForumReactionTypeV2.LAUGH -> "哈哈"
        ForumReactionTypeV2.RICH -> "賺"
        ForumReactionTypeV2.SHOCK -> "哇"
        ForumReactionTypeV2.SAD -> "嗚嗚"
        ForumReactionTypeV2.DOUBT -> "真的嗎"
    }
}

/**
 * 獲取反應類型的顏色
 */
@Composable
fun getReactionColorV2(
    reactionType: ForumReactionTypeV2,
    defaultColor: Color = LocalExtensionColorScheme.current.textAndIconTertiary,
): Color {
    // This local shadows the top-level CompositionLocal name and holds the current scheme; only
    // NONE uses the caller's defaultColor.
    val LocalExtensionColorScheme = LocalExtensionColorScheme.current
    return when (reactionType) {
        ForumReactionTypeV2.NONE -> defaultColor
        ForumReactionTypeV2.LIKE -> LocalExtensionColorScheme.textAndIconRise
        ForumReactionTypeV2.LAUGH -> LocalExtensionColorScheme.complementaryPocketSecuritiesSecondary
        ForumReactionTypeV2.RICH -> LocalExtensionColorScheme.complementaryPocketSecuritiesSecondary
        ForumReactionTypeV2.SHOCK -> LocalExtensionColorScheme.textAndIconBadge
        ForumReactionTypeV2.SAD -> LocalExtensionColorScheme.textAndIconBadge
        ForumReactionTypeV2.DOUBT -> LocalExtensionColorScheme.complementaryPocketSecuritiesSecondary
    }
}

/**
 * 取得數量最多的反應類型
 *
 * @param reactions 反應統計數據
 * @param maxCount 最大數量，預設為3
 * @return 按數量降序排列的反應類型，最多 maxCount 種
 */
fun getTopReactionTypesV2(
    reactions: Map<ForumReactionTypeV2, Int>,
    maxCount: Int = 3
): List<ForumReactionTypeV2> {
    // Example with maxCount 3: {NONE=5, LAUGH=7, RICH=4, LIKE=2, SAD=0} drops NONE and SAD, sorts
    // to LAUGH, RICH, LIKE and returns those three. An empty map or all-zero counts gives an empty
    // list. The sort is stable, so ties keep map order. A negative maxCount makes take throw
    // IllegalArgumentException.
    return reactions
        .filter { it.key != ForumReactionTypeV2.NONE && it.value > 0 }
        .entries
        .sortedByDescending { it.value }
        .take(maxCount)
        .map { it.key }
}
