/*
 * Defines a composable lambda that draws the author-and-time row with fixed sample values, so the
 * row can be shown without live data.
 */
package com.privovio.publicfeature.feature.forum.view.common.article

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forum.model.article.Author
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar

/**
 * Simple representation of ForumArticleAuthorAndCreateTime
 */
val forumArticleAuthorAndCreateTimeLambda = @Composable {
    ForumArticleAuthorAndCreateTime(
        author = Author(
            nickName = "範例用戶",
            level = 16,
            isVip = true,
        ),
        createTime = getTaiwanTime().also {
            // Moves the time returned by getTaiwanTime back one minute, so the sample post reads
            // as just created.
            it.add(Calendar.MINUTE, -1)
        }.timeInMillis,
        onAction = {}
    )
}
