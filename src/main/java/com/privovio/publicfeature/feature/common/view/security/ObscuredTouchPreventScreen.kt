/*
 * Shows a modal dialog with a centered title, a centered body message and one full-width confirm
 * button, with all text taken from string resources and colored from the extension color scheme.
 * The back key, taps outside and the dismiss request all do nothing, so the dialog stays on screen
 * until the caller stops composing it. The button click goes straight to onConfirmClick, which is
 * the only way out. Two previews render it under the default theme and under the ChipK theme.
 */
package com.privovio.publicfeature.feature.common.view.security

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureDialog
import com.privovio.publicfeature.ui.foundation.theme.BodyTextStyleParagraph01
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.TitleTextStyle05
import com.google.accompanist.flowlayout.FlowMainAxisAlignment
import com.google.accompanist.flowlayout.FlowRow

/**
 * 防止螢幕遮蓋被點擊 的 Screen
 *
 * @param onConfirmClick 點擊確認的事件
 */
@Composable
internal fun ObscuredTouchPreventScreen(
    onConfirmClick: () -> Unit
) {
    // onDismissRequest is an empty lambda, and the DialogProperties below turn off back-press and
    // outside-click dismissal; changing either would let the user close the dialog without going
    // through onConfirmClick.
    PublicFeatureDialog(
        onDismissRequest = {
        },
        title = {
            FlowRow(
                mainAxisAlignment = FlowMainAxisAlignment.Center,
            ){
                // The title is capped at two lines and the FlowRow centers it horizontally, so
                // text past the second line is cut off rather than growing the dialog.
                Text(
                    text = stringResource(R.string.common_function_unavailable),
                    maxLines = 2,
                    style = TitleTextStyle05.copy(color = LocalExtensionColorScheme.current.textAndIconPrimary),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                )
            }
        },
        content = {
            FlowRow(
                mainAxisAlignment = FlowMainAxisAlignment.Center,
                modifier = Modifier.padding(vertical = 16.dp)
            ) {
                // The body allows up to five lines in the secondary text color, so it reads as
                // less prominent than the title; the 16dp vertical padding around it separates it
                // from the title and the footer.
                Text(
                    text = stringResource(R.string.common_turn_off_other_app),
                    maxLines = 5,
                    style = BodyTextStyleParagraph01.copy(color = LocalExtensionColorScheme.current.textAndIconSecondary),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                )
            }
        },
        footer = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // UI tests can find the button through the "positive_button" tag; the 44dp minimum
                // height keeps it at least that tall even when the label fits on one short line.
                TextButton(
                    onClick = onConfirmClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 44.dp)
                        .testTag("positive_button"),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = LocalExtensionColorScheme.current.buttonPrimary,
                        contentColor = LocalExtensionColorScheme.current.textAndIconButtonActive,
                    ),
                    contentPadding = PaddingValues(10.dp)
                ) {
                    // The label uses the Material 3 titleMedium style, while the button's
                    // background and content colors come from the extension scheme's primary
                    // button and active text colors.
                    Text(
                        text = stringResource(R.string.common_not_reminder_today),
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
            }
        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        ),
    )
}

/**
 * Renders the dialog in the default theme with a no-op click handler, for the IDE preview only.
 */
@Preview
@Composable
private fun ObscuredTouchPreventScreenDefaultPreview() = PublicFeatureTheme {
    ObscuredTouchPreventScreen (
        onConfirmClick = {}
    )
}

/**
 * Renders the same dialog under ThemeType.ChipK, so that theme's extension colors can be checked
 * side by side with the default.
 */
@Preview
@Composable
private fun ObscuredTouchPreventScreenChipKPreview() = PublicFeatureTheme(
    themeType = ThemeType.ChipK
) {
    ObscuredTouchPreventScreen (
        onConfirmClick = {}
    )
}
