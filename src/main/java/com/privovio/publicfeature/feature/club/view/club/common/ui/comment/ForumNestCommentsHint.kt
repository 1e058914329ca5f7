/*
 * Draws a tappable one-line hint: a short grey rule, an 8 dp gap, then the hint text, all
 * vertically centred and start-aligned in a row. Tapping anywhere in the row, padding included,
 * calls onHintClick. The preview only sets up the theme.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE4E6EA

/**
 * 展開子留言 hint
 */
@Composable
fun ForumNestCommentsHint(
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues,
    hintText: String,
    onHintClick: () -> Unit,

    ) {
    // clickable comes before padding, so the padded area is part of the tap target; reversing the
    // two would shrink the target to the content alone.
    Row(
        modifier = modifier
            .clickable { onHintClick() }
            .padding(paddingValues),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 24 by 1 dp filled box serves as the thin horizontal rule in front of the text.
        Box(
            modifier = Modifier
                .width(24.dp)
                .height(1.dp)
                .background(ColorFFE4E6EA)
        )

        Spacer(modifier = Modifier.width(8.dp))

        // Text longer than one line is cut to a single line, and its colour follows the extension
        // colour scheme current at this point in the composition.
        Text(
            text = hintText,
            color = LocalExtensionColorScheme.current.textAndIconSecondary,
            fontSize = 14.sp,
            maxLines = 1
        )
    }
}

/**
 * 展開子留言 hint
 */
@Preview
@Composable
private fun ForumNestCommentsHintPreview() {
    PublicFeatureTheme(
        themeType = publicFeatureThemeType
    ) {

    }
}
