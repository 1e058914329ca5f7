package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.purchase.application.R
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

private object CopyrightPolicyText {
    @Composable
    operator fun RowScope.invoke(
    ) {
        // The color is read from the localExtensionColorScheme composition local during
        // composition, so it follows whichever scheme is provided higher in the tree.
        Text(
            text = stringResource(id = R.string.public_feature_feature_purchase_copyright_policy),
            color = LocalExtensionColorScheme.current.textAndIconTertiary,
            fontSize = 14.sp,
            fontWeight = FontWeight.W500
        )
    }
}
