/*
 * Tracks the comment count for the writing identified by `writingDetailBundle` and reports the
 * outcome of posting a comment. Set the bundle before fetching or creating comments, since both
 * send `writingId` to their use case. The count can come from a fetch, from a direct
 * `setCommentCount` call, or from a local bump after a successful post. Each post also emits a
 * Success or Failure event.
 */
package com.privovio.community.page.writingdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.model.usecase.createcomment.CreateCommentUseCase
import com.privovio.community.model.usecase.getcommentcount.GetCommentCountByNoteIdUseCase
import com.privovio.community.page.writingdetail.comment.data.CreateCommentEvent
import com.privovio.community.page.writingdetail.data.WritingDetailBundle
import com.privovio.community.utils.SingleLiveEvent
import kotlinx.coroutines.launch

internal class WritingDetailViewModel(
    private val getCommentCountByNoteIdUseCase: GetCommentCountByNoteIdUseCase,
    private val createCommentUseCase: CreateCommentUseCase
) : ViewModel() {
    var writingDetailBundle: WritingDetailBundle? = null

    private val _commentCount = MutableLiveData<Int>()
    val commentCount: LiveData<Int> = _commentCount

    private val _createCommentEvent = SingleLiveEvent<CreateCommentEvent>()
    /**
     * Exposed as read-only `LiveData`, so observers cannot push events themselves.
     */
    val createCommentEvent: LiveData<CreateCommentEvent> = _createCommentEvent

    val writingId: Long
        get() {
            // Falls back to 0 when the bundle or its id is null, so calls made before the bundle
            // is set use id 0.
            return writingDetailBundle?.id ?: 0
        }

    val writingUrl: String
        get() {
            return writingDetailBundle?.url ?: ""
        }

    fun setCommentCount(commentCount: Int) {
        this._commentCount.value = commentCount
    }

    fun getCommentCountByNoteIds() {
        viewModelScope.launch {
            getCommentCountByNoteIdUseCase(writingId)
                .onSuccess {
                    // Failure is ignored here, so the last known count stays visible.
                    _commentCount.value = it.totalComments
                }
        }
    }

    fun createComment(content: String) {
        viewModelScope.launch {
            createCommentUseCase(writingId, content)
                .onSuccess {
                    // Adds one locally instead of refetching. A count that was never loaded counts
                    // as 0, so the first comment shows 1.
                    _commentCount.value = (_commentCount.value ?: 0) + 1
                    _createCommentEvent.value = CreateCommentEvent.Success
                }.onFailure {
                    _createCommentEvent.value = CreateCommentEvent.Failure
                }
        }
    }
}
