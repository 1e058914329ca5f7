/*
 * Two fixed compositions of ForumArticleAuthorAndCreateTimeV2, each held as a Compose lambda built
 * once under its own key with tracking off. Each block builds an AuthorV2 with sticker 16, takes a
 * creation time one minute before taiwanTime, and passes an avatar handler that does nothing, so a
 * tap has no effect.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.article

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar

internal object `ComposableSingletons$ForumArticleAuthorAndCreateTimeV2Kt` {

    internal val `lambda$1233838539`: @Composable () -> Unit = composableLambdaInstance(
        key = 1233838539,
        tracked = false,
        block = @Composable {
            val author = AuthorV2(
                nickname = "和小弟",
                avatarSticker = 16,
                isInvestIdeaWriter = true
            )
            // Shifts the calendar back one minute and reads its epoch milliseconds. If taiwanTime
            // reads 10:05, the author row receives the millis for 10:04.
            val createAt = taiwanTime.run {
                add(Calendar.MINUTE, -1)
                this.timeInMillis
            }
            ForumArticleAuthorAndCreateTimeV2(
                author = author,
                createAt = createAt,
                onClickAvatar = {

                }
            )
        }
    ) as @Composable () -> Unit

    /**
     * Differs from the first block by an author with isInvestIdeaWriter false and an explicit
     * isFollowing of true. The first block omits isFollowing, so that parameter must have a
     * default.
     */
    internal val `lambda$-1573176696`: @Composable () -> Unit = composableLambdaInstance(
        key = -1573176696,
        tracked = false,
        block = @Composable {
            val author = AuthorV2(
                nickname = "籌Ｋ鐵粉",
                avatarSticker = 16,
                isInvestIdeaWriter = false
            )
            val createAt = taiwanTime.run {
                add(Calendar.MINUTE, -1)
                this.timeInMillis
            }
            val isFollowing = true
            ForumArticleAuthorAndCreateTimeV2(
                author = author,
                createAt = createAt,
                onClickAvatar = {

                },
                isFollowing = isFollowing
            )
        }
    ) as @Composable () -> Unit
}
