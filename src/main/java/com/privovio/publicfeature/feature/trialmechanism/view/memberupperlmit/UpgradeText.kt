/*
 * Shows a localized single-line label inside a Row, at 16 sp and medium weight, with no color of
 * its own.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlmit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.trialmechanism.R

/**
 * Upgrade Text
 */
@Composable
private fun RowScope.UpgradeText() {
    // Read from resources on every composition, so the label follows the active locale.
    val upgradeText = stringResource(id = R.string.public_feature_feature_trial_mechanism_upgrade_to_the_professional_version)
    // maxLines = 1 keeps the label on one line and clips any longer translation.
    Text(
        text = upgradeText,
        fontSize = 16.sp,
        fontWeight = FontWeight.W500,
        maxLines = 1
    )
}
