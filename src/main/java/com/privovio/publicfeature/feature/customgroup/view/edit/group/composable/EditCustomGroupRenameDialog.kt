/*
 * Shows a modal dialog for renaming a custom group, with a title, one text field capped at 50
 * characters and a cancel/confirm button row. The caller owns both whether the dialog is shown
 * (isShow) and the text (textFieldState). Typing writes straight into that state, and neither
 * callback receives the new name, so a confirm handler has to read textFieldState itself. Closing
 * the window and pressing cancel both go to onDismiss. Three previews render the empty, filled and
 * at-limit states.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.group.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.maxLength
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.window.Dialog

import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 群組名稱改名，輸入 50 字上限
 */
private const val RENAME_GROUP_LIMIT = 50

/**
 * 自訂群組改名對話框
 *
 * Dialog 本體在 false 時完全不組出任何節點。
 */
@Composable
fun EditCustomGroupRenameDialog(
  isShow: Boolean,
  textFieldState: TextFieldState,
  onDismiss: () -> Unit,
  onConfirm: () -> Unit,
  modifier: Modifier = Modifier
) {
  // Returning before Dialog keeps the window out of composition entirely, but the text in
  // textFieldState is untouched, so whatever was typed is still there the next time isShow turns
  // true unless the caller clears it.
  if (!isShow) return
  // A back press or a tap outside calls the same onDismiss as the cancel button, so the caller
  // sees one dismissal path for all three.
  Dialog(onDismissRequest = onDismiss) {
    // The caller's modifier is applied to this column, not the Dialog window. Clipping and
    // background use the same 8dp rounded shape, so the children are cut to the rounded corners
    // the background draws.
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
      modifier = modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(8.dp))
        .background(ColorFF252525, RoundedCornerShape(8.dp))
        .padding(top = 20.dp, bottom = 12.dp)
    ) {
      Text(
        text = stringResource(R.string.public_feature_feature_custom_group_rename_dialog_title),
        color = ColorFFFFFFFF,
        fontSize = 18.textDp,
        fontWeight = FontWeight.Medium,
        lineHeight = 1.2.em,
        modifier = Modifier.testTagWithResourceId("rename_group_title_textView")
      )
      Spacer(modifier = Modifier.height(16.dp))
      // The field edits the shared textFieldState in place, which is how the typed name reaches
      // the caller.
      RenameTextFieldView(
        textFieldState = textFieldState,
        modifier = Modifier.fillMaxWidth()
      )
      Spacer(modifier = Modifier.height(32.dp))
      RenameButtonRowView(
        onDismiss = onDismiss,
        onConfirm = onConfirm,
        modifier = Modifier.fillMaxWidth()
      )
    }
  }
}

/**
 * Draws the 50-character text field in a grey rounded box, with a grey hint when it is empty.
 */
@Composable
private fun RenameTextFieldView(
  textFieldState: TextFieldState,
  modifier: Modifier = Modifier
) {
  // Any edit that would leave the text longer than the limit is rejected as a whole rather than
  // cut short. For example, pasting 5 characters into 48 would give 53, so the paste is dropped
  // and the text stays at 48. Length is counted in UTF-16 chars.
  val inputTransformation = InputTransformation.maxLength(RENAME_GROUP_LIMIT)
  val textStyle = TextStyle(
    color = ColorFFFFFFFF,
    fontSize = 16.textDp,
    lineHeight = 1.2.em
  )
  BasicTextField(
    state = textFieldState,
    inputTransformation = inputTransformation,
    textStyle = textStyle,
    decorator = object : TextFieldDecorator {
      @Composable
      override fun Decoration(innerTextField: @Composable () -> Unit) {
        // The hint and the inner field are stacked in one Box at CenterStart, so the hint sits
        // where the cursor starts and gives way as soon as text exists.
        Box(
          contentAlignment = Alignment.CenterStart,
          modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF333333, RoundedCornerShape(4.dp))
            .padding(start = 12.dp, top = 6.dp, end = 6.dp, bottom = 6.dp)
        ) {
          // Reading textFieldState.text here makes the decoration recompose on each edit, so the
          // hint appears or disappears as the field becomes empty or non-empty.
          if (textFieldState.text.isEmpty()) {
            Text(
              text = stringResource(R.string.public_feature_feature_custom_group_rename_dialog_hint),
              color = ColorFF808080,
              fontSize = 16.textDp,
              lineHeight = 1.2.em
            )
          }
          innerTextField()
        }
      }
    },
    modifier = modifier
      .testTagWithResourceId("rename_group_editText")
      .padding(horizontal = 24.dp)
  )
}

/**
 * Lays out cancel and confirm side by side inside 20dp horizontal padding.
 */
@Composable
private fun RenameButtonRowView(
  onDismiss: () -> Unit,
  onConfirm: () -> Unit,
  modifier: Modifier = Modifier
) {
  Row(
    horizontalArrangement = Arrangement.spacedBy(12.dp),
    verticalAlignment = Alignment.CenterVertically,
    modifier = modifier.padding(horizontal = 20.dp)
  ) {
    // Both buttons take weight 1f, so they split the row width equally after the 12dp gap,
    // whatever their label lengths.
    TextButton(
      onClick = onDismiss,
      colors = ButtonDefaults.textButtonColors(
        backgroundColor = Color.Transparent,
        contentColor = ColorFFFFFFFF
      ),
      shape = RoundedCornerShape(4.dp),
      border = BorderStroke(1.dp, ColorFF414141),
      contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
      modifier = Modifier
        .weight(1f)
        .testTagWithResourceId("rename_group_dismiss_button")
    ) {
      Text(
        text = stringResource(R.string.public_feature_feature_custom_group_rename_dialog_dismiss),
        fontSize = 16.textDp,
        lineHeight = 1.2.em,
        fontWeight = FontWeight.Medium
      )
    }
    // This button is filled with the orange background while cancel is transparent with a 1dp
    // outline, so the two read as primary and secondary.
    TextButton(
      onClick = { onConfirm() },
      colors = ButtonDefaults.buttonColors(
        backgroundColor = ColorFFFF7800,
        contentColor = ColorFFFFFFFF,
        disabledBackgroundColor = ColorFF414141,
        disabledContentColor = ColorFF808080
      ),
      shape = RoundedCornerShape(4.dp),
      contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
      modifier = Modifier
        .weight(1f)
        .testTagWithResourceId("rename_group_confirm_button")
    ) {
      Text(
        text = stringResource(R.string.public_feature_feature_custom_group_rename_dialog_confirm),
        fontSize = 16.textDp,
        lineHeight = 1.2.em,
        fontWeight = FontWeight.Medium
      )
    }
  }
}

/**
 * The field is empty here, so the grey hint text is what gets rendered.
 */
@Composable
private fun EditCustomGroupRenameDialogEmptyPreview() {
  PublicFeatureTheme(ThemeType.ChipK) {
    EditCustomGroupRenameDialog(
      isShow = true,
      textFieldState = TextFieldState(),
      onDismiss = {},
      onConfirm = {}
    )
  }
}

/**
 * Starts with a short name, so the hint is hidden and the typed text shows.
 */
@Composable
private fun EditCustomGroupRenameDialogWithTextPreview() {
  PublicFeatureTheme(ThemeType.ChipK) {
    EditCustomGroupRenameDialog(
      isShow = true,
      textFieldState = TextFieldState("追蹤名單"),
      onDismiss = {},
      onConfirm = {}
    )
  }
}

/**
 * Fifty characters is exactly the limit, so this shows the longest text the field accepts; typing
 * one more character is rejected.
 */
@Composable
private fun EditCustomGroupRenameDialogMaxLengthPreview() {
  PublicFeatureTheme(ThemeType.ChipK) {
    EditCustomGroupRenameDialog(
      isShow = true,
      textFieldState = TextFieldState("a".repeat(50)),
      onDismiss = {},
      onConfirm = {}
    )
  }
}
