/*
 * Shows an author's level as small grey text such as "Lv.3" inside a thin outlined pill-shaped
 * box.
 */
package com.privovio.publicfeature.feature.forum.view.common.author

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
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5A5A5A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC2C2C2
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 作者等級
 *
 * @param level 等級
 */
@Composable
fun ForumAuthorLevel(
    level: Int,
    modifier: Modifier = Modifier
) {
    // Border comes before padding, so the outline wraps the padded area. The 80dp corner radius is
    // larger than half of this short box's height, so the ends come out fully rounded.
    Box(
        modifier = modifier
            .border(1.dp, ColorFF5A5A5A, RoundedCornerShape(80.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        contentAlignment = Alignment.Center
    ) {
        // The level is printed as given with no range check. For example, 12 shows "Lv.12" and -1
        // shows "Lv.-1".
        Text(
            text = "Lv.$level",
            modifier = Modifier.testTagWithResourceId("author_level_textView"),
            color = ColorFFC2C2C2,
            fontSize = 10.textDp
        )
    }
}

/**
 * Preview of the badge at level 1 inside the app theme.
 */
@Preview
@Composable
private fun ForumAuthorLevelPreview() {
    PublicFeatureTheme {
        ForumAuthorLevel(
            level = 1
        )
    }
}
