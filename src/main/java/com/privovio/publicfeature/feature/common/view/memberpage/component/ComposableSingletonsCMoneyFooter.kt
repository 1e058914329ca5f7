/*
 * Holds one cached composable lambda that draws the footer with a fixed version name. The lambda
 * is built once, when the object is first accessed.
 */
package com.privovio.publicfeature.feature.common.view.memberpage.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletonsCMoneyFooter {
  @Suppress("UNCHECKED_CAST")
  val lambda261685508: Function2<Composer, Int, Unit> = composableLambdaInstance(-261685508, false, @Composable {
    CMoneyFooter(versionName = "2.0.11")
  }) as Function2<Composer, Int, Unit>
}
