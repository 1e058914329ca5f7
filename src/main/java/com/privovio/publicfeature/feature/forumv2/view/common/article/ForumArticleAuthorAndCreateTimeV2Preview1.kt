/*
 * Previews the author and creation-time row for a non-admin level-16 author, with the follow
 * button shown and a follow click that does nothing.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.article

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar

@Preview
@Composable
private fun ForumArticleAuthorAndCreateTimeV2Preview1() {
    ForumArticleAuthorAndCreateTimeV2(
        author = AuthorV2(
            nickname = "籌Ｋ鐵粉",
            level = 16,
            isAdmin = false,
        ),
        createTime = getTaiwanTime().apply {
            add(Calendar.MINUTE, -1)
        }.timeInMillis,
        onClickFollow = {

        },
        showFollowBtn = true
    )
}
