/*
 * Draws an author's name on a single line, followed by a clickable badge only when isKol is true,
 * all kept within a 154dp-wide row. Three previews wrapped in PublicFeatureTheme show a short name
 * with the badge, a long name with the badge and a short name without it.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.author

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun ForumAuthorNameWithKolV2(
    authorName: String,
    isKol: Boolean,
    onClickKol: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The 154dp cap applies to the whole row, so a badge, when shown, takes its width from the
    // space the name could otherwise use.
    Row(
        modifier = modifier.widthIn(max = 154.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A weight with fill = false lets the name take only the width it needs but shrink before
        // the badge does, so a long name is cut to one ellipsized line while the badge stays fully
        // visible.
        Text(
            text = authorName,
            fontSize = 14.textDp,
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            letterSpacing = 0.4.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier
                .weight(weight = 1f, fill = false)
                .testTagWithResourceId("author_name_textView")
        )
        // With isKol false, neither the spacer nor the badge is composed, so onClickKol is never
        // attached and the name alone fills the row.
        if (isKol) {
            Spacer(modifier = Modifier.width(2.dp))
            // Only the badge reacts to onClickKol; tapping the name does nothing here, and the
            // badge has no content description.
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.public_feature_feature_forumv2_kol),
                contentDescription = null,
                modifier = Modifier.clickable(onClick = onClickKol)
            )
        }
    }
}

@Preview
@Composable
private fun ForumAuthorNameWithKolV2Preview() {
    PublicFeatureTheme {
        ForumAuthorNameWithKolV2(authorName = "SampleAuthor", isKol = true, onClickKol = {})
    }
}

@Preview
@Composable
private fun ForumAuthorNameWithKolV2LongNamePreview() {
    PublicFeatureTheme {
        // This name is far wider than 154dp, which exercises the ellipsis path next to the badge.
        ForumAuthorNameWithKolV2(
            authorName = "SampleAuthorSampleAuthorSampleAuthorSampleAuthorSampleAuthor",
            isKol = true,
            onClickKol = {})
    }
}

@Preview
@Composable
private fun ForumAuthorNameWithoutKolV2Preview() {
    PublicFeatureTheme {
        ForumAuthorNameWithKolV2(authorName = "SampleAuthor", isKol = false, onClickKol = {})
    }
}
