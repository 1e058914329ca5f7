/*
 * A Compose bar shown while a reply is being written. It lays out, in one dark row, a "replying"
 * label, the author's name, a dot separator and a tappable cancel label that calls onClickCancel.
 * The caller's modifier is applied first, then full width, background and padding. Two previews
 * render it inside PublicFeatureTheme with different names.
 */
package com.privovio.publicfeature.feature.forum.view.reply

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * ForumReplyCommentInformation
 * Displays information about the reply in progress,
 * such as who the message is addressed to, with an option to cancel the reply.
 *
 */

@Composable
fun ForumReplyCommentInformation(
        authorName: String,
        onClickCancel: () -> Unit,
        modifier: Modifier = Modifier
) {
    // The background comes before the padding in the chain, so the padded margin is filled with
    // the dark color as well.
    Row(modifier = modifier
            .fillMaxWidth()
            .background(color = ColorFF333333)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically) {

        Text(text = stringResource(id = R.string.public_feature_feature_forum_replying),
                color = ColorFF999999,
                fontSize = 14.textDp)

        // weight 1f with fill = false lets the name shrink and end in an ellipsis when the row
        // runs out of width, but not stretch. The dot and cancel label then sit right after the
        // name rather than being pushed to the row's end.
        Text(text = authorName,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                color = Color.White,
                fontSize = 14.textDp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.weight(weight = 1f, fill = false))

        Text(text = "．", color = ColorFF999999, fontSize = 12.textDp)

        // Only this label is clickable, so a tap anywhere else on the row does not cancel the
        // reply.
        Text(
                text = stringResource(id = R.string.public_feature_feature_forum_cancel),
                color = ColorFF999999,
                fontSize = 14.textDp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.clickable(onClick = onClickCancel)
        )
    }
}

/**
 * The cancel callback is empty, so tapping cancel in the preview has no effect.
 */
@Composable
@Preview
private fun ForumReplyCommentInformationPreview() {
    PublicFeatureTheme {
        ForumReplyCommentInformation(
                authorName = "Jane Doe",
                onClickCancel = {

                }
        )
    }
}

/**
 * Renders with a longer name to show how the weighted name Text behaves as it takes more of the
 * row's width.
 */
@Composable
@Preview
private fun ForumReplyCommentInformationWithLongNamePreview() {
    PublicFeatureTheme {
        ForumReplyCommentInformation(
                authorName = "Jane Doe Jun",
                onClickCancel = {

                }
        )
    }
}
