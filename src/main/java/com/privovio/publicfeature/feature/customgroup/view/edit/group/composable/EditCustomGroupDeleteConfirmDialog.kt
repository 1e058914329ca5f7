/*
 * Shows a modal confirmation before a custom group is deleted, with a title, a message and a row
 * of cancel and confirm buttons. The caller owns visibility: it passes isShow and must set it to
 * false from its callbacks, because nothing here hides the dialog by itself. Back press, a tap
 * outside and the cancel button all go to onDismiss, while only the confirm button reaches
 * onConfirm. The private button row receives both callbacks unchanged from the dialog.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.group.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.window.Dialog
import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 編輯自訂分類，刪除的Dialog確認
 *
 * @param modifier The modifier to apply to the container of the dialog.
 */
@Composable
fun EditCustomGroupDeleteConfirmDialog(
    isShow: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Returning early keeps the Dialog out of composition entirely, so when isShow turns false the
    // window is removed rather than hidden, and it is composed anew when isShow turns true again.
    if (!isShow) {
        return
    }
    // onDismissRequest fires on back press or a tap outside the window, so those routes share the
    // cancel button's callback and the caller cannot tell them apart.
    Dialog(onDismissRequest = onDismiss) {
        // The caller's modifier is applied first, then full width, clip and background. Clipping
        // before painting keeps the 8dp corners rounded. Horizontal padding is zero here because
        // each child row adds its own inset: 24dp for the message and 20dp for the buttons.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .clip(shape = RoundedCornerShape(8.dp))
                .background(
                    color = ColorFF252525,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(
                    start = 0.dp,
                    top = 20.dp,
                    end = 0.dp,
                    bottom = 12.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val title = stringResource(R.string.public_feature_feature_custom_group_delete_confirm_dialog_title)
            // Line height in em scales with font size, so an 18-size title with 1.2.em gets a line
            // about 21.6 tall.
            Text(
                text = title,
                modifier = Modifier
                    .testTagWithResourceId("delete_group_title_textView"),
                color = ColorFFFFFFFF,
                fontSize = 18.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Wrapping the message in a start-aligned Row places it at the left with a 24dp inset,
            // while the column still centers the title above it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                val content = stringResource(R.string.public_feature_feature_custom_group_delete_confirm_dialog_content)
                Text(
                    text = content,
                    modifier = Modifier
                        .testTagWithResourceId("delete_group_content_textView"),
                    color = ColorFFD9D9D9,
                    fontSize = 16.textDp,
                    lineHeight = 1.4.em
                )
            }
            Spacer(modifier = Modifier.height(32.dp))
            // Full width here, together with the row's 20dp padding and equal weights, splits the
            // space evenly. In a 300dp-wide dialog, 300 − 40 − 12 leaves 248dp, so each button is
            // 124dp wide.
            DeleteButtonRowView(
                onDismiss = onDismiss,
                onConfirm = onConfirm,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@Composable
private fun DeleteButtonRowView(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier
) {
    // spacedBy puts 12dp only between the two buttons, not at the outer edges.
    Row(
        modifier = modifier.padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Cancel calls onDismiss directly, the same callback used for back press and outside taps.
        // It is drawn as a transparent button with a 1dp outline.
        TextButton(
            onClick = onDismiss,
            modifier = Modifier
                .weight(1f)
                .testTagWithResourceId("delete_group_dismiss_button"),
            shape = RoundedCornerShape(4.dp),
            border = BorderStroke(1.dp, ColorFF414141),
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = Color.Transparent,
                contentColor = ColorFFFFFFFF
            ),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp)
        ) {
            Text(
                text = stringResource(R.string.public_feature_feature_custom_group_delete_confirm_dialog_cancel),
                fontSize = 16.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em
            )
        }
        // Confirm only reports the choice through onConfirm and does not close the dialog. The
        // caller must also clear isShow, or the dialog stays on screen after confirming.
        TextButton(
            onClick = { onConfirm() },
            modifier = Modifier
                .weight(1f)
                .testTagWithResourceId("delete_group_confirm_button"),
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = ColorFFFF7800,
                contentColor = ColorFFFFFFFF,
                disabledBackgroundColor = ColorFF414141,
                disabledContentColor = ColorFF808080
            ),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp)
        ) {
            Text(
                text = stringResource(R.string.public_feature_feature_custom_group_delete_confirm_dialog_confirm),
                fontSize = 16.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em
            )
        }
    }
}

@Preview
@Composable
private fun EditCustomGroupDeleteConfirmDialogPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
    }
}
