/*
 * Defines two design-time previews of ForumAnswerButtonV2, one with zero answers and one with
 * twelve, each with a no-op click handler.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.interaction

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun ForumAnswerButtonPreview() {
    ForumAnswerButtonV2(
        answerCount = 0,
        onClick = {}
    )
}

@Preview
@Composable
fun ForumAnswerButtonExpandPreview() {
    ForumAnswerButtonV2(
        answerCount = 12,
        onClick = {}
    )
}
