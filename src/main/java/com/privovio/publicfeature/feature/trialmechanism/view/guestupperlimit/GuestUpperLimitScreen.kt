/*
 * Draws the prompt shown when a guest hits the trial limit: a rounded card with a centered title,
 * a centered message and a row of two equal-width buttons. The composable keeps no state of its
 * own. Both button clicks go straight to the caller's lambdas, so the caller decides whether to
 * close a dialog or navigate. Colors are read from LocalExtensionColorScheme.current, so they
 * follow whichever theme wraps the call, such as PublicFeatureTheme in the preview.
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
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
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
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 遊客超出上限對話框
 *
 * @param onCancelClick 取消按鈕點擊時回調
 * @param onLoginClick 登入按鈕點擊時回調
 * */
@Composable
internal fun GuestTrialUpperLimitScreen(
    onCancelClick: () -> Unit,
    onLoginClick: () -> Unit,
) {
    // Modifier order decides the layout here. The 24dp horizontal padding comes before background,
    // so the painted card is inset 24dp from each side, e.g. a 360dp-wide parent gives a 312dp
    // card. The later top 8dp and bottom 4dp padding is applied after background, so it falls
    // inside the card and adds space above the title and below the buttons.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 24.dp)
            .background(
                color = LocalExtensionColorScheme.current.surfaceTertiary,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(top = 8.dp, bottom = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // 標題
        Text(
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
            text = stringResource(R.string.public_feature_feature_trial_mechanism_upper_limit_guest_title),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.Center,
            maxLines = 1
        )

        // 說明訊息
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 72.dp)
                .wrapContentHeight()
                .padding(16.dp),
            text = stringResource(R.string.public_feature_feature_trial_mechanism_upper_limit_guest_message),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.Center
        )

        // 底部按鈕區域
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 80.dp)
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start, // 靠左對齊
            verticalAlignment = Alignment.CenterVertically // 垂直居中對齊
        ) {

            // 取消按鈕
            Button(
                modifier = Modifier
                    .weight(1f) // 佔用 1 份比例
                    .heightIn(min = 44.dp)
                    .testTag("negative_button"), // 用於 UI 自動化測試定位取消按鈕
                onClick = onCancelClick,
                elevation = null,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = LocalExtensionColorScheme.current.buttonTertiary,
                    contentColor = LocalExtensionColorScheme.current.textAndIconSecondary
                ),
                contentPadding = PaddingValues(
                    horizontal = 20.dp,
                    vertical = 12.dp
                )
            ) {
                // This label comes from the register string resource, while a click on this button
                // calls onCancelClick. minLines = 1 only sets a lower bound, so a long translation
                // wraps instead of being cut off, and the button grows past its 44dp minimum
                // height.
                Text(
                    text = stringResource(R.string.public_feature_feature_trial_mechanism_upper_limit_register),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W500,
                    minLines = 1
                )
            }

            // 按鈕間距
            Spacer(modifier = Modifier.width(12.dp))

            // 登入按鈕
            Button(
                modifier = Modifier
                    .weight(1f) // 佔用 1 份比例
                    .heightIn(min = 44.dp)
                    .testTag("positive_button"), // 用於 UI 自動化測試定位主要動作按鈕
                onClick = onLoginClick,
                elevation = null,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = LocalExtensionColorScheme.current.buttonPrimary,
                    contentColor = LocalExtensionColorScheme.current.textAndIconButton
                ),
                contentPadding = PaddingValues(horizontal = 20.dp, vertical = 12.dp)
            ) {
                // Both buttons use weight(1f), so each gets half of the row width that remains
                // after the row padding and the spacer. With a 312dp card, that is (312 − 2×16 −
                // 12) / 2 = 134dp per button, and 94dp is left for the label after the 20dp
                // horizontal content padding on each side.
                Text(
                    text = stringResource(R.string.public_feature_feature_trial_mechanism_upper_limit_login),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W500,
                    minLines = 1
                )
            }
        }
    }
}

/**
 * The preview passes empty click lambdas, so tapping either button in the preview does nothing.
 */
@Preview
@Composable
fun GuestTrialUpperLimitDialogPreview() {
    // The theme wrapper supplies the colors that LocalExtensionColorScheme.current reads in the
    // screen, so the preview shows the card in that theme's colors.
    PublicFeatureTheme {
        GuestTrialUpperLimitScreen(
            onCancelClick = { },
            onLoginClick = { }
        )
    }
}
