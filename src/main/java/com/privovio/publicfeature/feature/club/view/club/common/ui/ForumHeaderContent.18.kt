/*
 * Builds the Compose card shown in place of a forum post's body when the reader may not read it in
 * full: a centred one-line title above a full-width gradient button, with taps passed to the
 * caller's onClick. Every colour, text, font size and the gradient is a parameter with a
 * theme-based default, so callers can restyle the card without changing its layout.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFFAA8953
import com.privovio.publicfeature.ui.foundation.theme.ColorFFDFC8A3
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

@Preview(showBackground = true)
@Composable
private fun ForumCommentInformationContentPreview() {
    PublicFeatureTheme(
        publicFeatureThemeType
    ) {
    }
}

/**
 * 沒閱讀全文文權限時，顯示的內容
 */
@Composable
fun ForumNoAuthContent(
    modifier: Modifier = Modifier,
    backgroundColor: Color = LocalExtensionColorScheme.current.surfaceBackground1,
    title: String = "升級專業版即可閱讀全文",
    titleColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    titleFontSize: TextUnit = 18.sp,
    actionText: String = "\$299/月，瞭解詳情 >",
    actionColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    actionFontSize: TextUnit = 16.sp,
    brush: Brush = Brush.horizontalGradient(
        colors = listOf(
            ColorFFDFC8A3,
            ColorFFAA8953
        )
    ),
    onClick: () -> Unit
) {
    // Modifier order matters: the caller's modifier comes first, then the 12dp rounded background,
    // then the 20dp vertical padding, so that padding falls inside the coloured card.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(vertical = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // maxLines = 1 keeps the card height fixed; a long title is cut to one line instead of
        // wrapping.
        Text(
            text = title,
            color = titleColor,
            fontSize = titleFontSize,
            fontWeight = FontWeight.Medium,
            maxLines = 1
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The 20dp horizontal padding comes before the background, so the gradient pill sits 20dp
        // in from the card edges. Clickable comes after the background, so the tap area matches
        // the pill. The 12dp vertical padding comes last, which puts it inside the tappable area
        // and makes the touch target taller than the text.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .background(
                    brush = brush,
                    shape = RoundedCornerShape(8.dp)
                )
                .clickable { onClick() }
                .padding(vertical = 12.dp),
            text = actionText,
            color = actionColor,
            fontSize = actionFontSize,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ForumNoAuthContentPreview() {
    PublicFeatureTheme(
        publicFeatureThemeType
    ) {
    }
}
