/*
 * Previews the same author row for an admin author, leaving showFollowBtn at the composable's
 * default and the follow click a no-op.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.article

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar

@Preview
@Composable
private fun ForumArticleAuthorAndCreateTimeV2Preview2() {
    ForumArticleAuthorAndCreateTimeV2(
        author = AuthorV2(
            nickname = "和小弟",
            level = 16,
            isAdmin = true,
        ),
        createTime = getTaiwanTime().apply {
            add(Calendar.MINUTE, -1)
        }.timeInMillis,
        onClickFollow = {

        }
    )
}
