/*
 * Keeps four composable lambdas as single shared instances. Two are the cancel and confirm button
 * labels, which share one text style: 16 textDp, medium weight and a 1.2em line height. The other
 * two render CreateCustomGroupDialog already shown with no-op callbacks, once with an empty name
 * field and once with a prefilled one.
 */
package com.privovio.publicfeature.ui.foundation.component.customgroup.edit.create

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.extension.textDp

/**
 * As vals of an object, each lambda is built once on first access and the same instance is reused
 * on every call site and recomposition.
 */
object ComposableSingletonsCreateCustomGroupDialogKt {
  // Cancel button label
  internal val `lambda$1432218070`: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(
        id =
            R.string.public_feature_ui_create_custom_group_dialog_cancel),
      fontSize = 16.textDp, fontWeight = FontWeight.Medium, lineHeight = 1.2.em
    )
  }

  // Confirm button label
  internal val `lambda$1920152383`: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(
        id =
            R.string.public_feature_ui_create_custom_group_dialog_confirm),
      fontSize = 16.textDp, fontWeight = FontWeight.Medium, lineHeight = 1.2.em
    )
  }

  // Preview with an empty name
  internal val `lambda$2120515101`: @Composable () -> Unit = {
    CreateCustomGroupDialog(
      isShow = true, name = TextFieldState(),
      onConfirmClick = {  }, onCancelClick = {  }
    )
  }

  // Preview with a prefilled name
  internal val `lambda$933450041`: @Composable () -> Unit = {
    CreateCustomGroupDialog(
      isShow = true, name = TextFieldState("我的新自選股清單"),
      onConfirmClick = {  }, onCancelClick = {  }
    )
  }
}
