package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2

/**
 * [ForumReactionIconsWithCountV2] 的 Composable lambdas 單例物件
 *
 * 自動產生的單例類別，用於保存 Composable 函數的 lambda 實例
 * 這樣可以避免在每次重組時重新建立相同的 lambda，提高效能
 */
object ForumReactionIconsWithCountV2Lambdas {
    /**
     * 單一反應類型（LIKE）的 lambda
     *
     * 展示只有按讚反應的情況
     */
    internal val lambda1576980940: @Composable () -> Unit = {
        ForumReactionIconsWithCountV2(
            reactions = mapOf(ForumReactionTypeV2.LIKE to 32),
            reactionCount = 32,
            onClick = {}
        )
    }

    /**
     * 多種反應類型（LIKE、LAUGH、RICH）的 lambda
     *
     * 展示多種反應混合的情況
     */
    internal val lambda2074876180: @Composable () -> Unit = {
        ForumReactionIconsWithCountV2(
            reactions = mapOf(
                ForumReactionTypeV2.LIKE to 30,
                ForumReactionTypeV2.LAUGH to 15,
                ForumReactionTypeV2.RICH to 8
            ),
            reactionCount = 53,
            onClick = {}
        )
    }

    /**
     * 空資料狀態的 lambda
     *
     * 展示無反應資料時的顯示狀態
     */
    internal val lambda1704098757: @Composable () -> Unit = {
        ForumReactionIconsWithCountV2(
            reactions = emptyMap(),
            reactionCount = 0,
            onClick = {}
        )
    }

    /**
     * 所有反應類型的 lambda
     *
     * 展示六種反應類型同時出現的情況
     */
    internal val lambda434421412: @Composable () -> Unit = {
        ForumReactionIconsWithCountV2(
            reactions = mapOf(
                ForumReactionTypeV2.LIKE to 100,
                ForumReactionTypeV2.LAUGH to 80,
                ForumReactionTypeV2.RICH to 60,
                ForumReactionTypeV2.SHOCK to 40,
                ForumReactionTypeV2.SAD to 20,
                ForumReactionTypeV2.DOUBT to 10
            ),
            reactionCount = 310,
            onClick = {}
        )
    }
}
