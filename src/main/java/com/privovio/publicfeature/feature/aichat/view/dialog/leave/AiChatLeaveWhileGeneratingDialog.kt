/*
 * Shows a modal confirmation dialog that lets the user either wait or leave while a chat reply is
 * still being generated, plus a design-time preview of it. The composable holds no state of its
 * own. The caller controls visibility through showDialog and learns the user's choice through
 * onWait or onLeave. The dialog stays on screen until the caller sets the flag back to false. Any
 * dismissal other than the leave button is reported as waiting.
 */
package com.privovio.publicfeature.feature.aichat.view.dialog.leave

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Neither callback hides the dialog by itself. The caller must set showDialog to false in
 * response, or taps leave the dialog showing.
 */
@Composable
internal fun AiChatLeaveWhileGeneratingDialog(
    showDialog: Boolean,
    onWait: () -> Unit,
    onLeave: () -> Unit,
) {
    // When the flag is false nothing is composed, so the dialog window leaves the composition
    // along with its content.
    if (showDialog) {
        // Back presses and taps outside the card are routed to onWait, so only the explicit leave
        // button can produce a leave.
        Dialog(onDismissRequest = onWait) {
            // The padding comes after clip and background, so it acts as inner space inside the
            // dark rounded card. spacedBy puts 32dp between the text block and the button row.
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(
                        color = ColorFF252525,
                        shape = RoundedCornerShape(8.dp),
                    )
                    .padding(top = 20.dp, bottom = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(32.dp),
            ) {
                // The text block is inset 24dp on each side, 4dp more than the button row's 20dp,
                // so the text sits slightly inside the buttons' outer edges.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // The line height is relative to the font size. For example, 18 × 1.2 gives a
                    // 21.6sp line for the title.
                    Text(
                        text = stringResource(R.string.public_feature_feature_ai_chat_leave_dialog_title),
                        color = ColorFFFFFFFF,
                        fontSize = 18.textDp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 1.2.em,
                    )
                    Text(
                        text = stringResource(R.string.public_feature_feature_ai_chat_leave_dialog_content),
                        color = ColorFFD9D9D9,
                        fontSize = 16.textDp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = 1.0.sp,
                        lineHeight = 1.2.em,
                    )
                }
                // Both buttons use weight(1f), so the row width left after the 12dp gap is split
                // evenly between them.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // This is the outlined, transparent "wait" button. Border and background are
                    // drawn at the full box size. Because clickable and the test tag are applied
                    // before padding, the whole box, padding included, is the touch target and the
                    // tagged node.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .border(
                                width = 1.dp,
                                color = ColorFF414141,
                                shape = RoundedCornerShape(4.dp),
                            )
                            .background(
                                color = Color.Transparent,
                                shape = RoundedCornerShape(4.dp),
                            )
                            .clickable { onWait() }
                            .testTagWithResourceId("ai_chat_leave_dialog_negative_button")
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = stringResource(R.string.public_feature_feature_ai_chat_leave_dialog_btn_wait),
                            color = ColorFFFFFFFF,
                            fontSize = 16.textDp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 1.2.em,
                        )
                    }
                    // This is the filled "leave" button. It has the same weight, corner radius and
                    // padding as the wait button, so both match in size, but it has no border.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .background(
                                color = ColorFFFF7800,
                                shape = RoundedCornerShape(4.dp),
                            )
                            .clickable { onLeave() }
                            .testTagWithResourceId("ai_chat_leave_dialog_positive_button")
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = stringResource(R.string.public_feature_feature_ai_chat_leave_dialog_btn_leave),
                            color = ColorFFFFFFFF,
                            fontSize = 16.textDp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 1.2.em,
                        )
                    }
                }
            }
        }
    }
}

/**
 * The preview renders the dialog in both light and dark modes. It passes showDialog = true so the
 * dialog is visible, and uses no-op callbacks.
 */
@PreviewLightDark
@Composable
private fun AiChatLeaveWhileGeneratingDialogPreview() {
    PublicFeatureTheme {
        AiChatLeaveWhileGeneratingDialog(
            showDialog = true,
            onWait = {},
            onLeave = {},
        )
    }
}
