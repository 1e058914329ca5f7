/*
 * Draws a rounded card with a title, a message and two equal-width buttons, meant to be placed
 * inside a dialog or screen supplied by the caller. The card holds no state. Each button tap is
 * handed straight to the caller's lambda, so the caller must dismiss the card or navigate. A null
 * title or subtitle falls back to a string resource. The preview renders the card with those
 * defaults.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.guestupperlimit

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
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.trialmechanism.R
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * Shows the card with both callbacks as no-ops, so the buttons do nothing in the preview.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
fun GuestTrialUpperLimitDialogPreview() {
    // Wrapping in PublicFeatureTheme gives the screen's LocalExtensionColorScheme lookups the
    // theme's colors in the preview.
    PublicFeatureTheme {
        //沒自訂標題和內容，使用預設值
        GuestTrialUpperLimitScreen(
            onCancelClick = {},
            onLoginClick = {}
        )
    }
}

/**
 * Clicks only call the given lambdas. Nothing hides the card by itself, so the caller must react
 * to each callback.
 */
@Composable
fun GuestTrialUpperLimitScreen(
    onCancelClick: () -> Unit,
    onLoginClick: () -> Unit,
    title: String? = null,
    subtitle: String? = null
) {
    // The fallback happens only for null. A non-null blank string is shown as given, not replaced
    // by the default.
    val currentTitle =
        title ?: stringResource(id = R.string.public_feature_feature_trial_mechanism_upper_limit_guest_title)
    val currentSubtitle = subtitle
        ?: stringResource(id = R.string.public_feature_feature_trial_mechanism_upper_limit_guest_message)
    // Modifier order matters here. The 24dp horizontal padding comes before background, so it sits
    // outside the colored rounded card. The 8dp top and 4dp bottom padding comes after, so it
    // insets content inside the card. For example, a 360dp-wide parent gives a card 312dp wide.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 24.dp)
            .background(
                color = LocalExtensionColorScheme.current.surfaceBackground1,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(
                top = 8.dp,
                bottom = 4.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 52dp minimum, less 14dp top and 14dp bottom padding, leaves at least 24dp for the
        // text. With one line allowed, a long title is clipped rather than wrapped.
        val titleMinHeight = 52.dp
        val titleMaxLines = 1
        //標題
        Text(
            text = currentTitle,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = titleMinHeight)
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
            maxLines = titleMaxLines
        )
        // The subtitle has no line limit, so it grows with its text. The 72dp minimum, less 16dp
        // padding on each side, keeps at least 40dp of text area.
        val subtitleMinHeight = 72.dp
        //內容
        Text(
            text = currentSubtitle,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = subtitleMinHeight)
                .wrapContentHeight()
                .padding(16.dp),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.Center
        )
        // The 80dp minimum, less 16dp top and bottom padding, leaves 48dp inside the row. That is
        // enough for the 44dp-minimum buttons, which are centered vertically.
        val buttonMinHeight = 80.dp
        //取消、登入按鈕
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = buttonMinHeight)
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            //取消
            Button(
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = 44.dp)
                    .testTag("negative_button"),
                elevation = null,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = LocalExtensionColorScheme.current.surfaceTertiary,
                    contentColor = LocalExtensionColorScheme.current.textAndIconTertiary,
                ),
                onClick = onCancelClick,
                contentPadding = PaddingValues(
                    horizontal = 20.dp,
                    vertical = 12.dp
                )
            ) {
                // This button is tagged negative_button for UI tests, and elevation null removes
                // its shadow.
                Text(text = "取消")
            }
            // Both buttons use weight 1f, so they split the width left after this gap. For
            // example, a 280dp inner row gives each button (280 − 12) / 2 = 134dp.
            Spacer(modifier = Modifier.width(12.dp))
            //登入
            Button(
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = 44.dp)
                    .testTag("positive_button"),
                elevation = null,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = LocalExtensionColorScheme.current.buttonPrimary,
                    contentColor = LocalExtensionColorScheme.current.textAndIconButtonActive,
                ),
                onClick = onLoginClick,
                contentPadding = PaddingValues(
                    horizontal = 20.dp,
                    vertical = 12.dp
                )
            ) {
                // This button is tagged positive_button and drawn in buttonPrimary, while the
                // other button uses surfaceTertiary.
                Text(text = "登入")
            }
        }
    }
}
