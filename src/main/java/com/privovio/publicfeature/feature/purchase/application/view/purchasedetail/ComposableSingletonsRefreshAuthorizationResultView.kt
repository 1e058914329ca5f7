/*
 * Holds composable content blocks as fields of one object, so each lambda is created once, when
 * the object initializes, and the same instance is reused wherever it is passed as content. Most
 * fields only forward to a RefreshAuthorizationResultViewLambda function. Three fields draw their
 * content directly: a full-width failure message, a headphone icon with a service label, and a
 * retry label. Fields whose type has a RowScope receiver can only be invoked inside a RowScope, so
 * they fit row-based slots; the others take no receiver.
 */
package com.privovio.publicfeature.feature.purchase.application.view.purchasedetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.purchase.application.R
import com.privovio.publicfeature.ui.foundation.R as FoundationR
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

object `ComposableSingletons$RefreshAuthorizationResultViewKt` {
  internal val `lambda-1`: @Composable () -> Unit = {
    RefreshAuthorizationResultViewLambda1()
  }

  /**
   * A field's numeric suffix does not match the function it calls; for example, lambda-2 forwards
   * to RefreshAuthorizationResultViewLambda4 and lambda-10 to
   * RefreshAuthorizationResultViewLambda2.
   */
  internal val `lambda-2`: @Composable () -> Unit = {
    RefreshAuthorizationResultViewLambda4()
  }

  internal val `lambda-3`: @Composable RowScope.() -> Unit = {
    RefreshAuthorizationResultViewLambda5()
  }

  internal val `lambda-4`: @Composable () -> Unit = {
    RefreshAuthorizationResultViewLambda6()
  }

  /**
   * Vertical padding of 12dp adds 24dp of height in total, and there is none at the sides. The
   * color is read from LocalExtensionColorScheme during composition, so it follows the scheme that
   * the enclosing theme provides.
   */
  internal val `lambda-5`: @Composable () -> Unit = {
    Text(
      modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 12.dp, horizontal = 0.dp),
      text = stringResource(R.string.public_feature_feature_purchase_refresh_authorization_failure_message),
      fontSize = 16.sp,
      fontWeight = FontWeight.W400,
      color = LocalExtensionColorScheme.current.textAndIconPrimary,
      textAlign = TextAlign.Start,
    )
  }
  /**
   * The icon has a null contentDescription, so accessibility services read only the label. The 8dp
   * spacer sets the gap between icon and text. Color.Unspecified makes Text fall back to its style
   * or local content color.
   */
  internal val `lambda-6`: @Composable RowScope.() -> Unit = {
    Icon(
      modifier = Modifier.size(16.dp),
      painter = painterResource(id = FoundationR.drawable.public_feature_ui_ic_head_phone),
      contentDescription = null
    )
    Spacer(modifier = Modifier.width(8.dp))
    Text(
      text = stringResource(R.string.public_feature_feature_purchase_refresh_authorization_failure_custom_service),
      fontSize = 16.sp,
      fontWeight = FontWeight.W400,
      color = Color.Unspecified
    )
  }
  /**
   * Uses the same size, weight and unspecified color as the label in lambda-6, but has no icon.
   */
  internal val `lambda-7`: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.public_feature_feature_purchase_refresh_authorization_failure_retry),
      fontSize = 16.sp,
      fontWeight = FontWeight.W400,
      color = Color.Unspecified
    )
  }
  internal val `lambda-8`: @Composable RowScope.() -> Unit = {
    RefreshAuthorizationResultViewLambda10()
  }

  internal val `lambda-9`: @Composable () -> Unit = {
    RefreshAuthorizationResultViewLambda11()
  }
  internal val `lambda-10`: @Composable () -> Unit = {
    RefreshAuthorizationResultViewLambda2()
  }

  internal val `lambda-11`: @Composable () -> Unit = {
    RefreshAuthorizationResultViewLambda3()
  }
}
