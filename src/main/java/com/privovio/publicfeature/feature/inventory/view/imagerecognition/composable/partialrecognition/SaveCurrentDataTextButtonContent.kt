/*
 * Supplies the label for a "save current data" text button, set in Medium weight at size 16 from a
 * localized string resource. As a RowScope extension, it can only be called from a RowScope, such
 * as a Material button's content lambda.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.partialrecognition

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import com.privovio.publicfeature.ui.foundation.extension.textDp

@Composable
fun RowScope.SaveCurrentDataTextButtonContent() {
    Text(
        text = stringResource(id = com.privovio.publicfeature.feature.inventory.R.string.public_feature_feature_inventory_image_recognition_save_current_data),
        fontSize = 16.textDp,
        fontWeight = FontWeight.Medium,
        style = LocalTextStyle.current.copy(
            platformStyle = PlatformTextStyle(
                includeFontPadding = true
            )
        )
    )
}
