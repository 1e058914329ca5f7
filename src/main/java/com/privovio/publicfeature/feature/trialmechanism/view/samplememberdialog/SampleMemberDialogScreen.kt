/*
 * Renders the body of a two-choice prompt in Compose: a centred one-line title, a centred message,
 * and a row holding a negative and a positive button. It keeps no state. All text and both click
 * actions come from the parameters, so the caller decides what each button does, including closing
 * the prompt. Colours are read from LocalExtensionColorScheme, so it must be composed inside a
 * theme that provides that local, as the preview does with PublicFeatureTheme.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.samplememberdialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun RemoteSettingTextDialogScreen(
    title: String,
    message: String,
    onNegativeClick: () -> Unit,
    negativeText: String,
    onPositiveClick: () -> Unit,
    positiveText: String,
) {
    // Modifier order matters here. The first padding comes before background, so it acts as a 24dp
    // outer margin on each side and the card colour does not paint into it. The padding after
    // background is inside the card, adding 8dp above the title and 4dp below the buttons.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 24.dp)
            .background(
                color = LocalExtensionColorScheme.current.surfaceTertiary,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(
                start = 0.dp,
                top = 8.dp,
                end = 0.dp,
                bottom = 4.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With maxLines of 1, a title too long for the width is cut at one line. heightIn plus
        // wrapContentHeight keeps the row at least 52dp tall and centres a shorter line vertically
        // within it.
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 52.dp)
                .wrapContentHeight()
                .padding(
                    start = 16.dp,
                    top = 14.dp,
                    end = 16.dp,
                    bottom = 14.dp
                ),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.Center,
            maxLines = 1
        )

        // No line limit is set, so the message grows with its text. The 72dp minimum keeps a short
        // message from shrinking the card.
        Text(
            text = message,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 72.dp)
                .wrapContentHeight()
                .padding(16.dp),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.Center,
        )
        // Arrangement.Start has no visible effect, because both buttons take equal weight and
        // together fill the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 80.dp)
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // UI tests find this button by its test tag. Renaming the tag string breaks those
            // lookups.
            Button(
                onClick = onNegativeClick,
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = 44.dp)
                    .testTag("negative_button"),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults
                    .buttonColors(
                        backgroundColor = LocalExtensionColorScheme.current.buttonTertiary,
                        contentColor = LocalExtensionColorScheme.current.textAndIconSecondary
                    ),
                contentPadding = PaddingValues(horizontal = 20.dp, vertical = 12.dp)
            ) {
                Text(
                    text = negativeText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W400
                )
            }
            // The spacer's fixed width is taken out before the weights share the rest. For
            // example, a 300dp inner row width gives each button (300 − 12) / 2 = 144dp.
            Spacer(modifier = Modifier.width(12.dp))
            // Only the colours differ from the negative button. The primary button colour marks
            // this as the main action.
            Button(
                onClick = onPositiveClick,
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = 44.dp)
                    .testTag("positive_button"),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults
                    .buttonColors(
                        backgroundColor = LocalExtensionColorScheme.current.buttonPrimary,
                        contentColor = LocalExtensionColorScheme.current.textAndIconButtonActive
                    ),
                contentPadding = PaddingValues(horizontal = 20.dp, vertical = 12.dp)
            ) {
                Text(
                    text = positiveText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W400
                )
            }
        }
    }
}

/**
 * No background is drawn, so the preview shows only the card's own rounded surface.
 */
@Preview(showSystemUi = false, showBackground = false)
@Composable
private fun RemoteSettingTextDialogPreview() {
    // The theme wrapper is needed because the dialog reads LocalExtensionColorScheme.current for
    // every colour.
    PublicFeatureTheme {
        RemoteSettingTextDialogScreen(
            title = "這裡是提醒的標題",
            message = "這裡是提醒的內容",
            onNegativeClick = {},
            negativeText = "這是次編程序",
            onPositiveClick = {},
            positiveText = "這是主要程序"
        )
    }
}
