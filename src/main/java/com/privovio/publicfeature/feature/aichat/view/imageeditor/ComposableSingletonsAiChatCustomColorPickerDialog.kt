/*
 * Keeps fixed composable lambdas for the custom color picker dialog. Three draw text labels from
 * string resources, and one draws the whole dialog with callbacks that ignore their input. None of
 * them captures outside state, so each is built once and shared.
 */
package com.privovio.publicfeature.feature.aichat.view.imageeditor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * Both button labels take a RowScope receiver and use 14 text units, with confirm in orange and
 * cancel in white. The title has no receiver and is white at 16, and all three use a line height
 * of 1.2 em.
 */
internal object `ComposableSingletons$AiChatCustomColorPickerDialogKt` {
  // Confirm button label
  internal val `lambda$-842054378`: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(
        id = R.string.public_feature_feature_ai_chat_image_editor_confirm
    ), lineHeight = 1.2.em, color = ColorFFFF7800, fontSize = 14.textDp)
  }

  // Cancel button label
  internal val `lambda$-236279596`: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(
        id = R.string.public_feature_feature_ai_chat_image_editor_cancel
    ), lineHeight = 1.2.em, color = ColorFFFFFFFF, fontSize = 14.textDp)
  }

  // Dialog title
  internal val `lambda$768439248`: @Composable () -> Unit = {
    Text(text = stringResource(
        id = R.string.public_feature_feature_ai_chat_image_editor_custom_color
    ), lineHeight = 1.2.em, color = ColorFFFFFFFF, fontSize = 16.textDp)
  }

  // Dialog with no-op callbacks
  internal val `lambda$-1357522451`: @Composable () -> Unit = {
    AiChatCustomColorPickerDialog(onColorSelected = {
    }, onDismiss = {
    })
  }
}
