/*
 * Draws an author's level as a small pill-shaped badge. A 1dp rounded border in the theme's
 * tertiary border color surrounds a centered label, which a string resource builds with the level
 * as its format argument. A preview shows the badge for level 12 inside the theme.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.author

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 作者等級
 */
@Composable
fun ForumAuthorLevelV2(level: Int, modifier: Modifier = Modifier) {
    // Colors come from a composition local, so the border and text follow whatever extension
    // scheme the enclosing theme provides.
    val colorScheme = LocalExtensionColorScheme.current
    // The border is applied before the padding, so the outline encloses the padded area, keeping
    // the label 8dp from the sides and 4dp from the top and bottom. With a 12sp line plus 8dp of
    // vertical padding, the 80dp radius exceeds half the height, so the shape clamps into a full
    // pill.
    Box(
        modifier = modifier
            .border(
                width = 1.dp,
                color = colorScheme.borderTertiary,
                shape = RoundedCornerShape(80.dp)
            )
            .padding(horizontal = 8.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        // The level goes in as the resource's format argument, so the wording and the number's
        // position come from the string resources. FontWeight(500) is medium weight.
        Text(
            text = stringResource(
                id = R.string.public_feature_feature_forumv2_author_level,
                level
            ),
            modifier = Modifier
                .testTagWithResourceId("author_level_textView"),
            style = TextStyle(
                fontSize = 10.textDp,
                lineHeight = 12.sp,
                fontWeight = FontWeight(500),
                color = LocalExtensionColorScheme.current.textAndIconSecondary,
            )
        )
    }
}

@PublicFeatureDevicePreview
@Composable
private fun ForumAuthorLevelV2Preview() {
    PublicFeatureTheme {
        ForumAuthorLevelV2(level = 12)
    }
}
