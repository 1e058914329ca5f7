/*
 * Renders a blocking loading indicator: CommonLoadingDialog hosts CommonLoadingView inside a
 * Compose Dialog, while CommonLoadingView can also be placed directly in a layout. The view draws
 * a Surface with the given shape and background, centres a Box inside it, and lays out a progress
 * indicator, a 12 dp gap and the message either side by side or stacked, depending on
 * CommonLoadingOrientation. The dialog passes every styling parameter straight through to the
 * view, so both share one layout.
 */
package com.privovio.publicfeature.ui.foundation.component.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.Color80000000

/**
 * 顯示常用 Loading Dialog
 *
 * @param message loading 訊息文字
 * @param modifier Modifier
 * @param shape loading dialog 形狀
 * @param orientation 排列方向
 * @param backgroundColor 背景顏色
 * @param progressIndicatorColor loading indicator 顏色
 * @param textColor message 字型顏色
 * @param properties [DialogProperties]
 */
@Composable
fun CommonLoadingDialog(
    message: String,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(size = 8.dp),
    orientation: CommonLoadingOrientation = CommonLoadingOrientation.Horizontal,
    backgroundColor: Color = Color80000000,
    progressIndicatorColor: Color = Color.White,
    textColor: Color = Color.White,
    properties: DialogProperties = DialogProperties(
        dismissOnBackPress = false,
        dismissOnClickOutside = false
    ),
) = Dialog(
    onDismissRequest = {},
    properties = properties
) {
    // The dialog's onDismissRequest does nothing, and its default properties turn off back-press
    // and outside-click dismissal, so the dialog stays up until the caller stops composing
    // CommonLoadingDialog. Even properties that allow dismissal leave nothing to react to the
    // request. The dialog defaults shape to 8 dp rounded corners, while the view on its own
    // defaults to a rectangle.
    CommonLoadingView(
        message = message,
        modifier = modifier,
        shape = shape,
        orientation = orientation,
        backgroundColor = backgroundColor,
        progressIndicatorColor = progressIndicatorColor,
        textColor = textColor
    )
}

/**
 * 顯示常用 Loading View
 *
 * @param message loading 訊息文字
 * @param modifier Modifier
 * @param shape loading view 形狀
 * @param orientation 排列方向
 * @param backgroundColor 背景顏色
 * @param progressIndicatorColor loading indicator 顏色
 * @param textColor message 字型顏色
 */
@Composable
fun CommonLoadingView(
    message: String,
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    orientation: CommonLoadingOrientation = CommonLoadingOrientation.Horizontal,
    backgroundColor: Color = Color80000000,
    progressIndicatorColor: Color = Color.White,
    textColor: Color = Color.White
) {
    // The Surface paints shape and backgroundColor around whatever size the Box takes. Its
    // contentColor is fixed to white, but the indicator and text below receive explicit colour
    // arguments, so progressIndicatorColor and textColor decide how they look.
    Surface(
        shape = shape,
        color = backgroundColor,
        contentColor = Color.White
    ) {
        // The caller's modifier goes on this Box rather than on the Surface, so a size modifier
        // such as fillMaxSize enlarges the painted area while Alignment.Center keeps the indicator
        // and message in its middle.
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            // Both branches use the same 16 dp inner padding, 12 dp gap and 16 sp text. They
            // differ only in the container and in whether the Spacer adds width or height.
            when (orientation) {
                CommonLoadingOrientation.Horizontal -> {
                    Row(
                        modifier = Modifier.padding(all = 16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CircularProgressIndicator(color = progressIndicatorColor)
                        Spacer(modifier = Modifier.width(width = 12.dp))
                        Text(
                            text = message,
                            color = textColor,
                            fontSize = 16.sp
                        )
                    }
                }
                CommonLoadingOrientation.Vertical -> {
                    // Arrangement.Center only matters when the Column is taller than its content.
                    // With just the padding, the Column wraps the indicator and text, centred
                    // horizontally on each other.
                    Column(
                        modifier = Modifier.padding(all = 16.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressIndicator(color = progressIndicatorColor)
                        Spacer(modifier = Modifier.height(height = 12.dp))
                        Text(
                            text = message,
                            color = textColor,
                            fontSize = 16.sp
                        )
                    }
                }
            }
        }
    }
}

/**
 * 常用 Loading Dialog Preview
 */
@Composable
private fun CommonLoadingDialogPreview() {
    PublicFeatureTheme {
        // Shows the dialog with all defaults: rounded corners, horizontal layout, and no way to
        // dismiss it.
        CommonLoadingDialog(message = "DATA LOADING...")
    }
}

/**
 * 常用 Loading View Preview
 */
@Composable
private fun CommonLoadingViewPreview() {
    PublicFeatureTheme {
        CommonLoadingView(message = "DATA LOADING...")
    }
}

/**
 * 常用 Loading View (FullScreen) Preview
 */
@Composable
private fun CommonLoadingViewFullScreenPreview() {
    PublicFeatureTheme {
        // Passing fillMaxSize shows the full-screen case: the Box fills the available space, the
        // Surface background covers all of it, and the padded content stays centred.
        CommonLoadingView(
            message = "DATA LOADING...",
            modifier = Modifier.fillMaxSize()
        )
    }
}
