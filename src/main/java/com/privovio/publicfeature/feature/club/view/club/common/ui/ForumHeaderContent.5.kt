/*
 * Draws a small label: one line of text on a rounded, top-to-bottom two-color gradient, with a
 * preview that shows it inside the public-feature theme. Every style value is a parameter with a
 * default, so callers pass only what differs.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.common.extension.getPublicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * The default textColor is read from LocalExtensionColorScheme at the call site, so it follows
 * whichever extension color scheme the surrounding theme provides.
 */
@Composable
fun ForumSpecialColumnTag(
    modifier: Modifier = Modifier,
    startColor: Color = Color(0xFFDEBE87),
    endColor: Color = Color(0xFFC08B4E),
    values: PaddingValues = PaddingValues(horizontal = 6.dp, vertical = 2.dp),
    cornerRadius: Dp = 4.dp,
    text: String = "專欄",
    fontSize: TextUnit = 13.sp,
    weight: FontWeight = FontWeight.W500,
    textColor: Color = LocalExtensionColorScheme.current.textAndIconTheme3,
) {
    // Background is applied before padding, so the gradient fills the padded area and the text is
    // inset within it. With the defaults, the text sits 6dp from the left and right edges and 2dp
    // from the top and bottom.
    Box(
        modifier = modifier.background(
            brush = Brush.verticalGradient(
                colors = listOf(
                    startColor,
                    endColor
                )
            ),
            shape = RoundedCornerShape(cornerRadius),
        )
            .padding(values),
        contentAlignment = Alignment.TopStart
    ) {
        // No maxLines is set, so long text wraps and the box grows to fit it.
        Text(
            text = text,
            color = textColor,
            fontSize = fontSize,
            fontWeight = weight,
        )
    }
}

@Preview
@Composable
private fun ForumSpecialColumnTagPreview() {
    // Wrapping in PublicFeatureTheme supplies the color scheme that the tag's default text color
    // reads.
    PublicFeatureTheme(
        getPublicFeatureThemeType(),
        content = {
            Column {
                ForumSpecialColumnTag()
            }
        }
    )
}
