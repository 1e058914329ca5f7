/*
 * Holds two composable lambdas created once with the object: a title for a successful
 * authorization refresh, and a cancel label drawn inside a RowScope. Both read their text through
 * stringResource while composing, so the text follows the current locale.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.purchase.application.R
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

@Suppress("ktlint")
internal object RefreshAuthorizationResultViewSingletons {
  /**
   * Uses the same styling as the purchase result title: 18sp, W500, centered, one line and 14dp
   * above and below, in textAndIconPrimary.
   */
  val lambda1:@Composable() ()->Unit = {
    Text(text = stringResource(R.string.public_feature_feature_purchase_refresh_authorization_success_title),modifier = Modifier
      .fillMaxWidth()
      .padding(top= 14.dp,bottom= 14.dp),color = LocalExtensionColorScheme.current.textAndIconPrimary,fontSize = 18.sp, fontWeight = FontWeight.W500, textAlign = TextAlign.Center, maxLines = 1)
  }
  /**
   * No modifier or color is passed. The enclosing Row decides placement, and the ambient content
   * color decides the text color.
   */
  val lambda8:@Composable() RowScope.()->Unit = {
    Text(text = stringResource(R.string.public_feature_feature_purchase_refresh_authorization_failure_cancel),fontSize = 16.sp, fontWeight = FontWeight.W400)
  }
}
