/*
 * Previews the article title composable with one short sample title string.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.article

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun ForumArticleTitleV2Preview() {
    ForumArticleTitleV2(
        title = "今天究竟在漲捨麼？"
    )
}
