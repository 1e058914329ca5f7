/*
 * Renders the confirm label for the create-custom-group dialog. Its styling matches the cancel
 * label, so the two read as a pair when placed side by side in a row.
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
fun RowScope.CreateCustomGroupDialogConfirmText() {
    // The font size and weight are the same as the cancel text, so changing one label's style
    // without the other would make them mismatch.
    Text(
        text = stringResource(R.string.public_feature_ui_create_custom_group_dialog_confirm),
        fontSize = 16.textDp,
        fontWeight = FontWeight.Medium,
        lineHeight = 1.2.em
    )
}
