/*
 * Shows a modal dialog where the user types a question and submits it. The dialog keeps no text
 * state of its own: the current text arrives as extraQuestionsUserInput, and each edit is sent out
 * as an UpdateExtraQuestionText action, so the caller must pass the new string back in for the
 * field to change. The button sends SubmitExtraQuestions with the current text only when it is
 * non-empty, shows a toast, and then calls onDismiss in every case. Whether the dialog is shown
 * depends only on showDialog.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.extraquestion

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun ExtraQuestionsDialog(
    showDialog: Boolean,
    extraQuestionsUserInput: String,
    onDismiss: () -> Unit,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit
) {
    // Read during composition because the click lambda runs outside composition, where
    // LocalContext.current cannot be read. The Toast below uses this value.
    val context = LocalContext.current
    // When false, nothing is emitted, so the Dialog leaves composition and its window closes.
    if (showDialog) {
        // A back press or a tap outside the dialog only calls onDismiss. The dialog does not hide
        // itself, so the caller has to set showDialog to false.
        Dialog(onDismissRequest = { onDismiss() }) {
            // clip and background use the same 8dp shape, so both the child content and the fill
            // stay inside the rounded corners.
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(ColorFF252525, RoundedCornerShape(8.dp))
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Header block with 24dp side padding, wider than the 20dp used by the input and
                // button sections below.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp)
                ) {
                    Spacer(modifier = Modifier.height(20.dp))
                    Text(
                        text = "輸入你想知道的問題",
                        modifier = Modifier.fillMaxWidth(),
                        color = ColorFFFFFFFF,
                        fontSize = 18.textDp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = "您的提問將成為鍛鍊AI股神的養分\n敬請期待股神未來的強大",
                        modifier = Modifier.fillMaxWidth(),
                        color = ColorFFD9D9D9,
                        fontSize = 14.textDp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center
                    )
                }
                Column(
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp)
                ) {
                    // Controlled field: value always comes from the parameter, and onValueChange
                    // only forwards the new text. If the caller does not feed that text back as
                    // extraQuestionsUserInput, typing appears to do nothing.
                    TextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp))
                            .background(ColorFF333333),
                        value = extraQuestionsUserInput,
                        onValueChange = { updateText ->
                            onStockGuruUiAction(
                                StockGuruUiAction.TwStockGuru.UpdateExtraQuestionText(
                                    userInput = updateText
                                )
                            )
                        },
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = ColorFFFFFFFF,
                            cursorColor = ColorFFFFFFFF,
                            focusedIndicatorColor = ColorFFFFFFFF,
                            unfocusedIndicatorColor = ColorFF333333
                        ),
                    )
                }
                Column(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                ) {
                    Spacer(modifier = Modifier.height(20.dp))
                    // onDismiss runs after the check whatever the input is, so tapping with an
                    // empty field just closes the dialog and sends nothing.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth(),
                        onClick = {
                            if (extraQuestionsUserInput.isNotEmpty()) {
                                // The check is isNotEmpty, not isNotBlank, so whitespace-only
                                // input such as " " is still submitted.
                                onStockGuruUiAction(
                                    StockGuruUiAction.TwStockGuru.SubmitExtraQuestions(
                                        userInput = extraQuestionsUserInput
                                    )
                                )
                                // The toast appears right after the action is dispatched, so it
                                // shows no matter how the submission is later handled.
                                Toast.makeText(context, "回覆已成功送出", Toast.LENGTH_SHORT).show()
                            }
                            onDismiss()
                        },
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = ColorFFFF7800
                        )
                    ) {
                        Text(
                            text = "等待回覆答案",
                            fontSize = 14.textDp,
                            fontWeight = FontWeight.Normal,
                            color = ColorFFFFFFFF
                        )
                    }
                    // Bottom spacing under the button, mirroring the 20dp Spacer above it.
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        }
    }
}

@Preview
@Composable
private fun ExtraQuestionsDialogPreview() {
    PublicFeatureTheme {

    }
}
