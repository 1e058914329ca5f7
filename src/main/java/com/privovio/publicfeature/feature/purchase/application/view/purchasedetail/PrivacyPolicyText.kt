/*
 * Renders the privacy policy string as a 14sp medium-weight Text in the tertiary text color of the
 * extension color scheme.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.purchase.application.R
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

private object PrivacyPolicyText {
    /**
     * As a RowScope extension, this can only be invoked inside a Row's content block, where the
     * Text becomes one of the row's children.
     */
    @Composable
    operator fun RowScope.invoke(
    ) {
        Text(
            text = stringResource(id = R.string.public_feature_feature_purchase_privacy_policy),
            color = LocalExtensionColorScheme.current.textAndIconTertiary,
            fontSize = 14.sp,
            fontWeight = FontWeight.W500
        )
    }
}
