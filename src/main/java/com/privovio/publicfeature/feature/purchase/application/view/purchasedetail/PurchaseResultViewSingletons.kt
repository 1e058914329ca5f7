/*
 * Holds four composable lambdas as properties of an object, so each lambda is built once and the
 * same instance is reused on every recomposition. Three draw text from string resources for a
 * purchase result screen. The fourth shows SuccessView with an empty callback.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.purchase.application.R
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

@Suppress("ktlint")
internal object PurchaseResultViewSingletons {
  /**
   * The title is centered with 14dp above and below it. Because maxLines is 1, a longer
   * translation is cut off instead of wrapping onto a second line.
   */
  val lambda1:@Composable() ()->Unit = {
    Text(text = stringResource(R.string.public_feature_feature_purchase_purchase_result_success_title),modifier = Modifier
      .fillMaxWidth()
      .padding(top= 14.dp,bottom= 14.dp),color = LocalExtensionColorScheme.current.textAndIconPrimary,fontSize = 18.sp, fontWeight = FontWeight.W500, textAlign = TextAlign.Center, maxLines = 1)
  }
  /**
   * The message has no maxLines, so a long text wraps over as many lines as it needs. Vertical
   * padding puts 12dp both above and below it.
   */
  val lambda2:@Composable() ()->Unit = {
    Text(text = stringResource(R.string.public_feature_feature_purchase_purchase_result_success_message), modifier = Modifier
      .fillMaxWidth()
      .padding(vertical= 12.dp),color = LocalExtensionColorScheme.current.textAndIconPrimary, fontSize = 16.sp, fontWeight = FontWeight.W500, textAlign = TextAlign.Center)
  }
  /**
   * The RowScope receiver means this lambda can only be called from a Row-scoped content slot. No
   * color is passed, so the text takes the ambient content color rather than textAndIconPrimary.
   */
  val lambda3:@Composable() RowScope.()->Unit = {
    Text(text = stringResource(R.string.public_feature_feature_purchase_purchase_result_success_positive), fontSize = 16.sp, fontWeight = FontWeight.W400)
  }
  /**
   * SuccessView gets an empty lambda, so its callback does nothing when it fires here.
   */
  val lambda4:@Composable() ()->Unit = @Composable {
    SuccessView({})
  }
}
