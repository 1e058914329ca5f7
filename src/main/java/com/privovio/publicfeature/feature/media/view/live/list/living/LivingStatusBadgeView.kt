/*
 * Draws a filled, rounded badge holding the fixed word "Live" in white. The text shrinks so that
 * it stays on one line inside a narrow box. A preview shows the badge inside the app theme.
 */
package com.privovio.publicfeature.feature.media.view.live.list.living

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF870414
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

@Composable
fun LivingStatusBadgeView(
    modifier: Modifier = Modifier
) {
    // Unless the caller's modifier already fixes the width, the badge is 35dp wide. The background
    // is drawn in an 8dp rounded shape, and the label is centred in it.
    Box(
        modifier = modifier
            .width(35.dp)
            .background(
                color = ColorFF870414,
                shape = RoundedCornerShape(8.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        // The 5dp padding on each side leaves about 25dp for the label. Step-based auto-size tries
        // font sizes from 13 down to 6 textDp and keeps the largest that fits on the single
        // allowed line.
        BasicText(
            text = "Live",
            modifier = Modifier
                .padding(horizontal = 5.dp),
            maxLines = 1,
            color = { ColorFFFFFFFF },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.textDp,
                maxFontSize = 13.textDp,
            )
        )
    }
}

@Composable
@Preview
private fun LivingStatusBadgeViewPreview() {
    // Renders the badge with its default modifier inside the theme for the IDE preview.
    PublicFeatureTheme {
        LivingStatusBadgeView()
    }
}
