/*
 * Supplies one shared row-scoped content lambda that shows the purchase-success positive label at
 * 16sp and weight W400. Being a val on an object, it is created once and reused by every caller.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.purchase.application.R

@Suppress("RemoveRedundantQualifierName")
internal object PurchaseResultViewLambda1 {
  val content: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(
        id = R.string.public_feature_feature_purchase_purchase_result_success_positive
      ),
      fontSize = 16.sp,
      fontWeight = FontWeight.W400,
    )
  }
}
