/*
 * Shows a modal Compose dialog made of an optional colored title band, a scrollable message area
 * and up to two buttons. The AnnotatedString overload holds all the layout. The String overload
 * converts its message and delegates to it, so both share one look. The callbacks are only
 * forwarded: tapping a button never closes the dialog by itself, so the caller must stop composing
 * it. The previews cover the mix of null title, message and button texts.
 */
package com.privovio.publicfeature.order.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.privovio.publicfeature.order.R

/**
 * A null title hides the title band, and a null message still lays out the padded message block.
 * Each button appears only when its text is non-null. onPositive and onNegative default to no-ops
 * and never call onDismissRequest, so a button handler that should close the dialog has to change
 * the caller's state itself.
 */
@Composable
fun PocketDialog(
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    title: String? = null,
    message: AnnotatedString? = null,
    messageTextAlign: TextAlign = TextAlign.Center,
    positiveText: String? = null,
    onPositive: () -> Unit = {},
    negativeText: String? = null,
    onNegative: () -> Unit = {}
) {
    // properties is passed straight through, so whether a back press or an outside tap calls
    // onDismissRequest depends on the DialogProperties the caller gives.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        //dialog
        Column(
            Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.order_color_252525), RoundedCornerShape(8.dp))
        ) {
            // title
            if (title != null) {
                // Only the top corners are rounded, at 8dp, to match the outer Column's 8dp shape.
                // The square bottom edge butts against the message area below.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            colorResource(R.color.order_color_f95868),
                            RoundedCornerShape(8.dp, 8.dp, 0.dp, 0.dp)
                        )
                        .padding(vertical = 14.dp),
                    text = title,
                    color = colorResource(R.color.order_color_ffffff),
                    fontSize = 17.sp,
                    textAlign = TextAlign.Center
                )
            }

            // message
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 400.dp)
                    .padding(horizontal = 32.dp, vertical = 28.dp)
                    .verticalScroll(rememberScrollState()),
            ) {
                // The parent applies heightIn(max = 400.dp) before padding and verticalScroll, so
                // the 400dp cap includes the padding. That leaves at most 400 − 2×28 = 344dp of
                // visible text, and longer text scrolls inside it.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = message ?: buildAnnotatedString {
                        append("")
                    },
                    color = colorResource(R.color.order_color_ffffff),
                    fontSize = 15.sp,
                    textAlign = messageTextAlign
                )
            }

            // bottom buttons
            if (positiveText != null || negativeText != null) {
                // The row is built only when at least one button text exists. Its 28dp bottom
                // padding mirrors the message block's vertical padding, so the gap below the
                // buttons equals the gap above them.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp)
                        .padding(bottom = 28.dp)
                ) {
                    // This is the outlined secondary style. Because of weight(1f), a lone negative
                    // button spans the full row. clickable comes before padding, so the 6dp
                    // vertical padding is part of the tap area.
                    if (negativeText != null) {
                        Text(
                            modifier = Modifier
                                .weight(1f)
                                .border(
                                    1.dp,
                                    colorResource(R.color.order_color_f95868),
                                    RoundedCornerShape(4.dp)
                                )
                                .clickable(onClick = onNegative)
                                .padding(vertical = 6.dp),
                            text = negativeText,
                            color = colorResource(R.color.order_color_f95868),
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center
                        )
                    }

                    // The spacer is added only when both buttons are shown, so a single button is
                    // not pushed 18dp off center.
                    if (negativeText != null && positiveText != null) {
                        Spacer(Modifier.width(18.dp))
                    }

                    // This is the filled primary style. With both buttons, each weight(1f) text
                    // gets half of the row width left after the 18dp spacer.
                    if (positiveText != null) {
                        Text(
                            modifier = Modifier
                                .weight(1f)
                                .background(
                                    colorResource(R.color.order_color_f95868),
                                    RoundedCornerShape(4.dp)
                                )
                                .clickable(onClick = onPositive)
                                .padding(vertical = 6.dp),
                            text = positiveText,
                            color = colorResource(R.color.order_color_ffffff),
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}

/**
 * Plain-text message variant; wraps [message] in an [AnnotatedString].
 */
@Composable
fun PocketDialog(
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    title: String? = null,
    message: String? = null,
    messageTextAlign: TextAlign = TextAlign.Center,
    positiveText: String? = null,
    onPositive: () -> Unit = {},
    negativeText: String? = null,
    onNegative: () -> Unit = {}
) {
    // A null message stays null rather than becoming an empty string, so the main overload's
    // fallback handles it. The text carries no span styles.
    PocketDialog(
        onDismissRequest = onDismissRequest,
        properties = properties,
        title = title,
        message = message?.let { buildAnnotatedString { append(it) } },
        messageTextAlign = messageTextAlign,
        positiveText = positiveText,
        onPositive = onPositive,
        negativeText = negativeText,
        onNegative = onNegative,
    )
}


/**
 * Previews use a black background so the dark dialog and its white text stand out. This one sets
 * every part.
 */
@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun Preview1() {
    // All texts are set here, so the full layout shows with title band, message and two buttons.
    PocketDialog(
        onDismissRequest = {},
        title = "title",
        message = "message",
        positiveText = "positive",
        onPositive = {},
        negativeText = "negative",
        onNegative = {}
    )
}

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun Preview2() {
    // With a null title, the message block is the dialog's top edge.
    PocketDialog(
        onDismissRequest = {},
        title = null,
        message = "message",
        positiveText = "positive",
        onPositive = {},
        negativeText = "negative",
        onNegative = {}
    )
}

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun Preview3() {
    // The cast is required because a bare null would match both overloads' message types and make
    // the call ambiguous.
    PocketDialog(
        onDismissRequest = {},
        title = "title",
        message = null as String?,
        positiveText = "positive",
        onPositive = {},
        negativeText = "negative",
        onNegative = {}
    )
}

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun Preview4() {
    // Only the negative button shows, stretched to full width by its weight.
    PocketDialog(
        onDismissRequest = {},
        title = "title",
        message = "message",
        positiveText = null,
        onPositive = {},
        negativeText = "negative",
        onNegative = {}
    )
}

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun Preview5() {
    // Only the positive button shows, with no spacer before it.
    PocketDialog(
        onDismissRequest = {},
        title = "title",
        message = "message",
        positiveText = "positive",
        onPositive = {},
        negativeText = null,
        onNegative = {}
    )
}

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun Preview6() {
    // With both texts null, the button row is omitted, so the message block ends the dialog.
    PocketDialog(
        onDismissRequest = {},
        title = "title",
        message = "message",
        positiveText = null,
        onPositive = {},
        negativeText = null,
        onNegative = {}
    )
}

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun Preview7() {
    // The 500-character message overflows the 400dp cap and exercises scrolling.
    PocketDialog(
        onDismissRequest = {},
        title = "title",
        message = "message".repeat(100),
        positiveText = "positive",
        onPositive = {},
        negativeText = "negative",
        onNegative = {}
    )
}
