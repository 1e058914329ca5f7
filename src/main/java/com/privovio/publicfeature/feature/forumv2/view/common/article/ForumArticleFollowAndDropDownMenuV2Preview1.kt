/*
 * Previews the follow and drop-down menu for a sample article from getPreviewArticleV2 called with
 * no arguments, with delete requests ignored.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.article

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.forumv2.model.article.ArticleV2

@Preview
@Composable
private fun ForumArticleFollowAndDropDownMenuV2Preview1() {
    ForumArticleFollowAndDropDownMenuV2(
        article = getPreviewArticleV2() as ArticleV2,
        onDeleteArticle = {

        }
    )
}
