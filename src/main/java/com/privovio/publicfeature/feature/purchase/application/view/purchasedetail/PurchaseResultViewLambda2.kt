/*
 * Supplies one shared content lambda that draws the purchase-success message as a centered,
 * full-width line in the primary text color. Being a val on an object, it is created once and
 * reused.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.purchase.application.R
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

@Suppress("RemoveRedundantQualifierName")
internal object PurchaseResultViewLambda2 {
  /**
   * fillMaxWidth lets TextAlign.Center center the text across the whole width. Without it the text
   * box would only be as wide as its content. The 12dp vertical padding adds 24dp in total.
   */
  val content: @Composable () -> Unit = {
    Text(
      text = stringResource(
        id = R.string.public_feature_feature_purchase_purchase_result_success_message
      ),
      modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 12.dp),
      color = LocalExtensionColorScheme.current.textAndIconPrimary,
      fontSize = 16.sp,
      fontWeight = FontWeight.W500,
      textAlign = TextAlign.Center,
    )
  }
}
