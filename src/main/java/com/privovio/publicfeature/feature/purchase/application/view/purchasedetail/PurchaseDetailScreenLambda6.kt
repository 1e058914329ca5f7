/*
 * Supplies a RowScope composable lambda that draws the terms-of-service string as one 14 sp, W500
 * Text in the theme's tertiary text color.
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

internal object PurchaseDetailScreenLambda6 {
    /**
     * Reading LocalExtensionColorScheme.current ties the color to whichever provider encloses the
     * call site, and the Text recomposes when that value changes.
     */
    val lambda6: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.public_feature_feature_purchase_terms_of_service),
            color = LocalExtensionColorScheme.current.textAndIconTertiary,
            fontSize = 14.sp,
            fontWeight = FontWeight.W500
        )
    }
}
