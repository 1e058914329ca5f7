/*
 * Holds two shared composable lambdas that render ForumReplyOperationBlock with fixed values and
 * four handlers that do nothing. Each lambda runs the skip check and opens an optional trace. It
 * then remembers the four handlers one after another in separate replace groups and calls the
 * component with two boolean flags, a text value, the handlers and two nulls. The first lambda
 * passes both flags as true along with a sample text; the second passes both flags as false along
 * with an empty text.
 */
package com.privovio.publicfeature.feature.forum.view.reply

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

@Suppress("ClassName", "UNCHECKED_CAST")
internal object `ComposableSingletons$ForumReplyOperationBlockKt` {
  /**
   * This is the filled-in variant: both boolean arguments are true, and the text argument carries
   * a sample message.
   */
  internal var `lambda$-2015412140`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -2015412140,
      false) { composer: Composer, i: Int ->
    sourceInformation(composer,
        "C94@2984L2,95@3020L2,96@3057L2,97@3087L2,90@2813L286:ForumReplyOperationBlock.kt#i23pdh")
    // Skip when nothing changed and the composer allows skipping
    if ((i and 0b0011) == 0b0010) {
      // If i masked with 0b0011 equals 0b0010 (for example i = 10, since 10 and 3 = 2) and the
      // composer is skipping, the body returns before anything is emitted or traced.
      if (composer.skipping) {
        composer.skipToGroupEnd()
        return@composableLambdaInstance
      }
    }
    if (isTraceInProgress()) {
      traceEventStart(-2015412140, i, -1,
          "com.privovio.publicfeature.feature.forum.view.reply.ComposableSingletons\$ForumReplyOperationBlockKt.lambda\$-2015412140.<anonymous> (ForumReplyOperationBlock.kt:90)")
    }
    // The four remember groups run in this fixed order every time; each handler is stored in its
    // own slot on the first composition and read back from that slot on recomposition, so the
    // component keeps receiving the same four instances.
    composer.startReplaceGroup(1849434622)
    sourceInformation(composer, "CC(remember):ForumReplyOperationBlock.kt#9igjgp")
    var rememberedImageClick = composer.rememberedValue()
    if (rememberedImageClick === Composer.Empty) {
      rememberedImageClick = {}
      composer.updateRememberedValue(rememberedImageClick)
    }
    val onImageClick = rememberedImageClick as () -> Unit
    composer.endReplaceGroup()
    composer.startReplaceGroup(1849434622)
    sourceInformation(composer, "CC(remember):ForumReplyOperationBlock.kt#9igjgp")
    var rememberedInputChange = composer.rememberedValue()
    if (rememberedInputChange === Composer.Empty) {
      // The String handler drops its argument, so the text passed below stays the fixed sample
      // value whatever the handler receives.
      rememberedInputChange = { _: String -> }
      composer.updateRememberedValue(rememberedInputChange)
    }
    val onInputChange = rememberedInputChange as (String) -> Unit
    composer.endReplaceGroup()
    composer.startReplaceGroup(1849434622)
    sourceInformation(composer, "CC(remember):ForumReplyOperationBlock.kt#9igjgp")
    var rememberedAnonymousChange = composer.rememberedValue()
    if (rememberedAnonymousChange === Composer.Empty) {
      // The Boolean handler likewise discards its value, so neither flag passed below can change
      // in response to it.
      rememberedAnonymousChange = { _: Boolean -> }
      composer.updateRememberedValue(rememberedAnonymousChange)
    }
    val onAnonymousChange = rememberedAnonymousChange as (Boolean) -> Unit
    composer.endReplaceGroup()
    composer.startReplaceGroup(1849434622)
    sourceInformation(composer, "CC(remember):ForumReplyOperationBlock.kt#9igjgp")
    var rememberedSubmitClick = composer.rememberedValue()
    if (rememberedSubmitClick === Composer.Empty) {
      rememberedSubmitClick = {}
      composer.updateRememberedValue(rememberedSubmitClick)
    }
    val onSubmitClick = rememberedSubmitClick as () -> Unit
    composer.endReplaceGroup()
    // Only the first three arguments vary between the two lambdas; the handlers, the two nulls and
    // the trailing integers are the same in both.
    ForumReplyOperationBlock(
      true,
      "\u5e0c\u671b\u6f32\u6f32\u6f32\u6f32\u6f32\u4e0d\u505c\uff0c\u9322\u9322\u8cfa\u8cfa\u8cfa\u8cfa\u8cfa\u5230\u98fd~\u02ca\u02c7\u02cb",
      true,
      onImageClick,
      onInputChange,
      onAnonymousChange,
      onSubmitClick,
      null,
      null,
      composer,
      1797558,
      384
    )
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  } as Function2<Composer, Int, Unit>

  /**
   * This is the empty variant: it runs the same steps as above, with both flags false and an empty
   * string for the text argument.
   */
  internal var `lambda$914743665`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      914743665,
      false) { composer: Composer, i: Int ->
    sourceInformation(composer,
        "C78@2582L2,79@2618L2,80@2655L2,81@2685L2,74@2432L265:ForumReplyOperationBlock.kt#i23pdh")
    // Skip when nothing changed and the composer allows skipping
    if ((i and 0b0011) == 0b0010) {
      if (composer.skipping) {
        composer.skipToGroupEnd()
        return@composableLambdaInstance
      }
    }
    if (isTraceInProgress()) {
      traceEventStart(914743665, i, -1,
          "com.privovio.publicfeature.feature.forum.view.reply.ComposableSingletons\$ForumReplyOperationBlockKt.lambda\$914743665.<anonymous> (ForumReplyOperationBlock.kt:74)")
    }
    // Handlers are remembered exactly as in the other lambda, but each lambda keeps its own
    // remembered slots, so the instances are not shared between the two.
    composer.startReplaceGroup(1849434622)
    sourceInformation(composer, "CC(remember):ForumReplyOperationBlock.kt#9igjgp")
    var rememberedImageClick = composer.rememberedValue()
    if (rememberedImageClick === Composer.Empty) {
      rememberedImageClick = {}
      composer.updateRememberedValue(rememberedImageClick)
    }
    val onImageClick = rememberedImageClick as () -> Unit
    composer.endReplaceGroup()
    composer.startReplaceGroup(1849434622)
    sourceInformation(composer, "CC(remember):ForumReplyOperationBlock.kt#9igjgp")
    var rememberedInputChange = composer.rememberedValue()
    if (rememberedInputChange === Composer.Empty) {
      rememberedInputChange = { _: String -> }
      composer.updateRememberedValue(rememberedInputChange)
    }
    val onInputChange = rememberedInputChange as (String) -> Unit
    composer.endReplaceGroup()
    composer.startReplaceGroup(1849434622)
    sourceInformation(composer, "CC(remember):ForumReplyOperationBlock.kt#9igjgp")
    var rememberedAnonymousChange = composer.rememberedValue()
    if (rememberedAnonymousChange === Composer.Empty) {
      rememberedAnonymousChange = { _: Boolean -> }
      composer.updateRememberedValue(rememberedAnonymousChange)
    }
    val onAnonymousChange = rememberedAnonymousChange as (Boolean) -> Unit
    composer.endReplaceGroup()
    composer.startReplaceGroup(1849434622)
    sourceInformation(composer, "CC(remember):ForumReplyOperationBlock.kt#9igjgp")
    var rememberedSubmitClick = composer.rememberedValue()
    if (rememberedSubmitClick === Composer.Empty) {
      rememberedSubmitClick = {}
      composer.updateRememberedValue(rememberedSubmitClick)
    }
    val onSubmitClick = rememberedSubmitClick as () -> Unit
    composer.endReplaceGroup()
    ForumReplyOperationBlock(
      false,
      "",
      false,
      onImageClick,
      onInputChange,
      onAnonymousChange,
      onSubmitClick,
      null,
      null,
      composer,
      1797558,
      384
    )
    // Ends the trace section opened above; both calls share the isTraceInProgress guard.
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  } as Function2<Composer, Int, Unit>
}
