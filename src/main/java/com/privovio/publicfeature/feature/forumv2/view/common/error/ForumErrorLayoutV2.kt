/*
 * Draws a full-size error message that retries when tapped. The caller supplies the text and the
 * retry action, and the modifier it passes is applied before the layout's own size, click and
 * padding settings.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.error

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * The forum's load-failure page: the message centred in the space it is given; a tap anywhere on
 * it retries.
 */
@Composable
fun ForumErrorLayoutV2(
    message: String,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable comes before padding, so the 24dp inset is still part of the tap target, and a tap
    // on the empty area around the message also retries.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clickable(onClick = onRetry)
            .padding(24.dp)
            .testTagWithResourceId("forum_error_layout"),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = message,
            color = LocalExtensionColorScheme.current.textAndIconSecondary,
            fontSize = 16.textDp,
            textAlign = TextAlign.Center,
        )
    }
}
