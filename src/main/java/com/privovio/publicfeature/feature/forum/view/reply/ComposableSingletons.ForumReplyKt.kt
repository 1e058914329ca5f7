/*
 * Holds three shared composable lambdas that each render ForumReply with one fixed
 * ForumReplyState: an InputtingArticleReply, Pending, and an InputtingCommentReply. Every lambda
 * follows one order: a skip check, an optional trace start, building the state, remembering a
 * FocusRequester, remembering a no-op action handler, calling ForumReply, and closing the trace.
 * The two remembered values sit in consecutive replace groups and are matched to their slots by
 * position, so they must be read in the same order on every composition.
 */
package com.privovio.publicfeature.feature.forum.view.reply

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.focus.FocusRequester
import com.privovio.publicfeature.feature.forum.model.reply.ForumReplyState
import com.privovio.publicfeature.feature.forum.view.reply.data.ForumReplyUiAction

@Suppress("ClassName", "UNCHECKED_CAST")
internal object `ComposableSingletons$ForumReplyKt` {
  /**
   * Renders ForumReply for an InputtingArticleReply built from a numeric id, a sample text and the
   * string "image".
   */
  internal var `lambda$1793018738`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1793018738,
      false) { composer: Composer, i: Int ->
    sourceInformation(composer, "C102@3626L29,103@3680L2,100@3543L149:ForumReply.kt#i23pdh")
    // Skip when nothing changed and the composer allows skipping
    if ((i and 0b0011) == 0b0010) {
      // Skipping is allowed only when the low two bits of i equal 0b10: i = 6 gives 6 and 3 = 2
      // and may skip, while i = 7 gives 3 and always runs the body.
      if (composer.skipping) {
        composer.skipToGroupEnd()
        return@composableLambdaInstance
      }
    }
    if (isTraceInProgress()) {
      traceEventStart(1793018738, i, -1,
          "com.privovio.publicfeature.feature.forum.view.reply.ComposableSingletons\$ForumReplyKt.lambda\$1793018738.<anonymous> (ForumReply.kt:95)")
    }
    // The state is built outside any remember group, so a new InputtingArticleReply instance is
    // created each time this lambda runs.
    val pendingArticleReply = ForumReplyState.InputtingArticleReply(
      123456L,
      "\u5e0c\u671b\u6f32\u6f32\u6f32\u6f32\u6f32\u4e0d\u505c\uff0c\u9322\u9322\u8cfa\u8cfa\u8cfa\u8cfa\u8cfa\u5230\u98fd~\u02ca\u02c7\u02cb",
      "image"
    )
    composer.startReplaceGroup(1849434622)
    sourceInformation(composer, "CC(remember):ForumReply.kt#9igjgp")
    // The FocusRequester is created once, on the first composition while the slot still holds
    // Composer.Empty, and is reused after that, so ForumReply gets the same requester on every
    // recomposition.
    var rememberedRequester = composer.rememberedValue()
    if (rememberedRequester === Composer.Empty) {
      rememberedRequester = FocusRequester()
      composer.updateRememberedValue(rememberedRequester)
    }
    val focusRequester = rememberedRequester as FocusRequester
    composer.endReplaceGroup()
    composer.startReplaceGroup(1849434622)
    sourceInformation(composer, "CC(remember):ForumReply.kt#9igjgp")
    // The handler ignores every ForumReplyUiAction it receives; remembering it keeps a single
    // instance, so this argument to ForumReply never changes between runs.
    var rememberedAction = composer.rememberedValue()
    if (rememberedAction === Composer.Empty) {
      rememberedAction = { _: ForumReplyUiAction -> }
      composer.updateRememberedValue(rememberedAction)
    }
    val onUiAction = rememberedAction as (ForumReplyUiAction) -> Unit
    composer.endReplaceGroup()
    val state: ForumReplyState = pendingArticleReply
    ForumReply(state, focusRequester, onUiAction, null, composer, 432, 8)
    // Closing uses the same isTraceInProgress guard as opening, so each traceEventStart is paired
    // with one traceEventEnd.
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  } as Function2<Composer, Int, Unit>

  /**
   * Renders ForumReply in the Pending state; unlike the other two lambdas, no state object is
   * constructed here, and ForumReplyState.Pending is referenced as it is.
   */
  internal var `lambda$1177805139`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1177805139,
      false) { composer: Composer, i: Int ->
    sourceInformation(composer, "C132@4356L29,133@4410L2,130@4260L162:ForumReply.kt#i23pdh")
    // Skip when nothing changed and the composer allows skipping
    if ((i and 0b0011) == 0b0010) {
      if (composer.skipping) {
        composer.skipToGroupEnd()
        return@composableLambdaInstance
      }
    }
    if (isTraceInProgress()) {
      traceEventStart(1177805139, i, -1,
          "com.privovio.publicfeature.feature.forum.view.reply.ComposableSingletons\$ForumReplyKt.lambda\$1177805139.<anonymous> (ForumReply.kt:130)")
    }
    val pendingReply = ForumReplyState.Pending
    composer.startReplaceGroup(1849434622)
    sourceInformation(composer, "CC(remember):ForumReply.kt#9igjgp")
    var rememberedRequester = composer.rememberedValue()
    if (rememberedRequester === Composer.Empty) {
      rememberedRequester = FocusRequester()
      composer.updateRememberedValue(rememberedRequester)
    }
    val focusRequester = rememberedRequester as FocusRequester
    composer.endReplaceGroup()
    composer.startReplaceGroup(1849434622)
    sourceInformation(composer, "CC(remember):ForumReply.kt#9igjgp")
    var rememberedAction = composer.rememberedValue()
    if (rememberedAction === Composer.Empty) {
      rememberedAction = { _: ForumReplyUiAction -> }
      composer.updateRememberedValue(rememberedAction)
    }
    val onUiAction = rememberedAction as (ForumReplyUiAction) -> Unit
    composer.endReplaceGroup()
    val state: ForumReplyState = pendingReply
    // Apart from the state, this call differs from the other two only in its first integer
    // argument, which is passed through unchanged.
    ForumReply(state, focusRequester, onUiAction, null, composer, 438, 8)
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  } as Function2<Composer, Int, Unit>

  /**
   * Renders ForumReply for an InputtingCommentReply built from a string id, two sample texts and
   * the string "image".
   */
  internal var `lambda$-1106526181`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -1106526181,
      false) { composer: Composer, i: Int ->
    sourceInformation(composer, "C120@4089L29,121@4143L2,118@4006L149:ForumReply.kt#i23pdh")
    // Skip when nothing changed and the composer allows skipping
    if ((i and 0b0011) == 0b0010) {
      if (composer.skipping) {
        composer.skipToGroupEnd()
        return@composableLambdaInstance
      }
    }
    if (isTraceInProgress()) {
      traceEventStart(-1106526181, i, -1,
          "com.privovio.publicfeature.feature.forum.view.reply.ComposableSingletons\$ForumReplyKt.lambda\$-1106526181.<anonymous> (ForumReply.kt:112)")
    }
    // As in the article case, this state sits outside a remember group, so it is rebuilt on every
    // run of the lambda.
    val pendingCommentReply = ForumReplyState.InputtingCommentReply(
      "123456-1",
      "\u9bad\u9b5a\u4e38\u5b50",
      "\u5927\u8001\u8aaa\u7684\u662f",
      "image"
    )
    composer.startReplaceGroup(1849434622)
    sourceInformation(composer, "CC(remember):ForumReply.kt#9igjgp")
    var rememberedRequester = composer.rememberedValue()
    if (rememberedRequester === Composer.Empty) {
      rememberedRequester = FocusRequester()
      composer.updateRememberedValue(rememberedRequester)
    }
    val focusRequester = rememberedRequester as FocusRequester
    composer.endReplaceGroup()
    composer.startReplaceGroup(1849434622)
    sourceInformation(composer, "CC(remember):ForumReply.kt#9igjgp")
    var rememberedAction = composer.rememberedValue()
    if (rememberedAction === Composer.Empty) {
      rememberedAction = { _: ForumReplyUiAction -> }
      composer.updateRememberedValue(rememberedAction)
    }
    val onUiAction = rememberedAction as (ForumReplyUiAction) -> Unit
    composer.endReplaceGroup()
    val state: ForumReplyState = pendingCommentReply
    ForumReply(state, focusRequester, onUiAction, null, composer, 432, 8)
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  } as Function2<Composer, Int, Unit>
}
