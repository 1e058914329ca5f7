/*
 * Supplies a RowScope composable lambda that draws the privacy-policy string as one Text, styled
 * the same as the terms-of-service lambda in PurchaseDetailScreenLambda6.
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

internal object PurchaseDetailScreenLambda7 {
    /**
     * Size, weight and tertiary color match PurchaseDetailScreenLambda6, so changing one without
     * the other makes the two texts look different.
     */
    val lambda7: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.public_feature_feature_purchase_privacy_policy),
            color = LocalExtensionColorScheme.current.textAndIconTertiary,
            fontSize = 14.sp,
            fontWeight = FontWeight.W500
        )
    }
}
