/*
 * Shows a one-line message from a string resource on a dark rounded card, with a preview that
 * shows it inside the app theme.
 */
package com.privovio.publicfeature.feature.stockguru.view.extendtopic.complete

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * The caller's modifier is applied before the clip, background and padding, so any size or offset
 * it sets also holds the rounded card.
 */
@Composable
fun ExtendTopicCustomGroupCompleteView(
    modifier: Modifier = Modifier
) {
    // Clipping comes before the background so the fill gets 12 dp rounded corners, and the padding
    // comes after it so the 12 by 8 dp inset is also filled.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(color = ColorFF333333)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The line height is relative to the font size, so each line is 16 × 1.4 = 22.4 units
        // tall.
        Text(
            text = stringResource(R.string.public_feature_feature_stock_guru_extend_topic_custom_group_complete_text),
            color = ColorFFFFFFFF,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.4.em
        )
    }
}

@Preview
@Composable
private fun ExtendTopicCustomGroupCompleteViewPreview() {
    // The theme wrapper and the full-width modifier let the preview show the card spanning the
    // preview's width.
    PublicFeatureTheme {
        ExtendTopicCustomGroupCompleteView(
            modifier = Modifier.fillMaxWidth()
        )
    }
}
