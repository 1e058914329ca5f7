/*
 * Renders a modal notice for a live media item that cannot be watched yet, driven entirely by a
 * LiveNotReadyDialogInfo from the list's UI state. The caller owns the visibility flag and the
 * start-time text, and the composable only reads them and reports dismissal through one callback.
 * The Dialog's own dismissal and the confirm button both route to that same callback, so the
 * caller must clear isShowDialog there or the dialog stays up. A preview wraps it in the feature
 * theme with the dialog forced visible.
 */
package com.privovio.publicfeature.feature.media.view.member.list.composable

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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.privovio.publicfeature.feature.media.view.member.list.data.MemberAuthorizedMediaListUiState
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
internal fun LiveItemNotReadyDialog(
    dialogInfo: MemberAuthorizedMediaListUiState.LiveNotReadyDialogInfo,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    // When isShowDialog is false nothing is emitted at all, so the dialog is hidden by recomposing
    // with new state rather than by any internal flag.
    if (dialogInfo.isShowDialog) {
        // Dialog calls onDismissRequest on back press or an outside tap but does not close itself,
        // so visibility still depends on the caller updating dialogInfo.
        Dialog(onDismissRequest = onDismissRequest) {
            // The caller's modifier applies to this inner column, not to the Dialog window. Clip
            // and background share the same 8.dp corner shape so content and fill have matching
            // rounded edges, and padding comes after background, so the dark fill extends under
            // the padding.
            Column(
                modifier = modifier
                    .clip(shape = RoundedCornerShape(8.dp))
                    .background(
                        color = ColorFF252525,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 12.dp),
                verticalArrangement = Arrangement.spacedBy(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "直播尚未開始",
                    color = ColorFFFFFFFF,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 1.2.em
                )
                // startTimeText is inserted as given, with no formatting, in the middle of three
                // lines joined by newline characters.
                Text(
                    text = "影音還未上架"
                            + "\n" + "請於${dialogInfo.startTimeText}後"
                            + "\n" + "再進行觀看",
                    color = ColorFFFFFFFF,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 1.2.em
                )
                // The button reuses onDismissRequest, so confirming and dismissing look identical
                // to the caller.
                Button(
                    onClick = onDismissRequest,
                    modifier = Modifier
                        .fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = ColorFFFF7800
                    )
                ) {
                    Text(
                        text = "確定",
                        color = ColorFFFFFFFF,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        lineHeight = 1.2.em
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xff000000)
@Composable
private fun LiveItemNotReadyDialogPreview() {
    PublicFeatureTheme {
        // isShowDialog is set true here because with false the preview would render nothing.
        LiveItemNotReadyDialog(
            dialogInfo = MemberAuthorizedMediaListUiState.LiveNotReadyDialogInfo(
                isShowDialog = true,
                startTimeText = "2025/12/16 18:05"
            ),
            onDismissRequest = {}
        )
    }
}
