/*
 * Draws a rounded orange call-to-action button with a small gold-gradient tag overlapping its
 * top-right corner. An outer Box stacks the two, with the tag declared last so it is drawn over
 * the button. The button leaves an 11dp gap above itself so that the tag straddles its upper
 * border.
 */
package com.privovio.publicfeature.feature.stockguru.view.bottombar.inventory

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.stockguru.utils.vipGoldGradientBackground
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFBEEB9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800

/**
 * The caller's modifier goes only to the outer Box, so it sets the size of both the button and the
 * tag. contentTextColor colours only the button label, while the tag text colour is fixed.
 */
@Composable
fun CivilianCommonButtonView(
    tagText: String,
    contentText: String,
    contentTextColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // TopEnd places the tag at the right, and the tag's 16dp end padding matches the button's
    // horizontal inset. The tag is 22dp tall and the button starts 11dp down, so the tag's middle
    // lies on the button's top border. Top padding comes before the background, so the gap stays
    // transparent. Clickable comes before the inner padding, so the whole orange area responds to
    // taps.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopEnd
    ) {
        //主要button
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 11.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(
                    color = ColorFFFF7800,
                    shape = RoundedCornerShape(4.dp)
                )
                .border(
                    width = 1.dp,
                    color = ColorFFFBEEB9,
                    shape = RoundedCornerShape(4.dp)
                )
                .clickable(onClick = onClick)
                .padding(
                    vertical = 8.dp,
                    horizontal = 16.dp
                ),
            contentAlignment = Alignment.Center
        ) {
            // The size is fixed at 18 and the label is limited to one line, so a long label is cut
            // off rather than shrunk.
            Text(
                text = contentText,
                color = contentTextColor,
                fontSize = 18.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em,
                maxLines = 1,
            )
        }

        //右上角的tag
        Box(
            modifier = Modifier
                .padding(end = 16.dp)
                .height(22.dp)
                .clip(RoundedCornerShape(4.dp))
                .vipGoldGradientBackground()
                .border(
                    width = 1.dp,
                    color = ColorFFFBEEB9,
                    shape = RoundedCornerShape(4.dp)
                )
                .padding(
                    vertical = 2.dp,
                    horizontal = 12.dp,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // The 22dp height minus 2dp of padding top and bottom leaves 18dp. StepBased auto-size
            // lowers the font from 14 toward 6 until the single line fits that space.
            BasicText(
                text = tagText,
                style = TextStyle(
                    fontWeight = FontWeight.Medium,
                    lineHeight = 1.2.em,
                ),
                maxLines = 1,
                color = {
                    ColorFF1E1E1E
                },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.textDp,
                    maxFontSize = 14.textDp,
                )
            )
        }
    }
}

/**
 * Renders the component in the app theme with sample labels and a click handler that does nothing.
 */
@Preview
@Composable
private fun CivilianCommonButtonViewPreview() {
    PublicFeatureTheme {
        CivilianCommonButtonView(
            tagText = "80% 用戶的選擇",
            contentText = "立即領取",
            contentTextColor = Color.White,
            onClick = {}
        )
    }
}
