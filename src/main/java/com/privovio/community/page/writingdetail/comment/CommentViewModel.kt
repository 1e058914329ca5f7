/*
 * Holds one writing's comment list, comment count and paging state, and updates them from three
 * use cases inside viewModelScope coroutines. commentBundle must be set first, because it seeds
 * the count and supplies the writing id that every load, create and delete call sends.
 * loadFirstPage replaces the list and loadNextPage appends to it. Create and delete edit the held
 * list directly, with no reload, and move the count by one. Results reach observers as LiveData:
 * the list and the page state keep their last value, while create and delete outcomes go out
 * through SingleLiveEvent.
 */
package com.privovio.community.page.writingdetail.comment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.community.model.recyclerview.pagination.PageState
import com.privovio.community.model.usecase.createcomment.CreateCommentUseCase
import com.privovio.community.model.usecase.deletecomment.DeleteCommentUseCase
import com.privovio.community.model.usecase.getcomment.Comment
import com.privovio.community.model.usecase.getcomment.GetCommentUseCase
import com.privovio.community.page.writingdetail.comment.data.CommentBundle
import com.privovio.community.page.writingdetail.comment.data.CommentListEvent
import com.privovio.community.page.writingdetail.comment.data.CreateCommentEvent
import com.privovio.community.page.writingdetail.comment.data.DeleteCommentEvent
import com.privovio.community.utils.SingleLiveEvent

import kotlinx.coroutines.launch

/**
 * Comment view model.
 *
 * @property getCommentUseCase Get comments use case.
 * @property createCommentUseCase Create comment use case.
 * @property deleteCommentUseCase Delete comment use case.
 */
internal class CommentViewModel(private val getCommentUseCase: GetCommentUseCase,
                       private val createCommentUseCase: CreateCommentUseCase,
                       private val deleteCommentUseCase: DeleteCommentUseCase) : ViewModel() {

    var commentBundle: CommentBundle? = null
        set(value) {
            // The count is pushed before the field is stored; a null bundle resets the count to 0.
            _commentCount.value = value?.commentCount ?: 0
            field = value
        }

    private val _commentCount = MutableLiveData<Int>()
    val commentCount: LiveData<Int> = _commentCount

    private val _commentDeleteEvent = SingleLiveEvent<DeleteCommentEvent>()

    private val _createCommentEvent = SingleLiveEvent<CreateCommentEvent>()
    val createCommentEvent: LiveData<CreateCommentEvent> = _createCommentEvent

    private val _commentListEvent = MutableLiveData<CommentListEvent>()

    private val _pageState = MutableLiveData<PageState>()

    /**
     * This falls back to 0 when no bundle is set, so calls made before assignment send writing id
     * 0.
     */
    private val writingId: Long
        get() = commentBundle?.id ?: 0

    /**
     * Delete comment event.
     */
    val deleteCommentEvent: LiveData<DeleteCommentEvent>
        get() = _commentDeleteEvent

    /**
     * Comment list event, it includes the current comment list.
     */
    val commentListEvent: LiveData<CommentListEvent>
        get() = _commentListEvent

    /**
     * Paging state, will return loading, loaded and error.
     */
    val pageState: LiveData<PageState>
        get() = _pageState

    /**
     * Load first page of comment.
     */
    fun loadFirstPage() {
        viewModelScope.launch {
            // Loading is posted before the suspending call, so observers see it for the whole
            // request.
            _pageState.value = PageState.Loading
            getCommentUseCase.loadFirstPage(writingId)
                .onSuccess {
                    // This replaces the entire list, discarding any pages loaded before.
                    _commentListEvent.value = CommentListEvent(it)
                    _pageState.value = PageState.Loaded
                }
                .onFailure {
                    _pageState.value = PageState.Error
                }
        }
    }

    /**
     * Load next page of comment.
     */
    fun loadNextPage() {
        viewModelScope.launch {
            _pageState.value = PageState.Loading
            getCommentUseCase.loadNextPage()
                .onSuccess {
                    // Pages are appended only when a list already exists. For example, 20 held
                    // comments plus 10 new ones give a 30-item event. If no first page ever
                    // succeeded, a successful call emits nothing here, and the page state stays
                    // Loading.
                    _commentListEvent.value?.commentList?.let { originalCommentList ->
                        val finalCommentList = originalCommentList + it
                        _commentListEvent.value = CommentListEvent(finalCommentList)
                        _pageState.value = PageState.Loaded
                    }
                }
                .onFailure {
                    _pageState.value = PageState.Error
                }
        }
    }

    /**
     * Check if is last page.
     *
     * @return True if is last page.
     */
    fun isLastPage(): Boolean {
        // The paging position lives in the use case, which loadFirstPage and loadNextPage advance;
        // this class keeps no page counter.
        return getCommentUseCase.isLastPage()
    }

    /**
     * Delete comment.
     *
     * @param commentId Comment id that should be delete.
     */
    fun deleteComment(commentId: Long) {
        viewModelScope.launch {
            deleteCommentUseCase(writingId, commentId)
                .onSuccess {
                    // Only the first comment whose id matches is removed, and the count drops by
                    // one, for example from 5 to 4. If there is no held list or no match, the
                    // server delete still succeeded, yet no list, count or delete event is
                    // emitted.
                    _commentListEvent.value?.commentList?.let { commentList ->
                        val targetComment =
                            commentList.firstOrNull { comment -> comment.id == commentId }
                        targetComment?.let {
                            val finalCommentList = commentList - it
                            _commentListEvent.value = CommentListEvent(finalCommentList)
                            val newCommentCount = (_commentCount.value ?: 0) - 1
                            _commentCount.value = newCommentCount
                            _commentDeleteEvent.value = DeleteCommentEvent.Success
                        }
                    }
                }
                .onFailure {
                    _commentDeleteEvent.value = DeleteCommentEvent.Failure
                }
        }
    }

    /**
     * Create comment.
     *
     * @param content Content of comment.
     */
    fun createComment(content: String) {
        viewModelScope.launch {
            createCommentUseCase(writingId, content)
                .onSuccess {
                    // The new comment goes at the head of the list. This is the only place the
                    // event gets a second argument of true. The count rises by one. As with
                    // delete, a success with no held list emits nothing.
                    _commentListEvent.value?.commentList?.let { originalCommentList ->
                        val currentCommentList = listOf(it) + originalCommentList
                        _commentListEvent.value = CommentListEvent(currentCommentList, true)
                        val newCommentCount = (_commentCount.value ?: 0) + 1
                        _commentCount.value = newCommentCount
                        _createCommentEvent.value = CreateCommentEvent.Success
                    }
                }
                .onFailure {
                    _createCommentEvent.value = CreateCommentEvent.Failure
                }
        }
    }
}
