/*
 * Keeps two fixed composable lambdas that render ForumReactionCellV2 from a hand-built
 * ForumReactionV2, so the cell can be drawn without loaded data.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionV2

@Suppress("TestFunctionName", "ObjectPropertyName")
@Immutable
object `ComposableSingletons$ForumReactionCellV2Kt` {

    /**
     * Leaves out clickAuthorId, so the cell uses that parameter's default; createdTime is left
     * empty.
     */
    internal val `lambda$-1548597450` =
        @Composable {
            ForumReactionCellV2(
                data = ForumReactionV2(
                    authorV2 = AuthorV2(
                        id = 1,
                        name = "回覆者1",
                        createdTime = ""
                    ),
                    reactionTypeV2 = ForumReactionTypeV2.LIKE
                )
            )
        }

    /**
     * Passes clickAuthorId equal to the author id 1, covering the case where the two ids match,
     * unlike the lambda above.
     */
    internal val `lambda$1061329087` =
        @Composable {
            ForumReactionCellV2(
                data = ForumReactionV2(
                    authorV2 = AuthorV2(
                        id = 1,
                        name = "文章作者名稱",
                        createdTime = ""
                    ),
                    reactionTypeV2 = ForumReactionTypeV2.LAUGH
                ),
                clickAuthorId = 1
            )
        }
}
