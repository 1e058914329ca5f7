/*
 * Keeps collecting reply-to-comment results until the flow ends or the caller's coroutine is
 * cancelled. Each failure shows a short toast, each success calls onReplyCommentSuccess, and any
 * other result is ignored.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment

import android.content.Context
import android.widget.Toast
import com.privovio.publicfeature.feature.club.view.club.common.result.ForumOperationResult
import kotlinx.coroutines.flow.Flow

suspend fun Flow<ForumOperationResult>.collectReplyCommentEvents(
  context: Context,
  onReplyCommentSuccess: () -> Unit,
) {
  this.collect { message ->
    when (message) {
      is ForumOperationResult.Failed -> {
        // A failure with a null error shows a fixed fallback message instead.
        Toast.makeText(context, message.error ?: "回覆留言失敗，請稍後再試", Toast.LENGTH_SHORT).show()
      }

      is ForumOperationResult.Success -> {
        onReplyCommentSuccess()
      }

      // Default and Publishing are states, not outcomes: nothing to report.
      else -> Unit
    }
  }
}
