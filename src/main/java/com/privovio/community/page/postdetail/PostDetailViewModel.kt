/*
 * Holds the state of one post's detail screen: the current PostDetail, the images picked for a
 * reply, a reply-result flag and one error event per action. Each public action launches a
 * coroutine in viewModelScope and hands the repository a callback. The matching deal method then
 * switches to the main thread. There it either publishes the returned PostDetail into the shared
 * postDetail LiveData or posts the error to that action's own event, unless the error is a
 * DetailDefaultException. Successful actions replace the whole PostDetail, so whichever callback
 * finishes last decides what is shown.
 */
package com.privovio.community.page.postdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.model.postdetail.DetailDefaultException
import com.privovio.community.model.postdetail.PostDetailRepository
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import com.privovio.community.variable.Community
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.community.variable.postdetail.PostDetail
import com.privovio.community.variable.postdetail.Reply
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * user is public and is passed to the repository with every reply. forumPost may be null, while
 * the other actions take their post as an argument.
 */
class PostDetailViewModel(val user: User,
                          private val repository: PostDetailRepository,
                          private val forumPost: ForumPost?) : ViewModel() {

    /**
     * 顯示內容資料
     */
    val postDetail: LiveData<PostDetail?> by lazy {
        // Exposes the same object as _postDetail, typed as read-only LiveData. The lazy delegate
        // only defers creating it.
        _postDetail
    }

    /**
     * Starts as null, so observers see null until the first successful result arrives.
     */
    private val _postDetail: MutableLiveData<PostDetail?> by lazy {
        MutableLiveData<PostDetail?>().apply {
            value = null
        }
    }

    fun fetchDetail() {
        // Without a post there is nothing to load, so the call returns before launching anything.
        val post = forumPost ?: return
        viewModelScope.launch {
            repository.fetchDetail(
                post = post,
                block = this@PostDetailViewModel::dealFetchDetailResult
            )
        }
    }

    private suspend fun dealFetchDetailResult(result: Result<PostDetail>) {
        // LiveData and the events are set through .value, which must run on the main thread. So
        // the result is handled there, whatever thread the repository calls back on.
        withContext(Dispatchers.Main) {
            // On failure, run returns the Unit from checkNonDefaultError, which is non-null, so
            // the elvis branch is skipped. Only a success reaches getOrThrow, which therefore
            // cannot throw here.
            result.exceptionOrNull()?.run {
                checkNonDefaultError(this) {
                    _fetchDetailError.value = this
                }
            } ?: result.getOrThrow().apply {
                _postDetail.value = this
            }
        }
    }

    /**
     * 當載入內容發生錯誤
     */
    val fetchDetailError: Event<Throwable> by lazy {
        _fetchDetailError
    }
    private val _fetchDetailError: MutableEvent<Throwable> by lazy {
        // Each action has its own error event, starting empty, so errors from different actions
        // never overwrite one another.
        MutableEvent<Throwable>(null)
    }

    /**
     * 要求展開看完整資料
     */
    fun expandPost(post: ForumPost) {
        viewModelScope.launch {
            repository.expandPost(post, block = this@PostDetailViewModel::dealExpandPost)
        }
    }

    private suspend fun dealExpandPost(result: Result<PostDetail>) {
        withContext(Dispatchers.Main) {
            result.exceptionOrNull()?.run {
                checkNonDefaultError(this) {
                    _expandError.value = this
                }
            } ?: result.getOrThrow().apply {
                _postDetail.value = this
            }
        }
    }

    /**
     * 當點讚看完整內容發生錯誤
     */
    val expandError: Event<Throwable> by lazy {
        _expandError
    }
    private val _expandError: MutableEvent<Throwable> by lazy {
        MutableEvent<Throwable>(null)
    }

    /**
     * 要求按讚留言
     */
    fun likeReply(reply: Reply) {
        viewModelScope.launch {
            repository.likeReply(reply, block = this@PostDetailViewModel::dealLikeReply)
        }
    }

    private suspend fun dealLikeReply(result: Result<PostDetail>) {
        withContext(Dispatchers.Main) {
            result.exceptionOrNull()?.run {
                checkNonDefaultError(this) {
                    _likeReplyError.value = this
                }
            } ?: result.getOrThrow().apply {
                _postDetail.value = this
            }
        }
    }

    fun cancelUploadImage(image: Image) {
        viewModelScope.launch {
            // The !! relies on _images starting as an empty list. filter drops every entry equal
            // to the given image, so duplicates go together.
            _images.value = _images.value!!.filter {
                it != image
            }
        }
    }

    /**
     * 當點讚留言發生錯誤
     */
    val likeReplyError: Event<Throwable> by lazy {
        _likeReplyError
    }
    private val _likeReplyError: MutableEvent<Throwable> by lazy {
        MutableEvent<Throwable>(null)
    }

    /**
     * 回覆文章
     */
    fun replyPost(text : String, images : List<Image>, post: ForumPost) {
        // The time is taken when the reply is submitted, before the coroutine starts, so a slow
        // repository call does not shift it.
        val replyTime = Calendar.getInstance(Locale.TAIWAN)
        viewModelScope.launch {
            repository.replyPost(user = user, post = post, text = text, images = images,
                time = replyTime, block = this@PostDetailViewModel::dealReplyPost)
        }
    }

    private suspend fun dealReplyPost(result: Result<PostDetail>) {
        withContext(Dispatchers.Main) {
            result.exceptionOrNull()?.run {
                checkNonDefaultError(this) {
                    // replyResult becomes false before the error event fires, so an observer
                    // reacting to the error already sees false.
                    _replyResult.value = false
                    _replyPostError.value = this
                }
            } ?: result.getOrThrow().apply {
                _postDetail.value = this
                _replyResult.value = true
                // Picked images are cleared only after a successful reply; a failed reply leaves
                // them in place.
                _images.value = emptyList()
                hasDoSomethingWithPost = true
            }
        }
    }

    /**
     * 當回覆文章發生錯誤
     */
    val replyPostError: Event<Throwable> by lazy {
        _replyPostError
    }
    private val _replyPostError: MutableEvent<Throwable> by lazy {
        MutableEvent<Throwable>(null)
    }

    /**
     * 回覆文章結果
     */
    val replyResult : LiveData<Boolean> by lazy {
        _replyResult
    }
    /**
     * Starts false and becomes true after a successful reply. A later reply error that is not a
     * DetailDefaultException sets it back to false.
     */
    private val _replyResult : MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>().apply {
            value = false
        }
    }

    /**
     * Becomes true after a successful reply, like or bookmark. This class only ever sets it to
     * true.
     */
    var hasDoSomethingWithPost = false

    /**
     * 點讚文章
     */
    fun likePost(post: ForumPost) {
        viewModelScope.launch {
            repository.likePost(post, block = this@PostDetailViewModel::dealLikePost)
        }
    }

    private suspend fun dealLikePost(result: Result<PostDetail>) {
        withContext(Dispatchers.Main) {
            result.exceptionOrNull()?.run {
                checkNonDefaultError(this) {
                    _likePostError.value = this
                }
            } ?: result.getOrThrow().apply {
                _postDetail.value = this
                hasDoSomethingWithPost = true
            }
        }
    }

    /**
     * 點讚文章發生錯誤
     */
    val likePostError: Event<Throwable> by lazy {
        _likePostError
    }
    private val _likePostError: MutableEvent<Throwable> by lazy {
        MutableEvent<Throwable>(null)
    }

    fun updateUserRank(community: Community) {
        viewModelScope.launch {
            // Sends the community's owner and supervisors; the answer comes back as a full
            // PostDetail.
            repository.updateUserRank(
                owner = community.owner,
                supervisors = community.supervisors,
                block = this@PostDetailViewModel::dealUpdateUserRank
            )
        }
    }

    private suspend fun dealUpdateUserRank(result: Result<PostDetail>) {
        withContext(Dispatchers.Main) {
            result.exceptionOrNull()?.run {
                checkNonDefaultError(this) {
                    _updateUserRankError.value = this
                }
            } ?: result.getOrThrow().apply {
                // The new detail is published only if one is already held. If the first fetch has
                // not succeeded yet, the rank result is dropped. this@apply is the new result, not
                // the old value.
                _postDetail.value?.run {
                    _postDetail.value = this@apply
                }
            }
        }
    }

    val updateUserRankError: Event<Throwable> by lazy {
        _updateUserRankError
    }
    private val _updateUserRankError: MutableEvent<Throwable> by lazy {
        MutableEvent<Throwable>(null)
    }

    fun uploadImage(result: Any?) {
        viewModelScope.launch {
            // The untyped result is passed on unchanged, together with this ViewModel, to
            // uploadImageAction.
            uploadImageAction(result, this@PostDetailViewModel)
        }
    }

    val images: LiveData<List<Image>> by lazy {
        _images
    }
    /**
     * Internal rather than private, so other code in the module can write it. It starts empty,
     * which cancelUploadImage depends on.
     */
    internal val _images: MutableLiveData<List<Image>> by lazy {
        MutableLiveData<List<Image>>(emptyList())
    }

    val uploadImageError: Event<Throwable> by lazy {
        _uploadImageError
    }

    internal val _uploadImageError: MutableEvent<Throwable> by lazy {
        MutableEvent<Throwable>(null)
    }

    /**
     * 會檢查需不需要發送通知給真正的Exception
     * DefaultException不用
     */
    private fun checkNonDefaultError(throwable: Throwable, block: Throwable.() -> Unit) {
        // A DetailDefaultException is dropped silently: no event fires and postDetail is left
        // unchanged.
        if (throwable is DetailDefaultException) {
            return
        }
        block(throwable)
    }

    /**
     * 收藏文章發生錯誤
     */
    val bookmarkPostError: Event<Throwable> by lazy {
        _bookmarkPostError
    }
    private val _bookmarkPostError: MutableEvent<Throwable> by lazy {
        MutableEvent<Throwable>(null)
    }

    fun bookmarkPost(post: ForumPost){
        viewModelScope.launch {
            repository.updateBookmarkPost(
                articleId = post.id,
                isBookmark = !post.footer.isBookmark,
                block = this@PostDetailViewModel::dealBookmarkResult
            )
        }
    }

    private suspend fun dealBookmarkResult(result: Result<PostDetail>){
        withContext(Dispatchers.Main) {
            result.exceptionOrNull()?.run {
                checkNonDefaultError(this) {
                    _bookmarkPostError.value = this
                }
            } ?: result.getOrThrow().apply {
                _postDetail.value = this
                hasDoSomethingWithPost = true
            }
        }
    }

    override fun onCleared() {
        // Pending coroutines in viewModelScope are cancelled as part of clearing, so a callback
        // that has not yet run may never update this state.
        repository.onCleared()
        super.onCleared()
    }
}
