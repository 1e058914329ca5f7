/*
 * Holds one shared composable lambda that draws OtherUserPageAvatarContent with null for both of
 * its first two arguments. The instance is built once and reused. When the composer may skip, it
 * jumps to the group end instead of redrawing.
 */
package com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Cached composable lambda instance for the avatar preview.
object `ComposableSingletons$OtherUserPageAvatarKt` {
  @Suppress("UNCHECKED_CAST")
  internal val `lambda$_1449142019`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1449142019, false) { `$composer`: Composer, `$changed`: Int ->
    sourceInformation(`$composer`, "C113@3993L49:OtherUserPageAvatar.kt#3ubwwi")
    // A $changed whose low two bits equal 2 permits skipping; other values run the body.
    if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
      if (isTraceInProgress()) {
        traceEventStart(-1449142019, `$changed`, -1,
          "com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component.ComposableSingletons\$OtherUserPageAvatarKt.lambda\$-1449142019.<anonymous> (OtherUserPageAvatar.kt:113)")
      }
      // No remembered slots are needed here because no callback is passed: only two nulls, the
      // composer and two integer arguments.
      OtherUserPageAvatarKt.OtherUserPageAvatarContent(null, null, `$composer`, 6, 2)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>
}
