package com.privovio.publicfeature.feature.common.view.purchase.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.ui.foundation.extension.textDp

/**
 * The RowScope receiver means this can only fill a row-scoped slot, such as a button's content. It
 * shows the unlock string in bold at 16.textDp.
 */
internal val lambda_890522113: @Composable RowScope.() -> Unit = {
  Text(
    text = stringResource(R.string.public_feature_feature_common_purchase_cta_bottom_sheet_unlock),
    style = TextStyle(
      fontSize = 16.textDp,
      fontWeight = FontWeight.Bold
    )
  )
}

// Preview content with no-op click handlers
internal val lambda_1839163708: @Composable () -> Unit = {
  PurchaseCtaBottomSheet(
    unlockSelectImageUrl = "https://image.example/bottom_sheet_plan.png",
    doOnWholeCartClick = {},
    doOnSubscribePlanClick = {},
    doOnPurchaseClick = {},
    doOnChooseImageClick = {}
  )
}
