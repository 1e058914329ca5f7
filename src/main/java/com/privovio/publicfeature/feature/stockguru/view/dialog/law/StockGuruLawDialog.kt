/*
 * Shows a modal law notice dialog in Compose only while the caller's flag is true. The caller owns
 * that visibility state and must clear it in onDismiss, because both outside or back dismissal and
 * the confirm button call that same callback. The card stacks the resource text above a full-width
 * orange button on a rounded dark background. A preview renders it open with a no-op dismiss.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.law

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
import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 法條 dialog
 */
@Composable
fun StockGuruLawDialog(
    showDialog: Boolean,
    onDismiss: () -> Unit,
) {
    // When showDialog is false nothing is composed, so the dialog disappears on the first
    // recomposition after the caller flips the flag.
    if (showDialog) {
        // Back press or a tap outside goes to onDismiss; the dialog never hides itself without the
        // caller changing showDialog.
        Dialog(onDismissRequest = onDismiss) {
            // Clipping before the background keeps content inside the 8dp corners, and the 32dp
            // spacing separates the text from the button.
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(
                        color = ColorFF252525,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = 20.dp,
                        bottom = 12.dp
                    ),
                verticalArrangement = Arrangement.spacedBy(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.public_feature_feature_stock_guru_law_dialog_text),
                    color = ColorFFFFFFFF,
                    modifier = Modifier.padding(horizontal = 8.dp),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                // The button reuses onDismiss, so confirming and dismissing behave identically.
                Button(
                    onClick = onDismiss,
                    modifier = Modifier
                        .fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(backgroundColor = ColorFFFF7800)
                ) {
                    // The label is a literal string, while the body text above comes from string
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
private fun StockGuruLawDialogPreview() {
    PublicFeatureTheme {
        // The preview passes showDialog true so the dialog is drawn; the empty onDismiss leaves it
        // open after any click.
        StockGuruLawDialog(
            showDialog = true,
            onDismiss = {
            }
        )
    }
}
