/*
 * Previews ForumSingleImageV2 with an empty imageUrl and an image click handler that does nothing.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.article

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun ForumSingleImageV2Preview1() {
    ForumSingleImageV2(
        imageUrl = "",
        onClickImage = {

        }
    )
}
