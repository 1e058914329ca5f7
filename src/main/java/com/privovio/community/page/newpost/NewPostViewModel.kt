/*
 * Holds the draft of a new forum post as one NewPostPage in LiveData, and exposes one-shot events
 * for errors, stock-tag results, closing the tag search and the send outcome. Each edit to the
 * text, images or tags reads the current page, builds a fresh NewPostNormal with one field changed
 * and writes back a copied page, so observers get a whole replacement object. Tagging first saves
 * the tag to the repository's history and only then updates the page on the main dispatcher.
 * Sending hands the current page to the repository, whose callback becomes a success or failure
 * event plus an analytics log. Clearing the ViewModel also clears cached camera photos.
 */
package com.privovio.community.page.newpost

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.community.model.analytics.AccessType
import com.privovio.community.model.analytics.CommunityLogger
import com.privovio.community.model.analytics.event.CommunityEvent
import com.privovio.community.model.newpost.NewPostRepository
import com.privovio.community.source.CommunityError
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.utils.Event
import com.privovio.community.utils.MutableEvent
import com.privovio.community.utils.camara.CameraManager
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.PostHeader
import com.privovio.community.variable.forum.post.head.StockTag
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.community.variable.labelstock.LabelStockResult
import com.privovio.community.variable.newpost.NewPostNormal
import com.privovio.community.variable.newpost.NewPostPage
import com.privovio.community.variable.newpost.NewPostType
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import kotlin.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class NewPostViewModel(
    val user: User,
    private val cameraManager: CameraManager,
    private val sharedPreferences: CommunitySharedPreferences,
    private val repository: NewPostRepository
) : ViewModel() {

    /**
     * Each private event starts with a null value and is exposed read-only below. The public
     * property's initializer reads it, so the lazy block runs during construction rather than on
     * first use.
     */
    private val mutableCloseLabelStock: MutableEvent<Boolean> by lazy {
        MutableEvent<Boolean>().apply {
            value = null
        }
    }
    val closeLabelStock: Event<Boolean> = mutableCloseLabelStock
    private val mutableLabelStockResult: MutableEvent<LabelStockResult> by lazy {
        MutableEvent<LabelStockResult>().apply {
            value = null
        }
    }
    val labelStockResult: Event<LabelStockResult> = mutableLabelStockResult

    /**
     * The starting draft has the user's author, no stock tags, empty content, NORMAL type, and no
     * mentions or images. The channel id is read from shared preferences once, at construction,
     * and later changes to that preference do not reach this draft.
     */
    private val mutableNewPostPage: MutableLiveData<NewPostPage> by lazy {
        MutableLiveData<NewPostPage>().apply {
            val author = user.author
            value = NewPostPage(
                header = PostHeader(
                    author = author,
                    stockTags = null
                ),
                newPost = NewPostNormal(
                    clubChannelId = sharedPreferences.getCommunityChannelId(),
                    content = "",
                    type = NewPostType.NORMAL,
                    mentionTags = null,
                    images = null
                )
            )
        }
    }
    val newPostPage: LiveData<NewPostPage> = mutableNewPostPage

    private val mutableError: MutableEvent<CommunityError> by lazy {
        MutableEvent<CommunityError>().apply {
            value = null
        }
    }
    val error: Event<CommunityError> = mutableError

    private val mutableSendResult: MutableEvent<NewPostSendResult> by lazy {
        MutableEvent<NewPostSendResult>().apply {
            value = null
        }
    }

    val sendResult: Event<NewPostSendResult> = mutableSendResult

    private val mutableSendError: MutableEvent<Throwable> by lazy {
        MutableEvent<Throwable>(null)
    }
    val sendError: Event<Throwable> = mutableSendError

    /**
     * 取消已標記的股票
     */
    fun cancelLabelStock(stock: StockTag) {
        viewModelScope.launch {
            // Nothing happens while the page is null. Tags are matched by stockKey alone, so a
            // StockTag whose other fields differ still removes the entry. A null mention list
            // becomes an empty list rather than staying null.
            mutableNewPostPage.value?.let { page ->
                val newTags = page.newPost.mentionTags?.filterNot { labelStock ->
                    labelStock.stockKey == stock.stockKey
                } ?: ArrayList()
                // The filtered list, built from the mention tags, is written to both the header
                // and the post, so both hold the same tags afterwards.
                val newHeader = page.header.copy(
                    stockTags = newTags,
                )
                val newPost = NewPostNormal(
                    clubChannelId = page.newPost.clubChannelId,
                    content = page.newPost.content,
                    type = page.newPost.type,
                    mentionTags = newTags,
                    images = page.newPost.images,
                )
                mutableNewPostPage.value = page.copy(
                    header = newHeader,
                    newPost = newPost
                )
            }
        }
    }

    /**
     * 儲存標籤紀錄後，觸發上標動作
     */
    fun labelStock(stock: StockTag) {
        // timeInMillis is milliseconds since the epoch, so the locale does not change this value.
        // The timestamp is taken at the call, before the coroutine starts.
        val cal = Calendar.getInstance(Locale.TAIWAN)
        val now = cal.timeInMillis
        viewModelScope.launch{
            // The page changes only on success, using the tag the repository hands back. A failure
            // that is not a CommunityError emits no event.
            repository.saveTagHistory(stock, now) { result ->
                result.onSuccess {tag ->
                    dealLabelStock(tag)
                }.onFailure { error ->
                    if (error is CommunityError) {
                        mutableError.value = error
                    }
                }
            }
        }
    }

    /**
     * Runs on the main dispatcher because the repository callback may arrive on another thread,
     * and LiveData's value setter must be called on the main thread.
     */
    private suspend fun dealLabelStock(stock: StockTag) = withContext(Dispatchers.Main) {
        mutableNewPostPage.value?.let { originPage ->
            val newList: MutableList<StockTag> = originPage.header.stockTags?.toMutableList() ?: mutableListOf()
            // Duplicates are found by equality. Tagging a stock already in the list leaves it as
            // it was: for example, [A] plus A stays [A]. Even so, the page is still rewritten and
            // a success result is still emitted.
            val isAdd: Boolean = !newList.contains(stock)
            if (isAdd) {
                newList.add(stock)
            }

            // This list starts from header.stockTags and is then written to both the header and
            // the mention tags.
            mutableNewPostPage.value = originPage.copy(
                header = originPage.header.copy(
                    stockTags = newList,
                ),
                newPost = NewPostNormal(
                    clubChannelId = originPage.newPost.clubChannelId,
                    content = originPage.newPost.content,
                    type = originPage.newPost.type,
                    mentionTags = newList,
                    images = originPage.newPost.images,
                )
            )
            mutableLabelStockResult.value = LabelStockResult(isSuccess = true, stockTag = stock)
            originPage
        }
    }

    /**
     * 加入上傳的圖片
     */
    fun uploadImage(result: Any?) {
        // The caller passes a Result<Uri> or null; the cast is unchecked, so a Result holding another
        // type passes here unnoticed.
        viewModelScope.launch {
            (result as kotlin.Result<Uri>?)?.let { uriResult ->
                uriResult.onSuccess { uri ->
                    mutableNewPostPage.value?.let { page ->
                        val newImages: MutableList<Image> = page.newPost.images?.toMutableList() ?: mutableListOf<Image>()
                        // The new image carries only the picked Uri, with its other three
                        // arguments null. It is appended at the end, so images keep the order in
                        // which they were added.
                        newImages.add(Image(null, null, uri, null))

                        val newPage = page.copy(
                            newPost = NewPostNormal(
                                clubChannelId = page.newPost.clubChannelId,
                                content = page.newPost.content,
                                type = page.newPost.type,
                                mentionTags = page.newPost.mentionTags,
                                images = newImages
                            )
                        )

                        mutableNewPostPage.value = newPage
                    }
                }.onFailure { error ->
                    if (error is CommunityError){
                        mutableError.value = error
                    }
                }
            }
        }
    }

    /**
     * 取消上傳的圖片
     */
    fun cancelUploadImage(image: Image) {
        viewModelScope.launch {
            mutableNewPostPage.value?.let { page ->
                val newImages = page.newPost.images?.filterNot {
                    // Removal uses equality, so every image equal to the given one is dropped. A
                    // null list becomes an empty one.
                    it == image
                } ?: ArrayList()

                val newPage = page.copy(
                    newPost = NewPostNormal(
                        clubChannelId = page.newPost.clubChannelId,
                        content = page.newPost.content,
                        type = page.newPost.type,
                        mentionTags = page.newPost.mentionTags,
                        images = newImages
                    )
                )

                mutableNewPostPage.value = newPage
            }
        }
    }

    /**
     * 文章内容更动
     */
    fun onTextChange(content: String) {
        viewModelScope.launch {
            // Each call replaces the whole page. The content is stored exactly as given, including
            // an empty string.
            mutableNewPostPage.value?.let { page ->
                val newPost = NewPostNormal(
                    clubChannelId = page.newPost.clubChannelId,
                    content = content,
                    type = page.newPost.type,
                    mentionTags = page.newPost.mentionTags,
                    images = page.newPost.images
                )
                val newPage = page.copy(
                    newPost = newPost
                )
                mutableNewPostPage.value = newPage
            }
        }
    }

    /**
     * 关闭標籤股票搜尋
     */
    fun closeLabelStockSearch() {
        viewModelScope.launch {
            // Only true is ever emitted here; no path in this class sets false.
            mutableCloseLabelStock.value = true
        }
    }

    /**
     * 发送文章
     */
    fun sendNewPost() {
        // The page is captured now, so edits made after this call do not change what is sent. A
        // null page returns without emitting any event.
        val page = newPostPage.value ?: return
        viewModelScope.launch {
            repository.newPost(
                newPage = page,
                sendPost = {
                    dealNewPostResult(it)
                }
            )
        }
    }

    /**
     * 处理发文结果
     */
    private suspend fun dealNewPostResult(result: Any?) {
        // Success emits the send result before logging the analytics event. Failure prints the
        // stack trace and then goes through sendError.
        withContext(Dispatchers.Main) {
            (result as kotlin.Result<ForumPost>).onSuccess { post ->
                mutableSendResult.value = NewPostSendResult.Success(post)
                val postEvent: CommunityEvent = CommunityEvent.NewPost.NewPostSuccess(
                    AccessType.getType(sharedPreferences.isProUser()),
                    channelId = sharedPreferences.getCommunityChannelId()
                )
                CommunityLogger.logEvent(postEvent)
            }.onFailure { error ->
                error.printStackTrace()
                sendError(error)
            }
        }
    }

    /**
     * 處理發文失敗Error
     */
    private fun sendError(throwable: Throwable? = null) {
        // Failure is emitted before the error event, so observers of sendResult see it first.
        mutableSendResult.value = NewPostSendResult.Failure

        // Any throwable that is not a ServerException, including the null default, becomes a
        // ServerException with code -1 and a fixed message. This way the log and sendError always
        // carry a code and a message.
        val sendError: ServerException = if (throwable is ServerException) {
            throwable
        } else {
            ServerException(-1, "發佈失敗:請稍後再試！")
        }
        val postEvent: CommunityEvent = CommunityEvent.NewPost.NewPostFail(
            AccessType.getType(sharedPreferences.isProUser()),
            channelId = sharedPreferences.getCommunityChannelId(),
            code = sendError.code,
            message = sendError.message
        )
        CommunityLogger.logEvent(postEvent)

        mutableSendError.value = sendError
    }

    /**
     * 当ViewModel结束生命周期 清除拍摄暂存照片
     */
    override fun onCleared() {
        // Cached camera photos are cleared before the superclass's onCleared runs.
        cameraManager.clearCachePhoto()
        super.onCleared()
    }
}
