/*
 * Draws a circular 56 dp floating action button that shows the forum edit icon and calls onClick
 * when tapped. A preview renders it inside PublicFeatureTheme.
 */
package com.privovio.publicfeature.feature.forumv2.view.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

@Composable
internal fun ForumPostFabV2(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Fill color comes from the extension color scheme of the enclosing theme, so the button must
    // be composed under a provider of LocalExtensionColorScheme.
    val colors = LocalExtensionColorScheme.current
    // Shadow comes before clip so the elevation can draw outside the circle, while the clip comes
    // before background and clickable so the fill and the ripple stay circular; the test tag is
    // applied last to the whole button.
    Box(
        modifier = modifier
            .shadow(8.dp, CircleShape)
            .size(56.dp)
            .clip(CircleShape)
            .background(colors.buttonPrimary)
            .clickable(onClick = onClick)
            .testTagWithResourceId("forum_post_button"),
        contentAlignment = Alignment.Center
    ) {
        // The 32 dp icon sits centred in the 56 dp circle, leaving 12 dp of margin on each side.
        Image(
            painter = painterResource(id = R.drawable.public_feature_feature_forumv2_bottom_sheet_edit),
            contentDescription = null,
            modifier = Modifier.size(32.dp)
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ForumPostFabV2Preview() {
    // Preview wraps the button in the ChipK theme with a no-op click handler.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        ForumPostFabV2(onClick = {})
    }
}
