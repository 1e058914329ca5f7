/*
 * Holds two shared composable lambdas that each render ForumReplyCommentInformation with a fixed
 * sample text and a click handler that does nothing. Each lambda runs the same steps in order: a
 * skip check, an optional trace start, a remembered handler inside a replace group, the component
 * call, and the matching trace end. The two lambdas differ only in how long the text argument is.
 */
package com.privovio.publicfeature.feature.forum.view.reply

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

@Suppress("ClassName", "UNCHECKED_CAST")
internal object `ComposableSingletons$ForumReplyCommentInformationKt` {
  /**
   * Built once when the object is first used, so every caller shares this single instance; being a
   * var, it can still be reassigned at run time.
   */
  internal var `lambda$-935807540`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -935807540,
      false) { composer: Composer, i: Int ->
    sourceInformation(composer, "C85@2807L2,83@2716L103:ForumReplyCommentInformation.kt#i23pdh")
    // Skip when nothing changed and the composer allows skipping
    if ((i and 0b0011) == 0b0010) {
      // With i = 2 the mask gives 2, and if the composer is skipping, the earlier output is kept
      // and the body returns at once; with i = 3 or i = 0 the mask gives 3 or 0, and the body
      // always runs.
      if (composer.skipping) {
        composer.skipToGroupEnd()
        return@composableLambdaInstance
      }
    }
    // The trace is opened only after the skip check, so the early return never leaves an open
    // trace section, and the end below uses the same guard.
    if (isTraceInProgress()) {
      traceEventStart(-935807540, i, -1,
          "com.privovio.publicfeature.feature.forum.view.reply.ComposableSingletons\$ForumReplyCommentInformationKt.lambda\$-935807540.<anonymous> (ForumReplyCommentInformation.kt:83)")
    }
    composer.startReplaceGroup(1849434622)
    sourceInformation(composer, "CC(remember):ForumReplyCommentInformation.kt#9igjgp")
    // rememberedValue yields Composer.Empty only on the first composition of this group; the empty
    // lambda is then stored, so every later recomposition passes the very same instance to the
    // component.
    var remembered = composer.rememberedValue()
    if (remembered === Composer.Empty) {
      remembered = {}
      composer.updateRememberedValue(remembered)
    }
    val onReplyAuthorClick = remembered as () -> Unit
    // The replace group is closed before the component is called, which keeps the remembered slot
    // apart from the component's own groups.
    composer.endReplaceGroup()
    ForumReplyCommentInformation(
      "\u9bad\u9b5a\u4e38\u5b50",
      onReplyAuthorClick,
      null,
      composer,
      54,
      4
    )
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  } as Function2<Composer, Int, Unit>

  /**
   * Runs the same steps as the lambda above, but the text argument is the same four-character
   * sequence repeated seven times, 28 characters in all, so the component is drawn with a much
   * longer first argument.
   */
  internal var `lambda$-345149575`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -345149575,
      false) { composer: Composer, i: Int ->
    sourceInformation(composer, "C96@3062L2,94@2947L127:ForumReplyCommentInformation.kt#i23pdh")
    // Skip when nothing changed and the composer allows skipping
    if ((i and 0b0011) == 0b0010) {
      if (composer.skipping) {
        composer.skipToGroupEnd()
        return@composableLambdaInstance
      }
    }
    if (isTraceInProgress()) {
      traceEventStart(-345149575, i, -1,
          "com.privovio.publicfeature.feature.forum.view.reply.ComposableSingletons\$ForumReplyCommentInformationKt.lambda\$-345149575.<anonymous> (ForumReplyCommentInformation.kt:94)")
    }
    composer.startReplaceGroup(1849434622)
    sourceInformation(composer, "CC(remember):ForumReplyCommentInformation.kt#9igjgp")
    var remembered = composer.rememberedValue()
    if (remembered === Composer.Empty) {
      remembered = {}
      composer.updateRememberedValue(remembered)
    }
    val onReplyAuthorClick = remembered as () -> Unit
    composer.endReplaceGroup()
    ForumReplyCommentInformation(
      "\u9bad\u9b5a\u4e38\u5b50\u9bad\u9b5a\u4e38\u5b50\u9bad\u9b5a\u4e38\u5b50\u9bad\u9b5a\u4e38\u5b50\u9bad\u9b5a\u4e38\u5b50\u9bad\u9b5a\u4e38\u5b50\u9bad\u9b5a\u4e38\u5b50",
      onReplyAuthorClick,
      null,
      composer,
      54,
      4
    )
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  } as Function2<Composer, Int, Unit>
}
