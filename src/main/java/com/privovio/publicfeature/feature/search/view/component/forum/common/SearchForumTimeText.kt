/*
 * Renders a timestamp as a short line of grey 12sp text: the millisecond value goes to
 * formatElapsedTimeString, and the returned string is drawn with the caller's modifier. The
 * preview passes in a time a few seconds in the past.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.common

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.ui.foundation.theme.ColorFF757575
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.formatElapsedTimeString

import java.util.Date

@Composable
fun SearchForumTimeText(
    timeInMillis: Long,
    modifier: Modifier = Modifier,
) {
    Text(
        text = formatElapsedTimeString(timeInMillis),
        modifier = modifier,
        color = ColorFF757575,
        fontSize = 12.sp,
        lineHeight = 1.2.em,
    )
}

@Preview
@Composable
private fun SearchForumTimeTextPreview() {
    PublicFeatureTheme {
        // The time is first cut to whole seconds, so 12345 ms becomes 12 s, minus 5 gives 7, and
        // back to 7000 ms.
        SearchForumTimeText(
            timeInMillis = (Date().time / 1000 - 5) * 1000,
        )
    }
}
