/*
 * Shared label for the add-to button: a localized string with a text size of 16 from getTextDp,
 * medium weight and a line height of 1.2 times the font size.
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

// Label of the "add to" text button in the stock bottom bar
@Composable
internal fun RowScope.EditCustomGroupContentAddToText() {
    // Because this is declared on RowScope, it can only be called inside a Row, such as a button's
    // content lambda.
    Text(
        text = stringResource(id = R.string.public_feature_feature_custom_group_content_add_to),
        fontSize = 16.textDp,
        fontWeight = FontWeight.Medium,
        lineHeight = 1.2.em
    )
}
