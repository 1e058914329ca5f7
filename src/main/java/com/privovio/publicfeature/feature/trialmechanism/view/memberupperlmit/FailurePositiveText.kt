/*
 * Shows a fixed, localized label as a Text inside a Row, at 16 sp and normal weight, and passes no
 * color of its own.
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
 * Positive Text
 */
@Composable
private fun RowScope.FailurePositiveText() {
    // Looked up from resources on each composition, so the label follows the current locale.
    val failurePositiveText = stringResource(id = R.string.public_feature_feature_trial_mechanism_upper_limit_member_purchase_failure_positive)
    // No maxLines is set, so a long translation wraps onto extra lines instead of being cut off.
    Text(
        text = failurePositiveText,
        fontSize = 16.sp,
        fontWeight = FontWeight.W400
    )
}
