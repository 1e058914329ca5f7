/*
 * Draws a small centered label on a fixed brown-orange background, with the localized tag text in
 * the theme's status color, shrunk as needed to fit its box.
 */
package com.privovio.publicfeature.ui.foundation.component.quotationboard.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.theme.ColorFF7C4616
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 虛擬的商品

 */
@Composable
fun VirtualCommodityTagView(
    modifier: Modifier = Modifier
) {
    // Read here in composable scope, because the color lambda below runs outside composition and
    // cannot read the composition local itself.
    val tagTextColor = LocalExtensionColorScheme.current.textAndIconOnStatus
    Box(
        modifier = modifier
            .background(color = ColorFF7C4616)
            .padding(horizontal = 4.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        // Step-based auto sizing picks the largest font from 12sp down to 6sp that fits in two
        // lines; line height follows the chosen size, so 12sp gives 14.4sp lines.
        BasicText(
            text = stringResource(id = R.string.public_feature_ui_virtual_tag),
            style = TextStyle(lineHeight = 1.2.em),
            maxLines = 2,
            color = { tagTextColor },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.sp,
                maxFontSize = 12.sp
            )
        )
    }
}

@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFFFF
)
@Composable
private fun VirtualCommodityTagViewPreview(
) {
    PublicFeatureTheme {
        // With 50dp height and 10dp vertical padding on each side, the text gets 30dp, enough for
        // two 12sp lines.
        VirtualCommodityTagView(
            modifier = Modifier.height(50.dp)
        )
    }
}
