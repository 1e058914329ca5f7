/*
 * Lays out a centred one-line hint between two thin horizontal rules of the same colour, and all
 * three share the row's width by weight. The hint text comes from a string resource and shrinks so
 * that it stays on one line, with an ellipsis as a last resort. A preview renders it inside the
 * app theme.
 */
package com.privovio.publicfeature.feature.media.view.live.list.living

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.media.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF9B9B9B

@Composable
fun UpComingLiveHintView(
    modifier: Modifier = Modifier
) {
    // The weights split the width left after the two 16dp gaps in the ratio 34:32:34. For example,
    // a 332dp row leaves 300dp, which gives about 102dp to each rule and 96dp to the text.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .weight(0.34f)
                .height(2.dp)
                .background(color = ColorFF9B9B9B)
        )

        // The font size steps down from 11 to 6 textDp to fit the text's 32% slot on one line. If
        // the text still does not fit at the smallest step, the overflow is cut with an ellipsis.
        BasicText(
            text = stringResource(R.string.public_feature_feature_media_live_item_hint),
            modifier = Modifier
                .weight(0.32f),
            style = TextStyle(
                letterSpacing = 0.16.sp,
                textAlign = TextAlign.Center
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = { ColorFF9B9B9B },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.textDp,
                maxFontSize = 11.textDp,
            )
        )

        // Uses the same weight as the left rule, so the text sits midway between two equal lines.
        Box(
            modifier = Modifier
                .weight(0.34f)
                .height(2.dp)
                .background(color = ColorFF9B9B9B)
        )
    }
}

@Composable
@Preview
private fun UpComingLiveHintViewPreview() {
    PublicFeatureTheme {
        UpComingLiveHintView()
    }
}
