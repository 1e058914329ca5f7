/*
 * Draws a tappable answer count for a forum post: an answer icon next to a localized count label,
 * both tinted with one color. The color depends on whether the post has any answers. Tapping
 * anywhere in the padded row calls onClick. Test tags on the icon and the text let UI tests find
 * them.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.interaction

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun ForumAnswerButtonV2(
    answerCount: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // clickable is applied before padding, so the 10dp padding is inside the touch target and the
    // ripple area.
    Row(
        modifier = modifier
            .clickable(
                onClick = onClick
            )
            .padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The color is read once and used for both the icon tint and the text, so they always
        // match.
        val color = getAnswerButtonColorV2(answerCount)
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.public_feature_feature_forumv2_answer),
            contentDescription = null,
            modifier = Modifier
                .testTagWithResourceId("answer_icon_view"),
            colorFilter = ColorFilter.tint(color = color)
        )
        // answerCount is the format argument of the string resource. widthIn sets only a 16dp
        // minimum width, so short counts keep a steady width and longer counts can grow.
        Text(
            text = stringResource(
                id = R.string.public_feature_feature_forumv2_answer_count,
                answerCount
            ),
            modifier = Modifier
                .widthIn(16.dp)
                .testTagWithResourceId("answer_count_textView"),
            color = color,
            fontSize = 13.textDp
        )
    }
}

/**
 * A positive count such as 10 picks textAndIconTheme2. A count of 0 or below falls back to
 * textAndIconTertiary. The function reads a composition local, so it can only be called from
 * composable code.
 */
@Composable
private fun getAnswerButtonColorV2(answerCount: Int): Color =
    if (answerCount > 0) {
        LocalExtensionColorScheme.current.textAndIconTheme2
    } else {
        LocalExtensionColorScheme.current.textAndIconTertiary
    }

/**
 * Together the two previews show both color branches: 0 answers and 10 answers.
 */
@Preview
@Composable
private fun ForumAnswerButtonV2DefaultPreview() {
    PublicFeatureTheme {
        ForumAnswerButtonV2(
            answerCount = 0,
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun ForumAnswerButtonV2WithAnswersPreview() {
    PublicFeatureTheme {
        ForumAnswerButtonV2(
            answerCount = 10,
            onClick = {}
        )
    }
}
