/*
 * Holds one shared composable lambda that renders OtherUserPageNickname with fixed arguments: 16,
 * a constant string, true and null. It is created once. Each call either runs the body inside an
 * optional trace section or skips to the group end.
 */
package com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Cached composable lambda instance for the nickname preview.
object `ComposableSingletons$OtherUserPageNicknameKt` {
  @Suppress("UNCHECKED_CAST")
  internal val `lambda$1907368403`: Function2<Composer, Int, Unit> = composableLambdaInstance(1907368403, false) { `$composer`: Composer, `$changed`: Int ->
    sourceInformation(`$composer`, "C106@3656L119:OtherUserPageNickname.kt#3ubwwi")
    if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(1907368403, `$changed`, -1,
          "com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component.ComposableSingletons\$OtherUserPageNicknameKt.lambda\$1907368403.<anonymous> (OtherUserPageNickname.kt:106)")
      }
      // All inputs are literals, so the output is the same on every run and the body holds no
      // remembered state.
      OtherUserPageNicknameKt.OtherUserPageNickname(16, "ETF 小編", true, null, `$composer`, 438, 8)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // On the skip path, the nickname drawn last time is kept.
      `$composer`.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>
}
