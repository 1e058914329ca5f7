/*
 * Shows a millisecond timestamp as text built by formatElapsedTimeString, styled with the theme's
 * tertiary text color at a fixed size and spacing, plus a preview that passes in the current time.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.formatElapsedTimeString
import java.util.Date

@Composable
fun ForumTimeTextV2(
    timeInMillis: Long,
    modifier: Modifier = Modifier
) {
    // The test tag is added onto the caller's modifier rather than replacing it, so the caller's
    // own modifiers stay in effect and UI tests can still find the text by this id.
    Text(
        modifier = modifier.testTagWithResourceId("article_created_time_textView"),
        text = formatElapsedTimeString(timeInMillis),
        color = LocalExtensionColorScheme.current.textAndIconTertiary,
        fontSize = 14.textDp,
        letterSpacing = 0.4.sp
    )
}

@Preview(showBackground = true)
@Composable
private fun ForumTimeTextV2Preview() {
    PublicFeatureTheme {
        // Date().time gives the current time in milliseconds.
        val time = Date().time
        ForumTimeTextV2(timeInMillis = time)
    }
}
