/*
 * Shows a forum author's name on a single line, followed by a small tappable badge when isKol is
 * true. The three previews cover a short name with the badge, a long name with the badge, and a
 * long name without it.
 */
package com.privovio.publicfeature.feature.forum.view.common.author

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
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
import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.ColorFFBDBDBD
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
internal fun ForumAuthorNameWithKol(
    authorName: String,
    isKol: Boolean,
    onClickKol: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.widthIn(max = 154.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = authorName,
            modifier = Modifier
                .weight(1f, false)
                .testTagWithResourceId("author_name_textView"),
            fontSize = 14.sp,
            color = ColorFFBDBDBD,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // The 2dp gap and the badge are only added for KOL authors. Without them, the name can use
        // the full 154dp.
        if (isKol) {
            Spacer(modifier = Modifier.width(2.dp))
            // A null contentDescription makes accessibility services skip the image. Only the
            // badge is clickable, not the name.
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.public_feature_feature_forum_kol),
                contentDescription = null,
                modifier = Modifier.clickable(onClick = onClickKol)
            )
        }
    }
}

@Preview()
@Composable
private fun ForumAuthorNameWithKolPreview() {
    PublicFeatureTheme {
        ForumAuthorNameWithKol(
            authorName = "阿虎",
            isKol = true,
            onClickKol = {}
        )
    }
}

@Preview()
@Composable
private fun ForumAuthorNameWithKolLongNamePreview() {
    PublicFeatureTheme {
        // This preview checks that a name far wider than 154dp is truncated while the badge stays
        // visible.
        ForumAuthorNameWithKol(
            authorName = "阿虎～你人生以前什麼時候開過花？完全沒開過花吧。你的人生到現在完全就是個小我一屆的後進，從來就沒您老人家開過花，您先別急先別急你先別急～",
            isKol = true,
            onClickKol = {}
        )
    }
}

@Preview()
@Composable
private fun ForumAuthorNameWithoutKolPreview() {
    PublicFeatureTheme {
        ForumAuthorNameWithKol(
            authorName = "阿虎～你人生以前什麼時候開過花？完全沒開過花吧。",
            isKol = false,
            onClickKol = {}
        )
    }
}
