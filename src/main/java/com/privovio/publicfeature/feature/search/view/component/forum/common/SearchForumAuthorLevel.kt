/*
 * Draws an author's level as a small outlined badge showing the text "Lv." followed by the number,
 * for example level 5 gives "Lv.5". The Box draws the border and sets the inner spacing, and the
 * Text inside uses fixed colours and size. The level is inserted as given, so zero or negative
 * values show up unchanged.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.common

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5A5A5A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC2C2C2
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 單純的顯示作者等級
 * @param level 等級
 * @param modifier Modifier
 */
@Composable
fun SearchForumAuthorLevel(
    level: Int,
    modifier: Modifier = Modifier
) {
    // The order of modifiers matters. The border is applied before the padding, so it wraps the
    // outer edge and the text sits 6.dp in from the sides and 2.dp in from the top and bottom.
    // Swapping the two would make the border hug the text. The 80.dp corner radius is far larger
    // than the badge height, so the ends are fully rounded.
    Box(
        modifier = modifier
            .border(
                width = 1.dp,
                color = ColorFF5A5A5A,
                shape = RoundedCornerShape(80.dp)
            )
            .padding(
                horizontal = 6.dp,
                vertical = 2.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        // The 1.2.em line height is relative to the 10.textDp font size.
        Text(
            text = "Lv.$level",
            color = ColorFFC2C2C2,
            fontSize = 10.textDp,
            lineHeight = 1.2.em
        )
    }
}

@Preview
@Composable
private fun SearchForumAuthorLevelPreview() {
    PublicFeatureTheme {
        SearchForumAuthorLevel(level = 5)
    }
}
