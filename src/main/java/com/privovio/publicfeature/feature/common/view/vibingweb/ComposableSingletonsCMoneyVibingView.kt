/*
 * Holds three shared Compose content lambdas: a centered loading spinner, a retry label and a
 * load-error overlay. Each is built once through composableLambdaInstance under a fixed key, so
 * callers reuse the same instance instead of building a new lambda on every composition.
 */
package com.privovio.publicfeature.feature.common.view.vibingweb

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

@Suppress("ObjectPropertyName", "ObjectPropertyNaming", "Deprecation")
internal object `ComposableSingletons$CMoneyVibingViewKt` {
  /**
   * The AnimatedVisibilityScope receiver lets this run as the content of an animated visibility
   * block.
   */
  internal val `lambda$2142458070`: @Composable() (AnimatedVisibilityScope.() -> Unit) = composableLambdaInstance(
      key = 2142458070, tracked = false) { 
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
          // The color is read from LocalExtensionColorScheme at composition, so the spinner
          // follows whichever scheme is provided above it.
          CircularProgressIndicator(
              color = LocalExtensionColorScheme.current.surfaceTheme1
          )
        }
      }
  /**
   * The RowScope receiver fits row-scoped content slots.
   */
  internal val `lambda$-1172694801`: @Composable() (RowScope.() -> Unit) = composableLambdaInstance(
      key = -1172694801, tracked = false) { 
        Text(text = stringResource(R.string.public_feature_feature_common_retry))
      }
  internal val `lambda$861855202`: @Composable() (() -> Unit) = composableLambdaInstance(
      key = 861855202, tracked = false) { 
        // The empty trailing lambda means the overlay's callback does nothing in this instance.
        CMoneyVibingLoadErrorOverlay {
        }
      }
}
