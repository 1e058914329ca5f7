package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

internal object PurchaseDetailScreenLambda1 {
    /**
     * Tint comes from LocalExtensionColorScheme.current, so the back icon takes the primary text
     * and icon color of whichever theme encloses the call site.
     */
    val lambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.public_feature_ui_ic_back),
            contentDescription = "",
            tint = LocalExtensionColorScheme.current.textAndIconPrimary
        )
    }
}
