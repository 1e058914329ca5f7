/*
 * Shared label for the delete button, using the string resource keyed under the edit bottom sheet
 * rather than under content.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit.layout

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.ui.foundation.extension.textDp

// Label of the "delete" text button in the stock bottom bar
@Composable
internal fun RowScope.EditCustomGroupContentDeleteText() {
    // Size, weight and line height match EditCustomGroupContentAddToText exactly, so the two
    // labels stay the same height side by side. Change both together or they will differ.
    Text(
        text = stringResource(id = R.string.public_feature_feature_custom_group_edit_bottom_sheet_delete),
        fontSize = 16.textDp,
        fontWeight = FontWeight.Medium,
        lineHeight = 1.2.em
    )
}
