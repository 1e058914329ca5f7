/*
 * Previews the same menu for the sample article built by getPreviewArticleV2(true), with the
 * delete callback left as a no-op.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.article

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.forumv2.model.article.ArticleV2

@Preview
@Composable
private fun ForumArticleFollowAndDropDownMenuV2Preview2() {
    ForumArticleFollowAndDropDownMenuV2(
        article = getPreviewArticleV2(true) as ArticleV2,
        onDeleteArticle = {

        }
    )
}
