/*
 * Renders the cancel label for the create-custom-group dialog. It is an extension on RowScope, so
 * it can only be called inside a Row-scoped content block.
 */
package com.privovio.publicfeature.ui.foundation.component.customgroup.edit.create

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.extension.textDp

@Composable
fun RowScope.CreateCustomGroupDialogCancelText() {
    // The line height of 1.2.em is relative to the font size, so it is 1.2 times whatever
    // 16.textDp returns.
    Text(
        text = stringResource(R.string.public_feature_ui_create_custom_group_dialog_cancel),
        fontSize = 16.textDp,
        fontWeight = FontWeight.Medium,
        lineHeight = 1.2.em
    )
}
