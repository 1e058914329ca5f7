/*
 * Draws a flat top app bar with a fixed title, taking its background from the theme's extension
 * color scheme read from the current composition; zero elevation leaves no shadow under it.
 */
package com.privovio.publicfeature.feature.forumv2.view.articlelist

import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

@Composable
private fun ForumArticleListTopAppBar() {
    TopAppBar(
        title = {
            Text(
                text = "討論區"
            )
        },
        backgroundColor = LocalExtensionColorScheme.current.surfaceBackground1_0d7,
        elevation = 0.dp
    )
}
