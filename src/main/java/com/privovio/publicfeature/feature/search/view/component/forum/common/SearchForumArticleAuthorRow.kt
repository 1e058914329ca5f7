/*
 * Builds the author header of a forum search result in Compose from a SearchForumAuthor and a
 * creation time. The avatar, name with KOL marker, time text and level each come from shared
 * SearchForum composables. The author's level decides whether a second row appears below the
 * header. Two previews wrap the row in PublicFeatureTheme, one with isKol false and one with isKol
 * true.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.search.R
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumAuthor
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 社團文章作者列
 *
 * 排版：
 * ```
 * Column(spacedBy(4dp))
 * ├── Row(spacedBy(8dp))
 * │   ├── 頭貼 (36dp 圓形)
 * │   └── Column
 * │       ├── 暱稱 + KOL
 * │       └── 時間
 * └── 等級 (level > 0 時顯示)
 * ```
 */
@Composable
fun SearchForumArticleAuthorRow(
    author: SearchForumAuthor,
    createTime: Long,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        modifier = modifier
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The size is set before the clip, so the circle is cut from the 36dp bounds.
            SearchForumImage(
                imageUrl = author.avatarUrl,
                placeholderId = R.drawable.public_feature_feature_search_forum_author_avatar_placeholder,
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape)
            )
            // SpaceBetween only separates the name and the time if this column gets more height
            // than its two children need.
            Column(
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                SearchForumAuthorNameWithKol(authorName = author.name, isKol = author.isKol)
                // createTime is taken as epoch milliseconds, matching System.currentTimeMillis()
                // in the previews.
                SearchForumTimeText(timeInMillis = createTime)
            }
        }
        // A level of zero or below hides the level row. Because spacedBy only puts gaps between
        // children that are present, the 4dp gap also disappears.
        if (author.level > 0) {
            SearchForumAuthorLevel(author.level)
        }
    }
}

// ── Preview ──

@Preview
@Composable
private fun SearchForumArticleAuthorRowPreview() {
    PublicFeatureTheme {
        SearchForumArticleAuthorRow(
            author = SearchForumAuthor(
                name = "測試店家",
                avatarUrl = "",
                isKol = false
            ),
            createTime = System.currentTimeMillis()
        )
    }
}

/**
 * Level is not passed here, so the SearchForumAuthor default decides whether the level row shows.
 */
@Preview
@Composable
private fun SearchForumArticleAuthorRowWithKolPreview() {
    PublicFeatureTheme {
        SearchForumArticleAuthorRow(
            author = SearchForumAuthor(
                name = "測試投顧老師",
                avatarUrl = "",
                isKol = true
            ),
            createTime = System.currentTimeMillis()
        )
    }
}
