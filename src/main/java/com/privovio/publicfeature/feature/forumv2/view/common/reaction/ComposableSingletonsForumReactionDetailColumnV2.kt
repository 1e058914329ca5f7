/*
 * Builds preview data for the reaction detail column. Every reaction type except NONE gets two
 * reactions from different authors, and the list goes to ForumReactionDetailColumnV2 with a close
 * callback that does nothing.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionV2

/**
 * `ForumReactionDetailColumnV2` preview 所用的 composable lambda。
 */
public object ComposableSingletonsForumReactionDetailColumnV2 {
    /**
     * 呈現完整 Column 的 preview；`NONE` 以外的反應類型，每種各有兩位不同作者。
     */
    internal val lambda1 = @Composable {
        // The list is grouped by type in declaration order, two entries per type. The first author
        // id is the type's ordinal and the second adds 10, so ordinal 3 gives ids 3 and 13.
        val reactions = ForumReactionTypeV2.entries
            .filter { it != ForumReactionTypeV2.NONE }
            .flatMap { type ->
                listOf(
                    ForumReactionV2(
                        user = AuthorV2(
                            userId = type.ordinal.toLong(),
                            label = "回覆者${type.name}"
                        ),
                        type = type
                    ),
                    ForumReactionV2(
                        user = AuthorV2(
                            userId = type.ordinal.toLong() + 10,
                            label = "使用者${type.name}"
                        ),
                        type = type
                    )
                )
            }
        // The empty onClose means closing has no effect in the preview.
        ForumReactionDetailColumnV2(
            reactions = reactions,
            onClose = {}
        )
    }
}
