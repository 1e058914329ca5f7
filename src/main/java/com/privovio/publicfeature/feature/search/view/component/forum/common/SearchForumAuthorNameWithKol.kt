/*
 * Draws a forum author's name on a single line at 14sp in ColorFFBDBDBD, followed by a badge icon
 * when isKol is true. The row is capped at 154dp, and when space runs short the name is what
 * shrinks, ending in an ellipsis so the badge stays whole. The previews show three cases: a short
 * name with the badge, a long name with the badge, and a name without it.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.common

import androidx.compose.foundation.Image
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
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.search.R
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFFBDBDBD

@Composable
fun SearchForumAuthorNameWithKol(
    authorName: String,
    isKol: Boolean,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.widthIn(max = 154.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.weight(1f, false),
            text = authorName,
            color = ColorFFBDBDBD,
            fontSize = 14.sp,
            lineHeight = 1.2.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        if (isKol) {
            // The gap is added only together with the icon, so a name without the badge has no
            // trailing space.
            Spacer(modifier = Modifier.width(2.dp))
            Image(
                imageVector = ImageVector.vectorResource(
                    id = R.drawable.public_feature_feature_search_forum_kol
                ),
                contentDescription = null
            )
        }
    }
}

@Preview
@Composable
private fun SearchForumAuthorNameWithKolPreview() {
    PublicFeatureTheme {
        SearchForumAuthorNameWithKol(
            modifier = Modifier,
            authorName = "匿名使用者_732523",
            isKol = true,
        )
    }
}

@Preview
@Composable
private fun SearchForumAuthorNameWithKolLongNamePreview() {
    PublicFeatureTheme {
        // This name is long enough to show the ellipsis taking effect next to the badge.
        SearchForumAuthorNameWithKol(
            modifier = Modifier,
            authorName = "馬鈴薯與木瓜與粉紅色的貓",
            isKol = true,
        )
    }
}

@Preview
@Composable
private fun SearchForumAuthorNameWithoutKolPreview() {
    PublicFeatureTheme {
        SearchForumAuthorNameWithKol(
            modifier = Modifier,
            authorName = "匿名使用者_732523",
            isKol = false,
        )
    }
}
