/*
 * Shows a progress spinner next to a message, either inside a modal dialog or as a plain view.
 * CommonLoadingDialog places CommonLoadingView inside a Compose Dialog and passes every styling
 * argument straight through, so both forms share one layout. The view picks a Row or a Column from
 * the orientation argument. The previews draw each form inside PublicFeatureTheme.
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.Color80000000

/**
 * The common loading dialog
 * @param modifier the modifier to apply to dialog content
 * @param shape defines the shape of dialog content
 * @param orientation 視覺方向，default is horizontal
 * @param backgroundColor the background color of dialog content
 * @param progressIndicatorColor the color of progress indicator
 * @param textColor the text color
 * @param properties typically platform specific properties to further configure the dialog.
 */
@Composable
fun CommonLoadingDialog(
    message: String,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(8.dp),
    orientation: CommonLoadingOrientation = CommonLoadingOrientation.Horizontal,
    backgroundColor: Color = Color80000000,
    progressIndicatorColor: Color = Color.White,
    textColor: Color = Color.White,
    properties: DialogProperties = DialogProperties(
        dismissOnBackPress = false,
        dismissOnClickOutside = false
    ),
) {
    // onDismissRequest is an empty lambda, and the default properties turn off dismissal by back
    // press and by tapping outside. The dialog therefore stays up until the caller stops composing
    // it. Passing other properties lets those gestures fire, but the callback still does nothing.
    Dialog(
        onDismissRequest = {},
        properties = properties
    ) {
        // The dialog's default shape is an 8dp rounded corner, while the view's default is
        // RectangleShape. The dialog always passes its own shape, so the view's default only
        // applies when the view is used directly.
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
}

@Preview
@Composable
private fun CommonLoadingDialogPreview() {
    PublicFeatureTheme {
        CommonLoadingDialog(message = "載入中...")
    }
}

@Composable
fun CommonLoadingView(
    message: String,
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    orientation: CommonLoadingOrientation = CommonLoadingOrientation.Horizontal,
    backgroundColor: Color = Color80000000,
    progressIndicatorColor: Color = Color.White,
    textColor: Color = Color.White,
) {
    // contentColor is fixed to white whatever textColor is. The spinner and the text take their
    // colors from explicit parameters, so contentColor only reaches children that read the ambient
    // content color.
    Surface(
        shape = shape,
        color = backgroundColor,
        contentColor = Color.White
    ) {
        // The caller's modifier goes on this Box, not on the Surface. With fillMaxSize, for
        // example, the Box fills the available space and the Surface grows with it, while the
        // padded spinner and text stay centered.
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            // Horizontal puts the spinner to the left of the text, centered vertically. Vertical
            // stacks the spinner above the text, centered horizontally. Both use the same 16dp
            // padding and the same 16sp message.
            if (orientation == CommonLoadingOrientation.Horizontal) {
                Row(
                    modifier = Modifier.padding(16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CircularProgressIndicator(color = progressIndicatorColor)
                    // The gap is 12dp wide in a row. The vertical branch uses the same 12dp as a
                    // height.
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(
                        text = message,
                        color = textColor,
                        fontSize = 16.sp
                    )
                }
            } else if (orientation == CommonLoadingOrientation.Vertical) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator(color = progressIndicatorColor)
                    Spacer(modifier = Modifier.height(12.dp))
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

@Preview
@Composable
private fun CommonLoadingViewPreview() {
    PublicFeatureTheme {
        CommonLoadingView(
            message = "載入中···",
            shape = RoundedCornerShape(4.dp)
        )
    }
}

/**
 * Shows the full-screen case: the translucent default background covers the whole area, with the
 * square-cornered content centered in it.
 */
@Preview
@Composable
private fun CommonLoadingViewFullScreenPreview() {
    PublicFeatureTheme {
        CommonLoadingView(
            message = "載入中···",
            modifier = Modifier.fillMaxSize()
        )
    }
}
