/*
 * Shows a point in time, given in milliseconds, as a small grey label whose text is whatever
 * formatElapsedTimeString returns for that value, with a test tag on it; the preview passes a
 * moment four seconds before it renders.
 */
package com.privovio.publicfeature.feature.forum.view.common.text

import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.ColorFF757575
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.formatElapsedTimeString

@Composable
fun ForumTimeText(
    timeInMillis: Long,
    modifier: Modifier = Modifier
) {
    // The text is not remembered or ticked by a timer, so the label only changes when this
    // composable recomposes.
    val timeText = formatElapsedTimeString(timeInMillis)

    Text(
        text = timeText,
        modifier = modifier.testTagWithResourceId("article_created_time_textView"),
        color = ColorFF757575,
        fontSize = 12.sp,
    )

}

@Preview(
    device = "spec:id=reference_phone,shape=Normal,width=1080,height=1920,unit=px,dpi=420",
    apiLevel = 30
)
@Composable
private fun ForumTimeTextPreview() {
    PublicFeatureTheme {
        Surface {
            // Subtracting 4000 ms from the current clock gives a time four seconds before the
            // preview draws.
            ForumTimeText(
                timeInMillis = System.currentTimeMillis() - 4000
            )
        }
    }
}
