/*
 * Paints a full-width vertical fade from transparent to a solid color, sized to a set number of
 * text lines. An invisible Text of placeholder characters gives it the height real text would have
 * at the same font size.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.common.extension.getPublicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun ForumLineMask(
    modifier: Modifier = Modifier,
    lineCount: Int = 1,
    fontSize: TextUnit = 18.sp,
    color: Color = LocalExtensionColorScheme.current.surfacePrimary
) {
    // modifier 校正
    val brush = Brush.verticalGradient(
        colors = listOf(Color.Transparent, color)
    )
    // The gradient is the only visible paint, because the Text below is drawn transparent and only
    // sets the height.
    val initModifier = modifier
        .fillMaxWidth()
        .background(brush)

    // 依照 lineCount 顯示行數，行數內容為 '哇'
    val content = buildString {
        append("哇")
        // lineCount 3 gives one character plus two newline-prefixed ones, so three lines. Zero or
        // a negative count still gives one line, because repeat then runs no times.
        repeat(lineCount - 1) {
            append("\n哇")
        }
    }
    Text(
        content,
        initModifier,
        fontSize = fontSize,
        color = Color.Transparent
    )
}


@Preview
@Composable
private fun ForumLineMaskPreview() {
    PublicFeatureTheme(
        getPublicFeatureThemeType(),
    ) {
        ForumLineMask(lineCount = 2)
    }
}
