/*
 * Draws a full-width text button for the image recognition screens, with a filled active style
 * when enabled and an outlined grey style when not. A single Text carries all the button styling
 * through a modifier chain chosen by the enabled flag. Only the enabled chain attaches the click
 * handler, so onClick cannot fire while disabled. Two previews show both states.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 影像辨識頁面共用的按鈕
 *
 * @param text 按鈕文字
 * @param enabled 按鈕是否可點擊
 * @param onClick 點擊事件
 * @param modifier [Modifier]
 */
@Composable
fun ImageRecognitionCommonButton(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier goes on this Row, not on the clickable surface, so size or padding
    // passed in wraps the button without changing its tap area.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Text color follows the same enabled flag as the modifier chain below, so the two styles
        // must be changed together.
        val textColor =
            if (enabled) LocalExtensionColorScheme.current.textAndIconButtonActive else LocalExtensionColorScheme.current.textAndIconDisable

        val buttonModifier =
            if (enabled) {
                // Clip comes before background and clickable, so the fill and the press ripple
                // keep the 4dp rounded corners; padding comes last, so the 8dp vertical space is
                // part of the tap area.
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(size = 4.dp))
                    .background(color = LocalExtensionColorScheme.current.buttonPrimary)
                    .clickable(onClick = onClick)
                    .padding(vertical = 8.dp)
            } else {
                // This chain has no clickable, so taps do nothing; the border takes its own
                // rounded shape instead of a clip.
                Modifier
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = LocalExtensionColorScheme.current.buttonDisable,
                        shape = RoundedCornerShape(size = 4.dp)
                    )
                    .padding(vertical = 8.dp)
            }

        // The Text itself is the button, and centered alignment places the label in the middle of
        // the full width the modifier fills.
        Text(
            text = text,
            modifier = buttonModifier,
            color = textColor,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            style = LocalTextStyle.current.copy(
                platformStyle = PlatformTextStyle(includeFontPadding = true)
            )
        )
    }
}

@Composable
@Preview
private fun ImageRecognitionCommonButtonEnabledPreview() {
    // The colors come from LocalExtensionColorScheme, so the preview must be wrapped in the theme.
    PublicFeatureTheme {
        ImageRecognitionCommonButton(
            text = "添加至存股標的",
            enabled = true,
            onClick = {}
        )
    }
}

/**
 * Same label with enabled set to false, to show the outlined disabled look.
 */
@Composable
@Preview
private fun ImageRecognitionCommonButtonNotEnabledPreview() {
    PublicFeatureTheme {
        ImageRecognitionCommonButton(
            text = "添加至存股標的",
            enabled = false,
            onClick = {}
        )
    }
}
