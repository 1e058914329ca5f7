/*
 * Shows a modal notice in a Compose Dialog only while the caller's showDialog flag is true, with a
 * text body above a full-width confirm button. The composable keeps no state of its own. Back
 * presses, taps outside and the button all call the same onDismiss, so the caller must set
 * showDialog to false there for the dialog to close.
 */
package com.privovio.publicfeature.feature.aichat.view.dialog.law

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * ai 佳股聊天專用的法規通知彈窗。
 */
@Composable
fun AiChatLawDialog(
    showDialog: Boolean,
    onDismiss: () -> Unit
) {
    // When showDialog is false nothing is composed, so the dialog vanishes on the first
    // recomposition after the caller clears the flag.
    if (showDialog) {
        // Dismiss requests only reach onDismiss. The dialog stays visible until the caller updates
        // showDialog.
        Dialog(
            onDismissRequest = onDismiss
        ) {
            // clip and background share one 8dp rounded shape so the dark fill and its content
            // have the same corners, and spacedBy puts 32dp between text and button.
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(ColorFF252525, RoundedCornerShape(8.dp))
                    .padding(start = 16.dp, end = 16.dp, top = 20.dp, bottom = 12.dp),
                verticalArrangement = Arrangement.spacedBy(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The test tags on this text and on the button let UI tests find them by id.
                Text(
                    text = stringResource(id = R.string.public_feature_feature_ai_chat_law_dialog_text),
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .testTagWithResourceId("ai_chat_law_dialog_textView"),
                    color = ColorFFFFFFFF,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )

                // Confirming calls the same onDismiss as an outside dismissal, so the caller
                // cannot tell the two apart.
                Button(
                    onClick = onDismiss,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTagWithResourceId("ai_chat_law_dialog_confirm_button"),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = ColorFFFF7800
                    )
                ) {
                    // The button label is a literal here, while the body text comes from string
                    // resources.
                    Text(
                        text = "我知道了",
                        color = ColorFFFFFFFF,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun AiChatLawDialogPreview() {
    PublicFeatureTheme {
        // The preview passes showDialog = true because false would render nothing, and its no-op
        // onDismiss keeps the dialog open.
        AiChatLawDialog(showDialog = true, onDismiss = {})
    }
}
