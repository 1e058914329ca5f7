/*
 * Draws a dark top app bar with a back button on the left, a title in the middle, and either an
 * optional icon button or an empty slot on the right. The caller supplies the title and the click
 * callbacks. The right slot is always as wide as the back button, which keeps the title centred.
 * Two previews show the bar with and without the right button.
 */
package com.privovio.publicfeature.order.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId

/**
 * 中間標題文字的 appBar
 *
 * @param text 中間顯示的文字
 * @param onDismiss 點擊左上角返回按鈕
 * @param rightButtonPainter 副按鈕，可不傳
 * @param onClickRightButton 按下副按鈕 callback
 */
@Composable
fun CenterTextAppBar(
    text: String,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    rightButtonPainter: Painter? = null,
    onClickRightButton: () -> Unit = {}
) {
    // The background uses the module's dark colour resource, and the Row below lays out the
    // content.
    TopAppBar(
        modifier = modifier,
        backgroundColor = colorResource(R.color.order_color_333333)
    ) {
        // SpaceBetween pushes the first and last children to the edges, so the title sits in the
        // middle only while both side slots have the same width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The test tag lets UI tests find the back button. Its 4dp padding and 40dp width give
            // a 48dp slot, which the right side copies.
            IconButton(
                onClick = onDismiss,
                modifier = Modifier
                    .testTagWithResourceId("back_button")
                    .padding(4.dp)
                    .width(40.dp)
            ) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = null,
                    tint = colorResource(R.color.order_color_ffffff)
                )
            }

            Text(
                text = text,
                color = colorResource(R.color.order_color_ffffff),
                fontSize = 17.textDp
            )

            // With no painter, a Spacer of the same padding and width fills the right slot so the
            // title stays centred, and onClickRightButton is never wired to anything.
            if (rightButtonPainter == null) {
                Spacer(Modifier.padding(4.dp).width(40.dp))
            } else {
                IconButton(
                    onClick = onClickRightButton,
                    modifier = Modifier
                        .padding(4.dp)
                        .width(40.dp)
                ) {
                    Icon(
                        painter = rightButtonPainter,
                        contentDescription = null,
                        tint = colorResource(R.color.order_color_ffffff)
                    )
                }
            }
        }
    }
}


/**
 * This preview shows the default case, where the right slot is only the spacer.
 */
@Preview
@Composable
private fun PreviewNoRightButton() {
    CenterTextAppBar(
        text = "測試測試",
        onDismiss = { }
    )
}

/**
 * This preview passes a share drawable as the painter, and clicks on it go to the default empty
 * callback.
 */
@Preview
@Composable
private fun PreviewWithRightButton() {
    CenterTextAppBar(
        text = "測試測試",
        onDismiss = { },
        rightButtonPainter = painterResource(R.drawable.pocket_ic_share)
    )
}
