/*
 * Draws the body of a one-time hint that tells the user to rotate the phone to view the stock
 * k-chart in landscape. It is a card with only its top corners rounded. The public composable
 * passes through InternalDialog, which forces full width, into DialogContentView. That view stacks
 * a title row, a Lottie animation, a description and a confirm button in a Column. The same
 * onClose callback is wired to both the close icon and the confirm button. Nothing here holds
 * state or opens a window, so hosting the content and hiding it after onClose is up to the caller.
 */
package com.privovio.publicfeature.feature.common.view.onetimedialog.stockkchart

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * A dialog to guide user using stock k-chart in horizontal orientation.
 *
 * <p>
 *  * StockKChartHorizontalOrientationDialog { }
 * </p>
 */
@Composable
fun StockKChartHorizontalOrientationDialog(
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Pure delegation: the caller's modifier and callback go through unchanged.
    InternalDialog(
        modifier = modifier,
        onClose = onClose
    )
}

/**
 * The internal dialog contains dialog content.
 *
 * @param onClose A callback indicates user want to close dialog.
 */
@Composable
private fun InternalDialog(
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // fillMaxWidth is appended after the caller's modifier, so it fills whatever width is left
    // once the caller's own size or padding modifiers are applied.
    DialogContentView(
        modifier = modifier.fillMaxWidth(),
        onClose = onClose
    )
}

@Composable
private fun DialogContentView(
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // One radius feeds both clip and background, so the clipped content and the painted surface
    // share the same outline: 16dp rounding on top, square corners at the bottom.
    val corner = 16.dp
    // pointerInput sits before padding, so the whole card, including the 20dp and 24dp padding
    // bands, swallows taps and presses instead of letting them reach composables behind it. The
    // Unit key means the gesture detector is never restarted on recomposition.
    Column(
        modifier = modifier
            .clip(
                shape = RoundedCornerShape(
                    topStart = corner,
                    topEnd = corner
                )
            )
            .background(
                color = ColorFF252525,
                shape = RoundedCornerShape(
                    topStart = corner,
                    topEnd = corner
                )
            )
            .pointerInput(Unit) {
                // Consume click event when user press or tap this view.
                detectTapGestures(
                    onPress = {
                        // Do nothing.
                    },
                    onTap = {
                        // Do nothing.
                    }
                )
            }
            .padding(
                vertical = 20.dp,
                horizontal = 24.dp
            )
    ) {
        // Title
        DialogTitleView(
            modifier = Modifier.fillMaxWidth(),
            onClose = onClose
        )

        Spacer(
            modifier = Modifier.height(height = 20.dp)
        )

        // Lottie hint
        DialogLottieView(
            modifier = Modifier
                .fillMaxWidth()
                .height(height = 120.dp)
        )

        Spacer(
            modifier = Modifier.height(height = 10.dp)
        )

        // Description
        DialogDescriptionView(
            modifier = Modifier.fillMaxWidth()
        )

        // Confirm button.
        DialogConfirmButtonView(
            modifier = Modifier.fillMaxWidth(),
            onClose = onClose
        )
    }
}

/**
 * The title and the close icon are overlaid in one Box rather than placed in a Row. This keeps the
 * title centred on the full width instead of on the space left of the icon.
 */
@Composable
private fun DialogTitleView(
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
    ) {
        Box(
            modifier = Modifier.align(
                alignment = Alignment.Center
            )
        ) {
            Text(
                text = "旋轉手機，橫屏看線圖更清晰",
                color = ColorFFFFFFFF,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em,
                softWrap = false,
                maxLines = 1
            )
        }

        Box(
            modifier = Modifier.align(
                alignment = Alignment.CenterEnd
            )
        ) {
            // The tap target is exactly the 24dp icon, and a tap calls onClose directly, the same
            // as the confirm button.
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                modifier = Modifier
                    .size(size = 24.dp)
                    .clickable(
                        onClick = onClose
                    ),
                tint = ColorFFFFFFFF
            )
        }
    }
}

@Composable
private fun DialogLottieView(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
    ) {
        // The composition is loaded asynchronously. Until parsing finishes, composition.value is
        // null and LottieAnimation draws nothing, so the 120dp slot stays blank at first.
        val composition = rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(
                resId = R.raw.public_feature_feature_common_stock_orientation_hint
            )
        )
        // A 120dp square scaled with Fit inside a full-width, 120dp-tall parent, so it only needs
        // centring horizontally.
        LottieAnimation(
            composition = composition.value,
            modifier = Modifier
                .size(size = 120.dp)
                .align(
                    alignment = Alignment.Center
                ),
            contentScale = ContentScale.Fit
        )
    }
}

@Composable
private fun DialogDescriptionView(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // With softWrap off and maxLines set to 2, the only line break is the explicit newline in
        // the text. Each half stays on one line regardless of width.
        Text(
            text = "記得先關閉螢幕旋轉鎖定，\n才能順利橫屏查看線圖唷！",
            color = ColorFFD9D9D9,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 1.2.em,
            softWrap = false,
            maxLines = 2
        )
    }
}

@Composable
private fun DialogConfirmButtonView(
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Spacing stacks up here. This 16dp vertical padding plus the button's own 8dp outer padding
    // leaves 24dp between the description and the orange surface, and 24dp below it.
    Box(
        modifier = modifier.padding(vertical = 16.dp)
    ) {
        val shape = RoundedCornerShape(4.dp)
        // The Button padding is applied outside its background, so it acts as a margin that insets
        // the orange surface 12dp from each side. The disabled colours match the enabled ones, and
        // enabled is left at its default, so the button always looks the same.
        Button(
            onClick = onClose,
            modifier = Modifier.fillMaxWidth()
                .padding(
                    vertical = 8.dp,
                    horizontal = 12.dp
                ),
            shape = shape,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = ColorFFFF7800,
                contentColor = ColorFFFFFFFF,
                disabledBackgroundColor = ColorFFFF7800,
                disabledContentColor = ColorFFFFFFFF
            )
        ) {
            // No colour is given, so the label takes the button's white contentColor.
            Text(
                text = "我知道了",
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em,
                softWrap = false,
                maxLines = 1
            )
        }
    }
}

@Preview
@Composable
private fun StockKChartHorizontalOrientationDialogPreview() {
    PublicFeatureTheme {
        // The preview calls DialogContentView directly, skipping the wrappers, so the fillMaxWidth
        // from InternalDialog is absent. The close action is a no-op.
        DialogContentView(
            onClose = {
                // Do nothing.
            }
        )
    }
}
