/*
 * Runs the forum post editor screen. It keeps the whole draft and screen state in one StateFlow,
 * turns each request passed to setUiRequest into a state change or a one-off event on uiEvent, and
 * submits the draft through CreateArticleUseCase. Three collectors started in init watch that
 * state and write derived fields (canPost, stockTagState, operationState) back into it;
 * distinctUntilChanged keeps their own writes from looping. The ForumPostParameterV2 subtype
 * (regular, question or space post) sets the image cap, whether video is offered and which article
 * parameter is built. Images, stock tags and a YouTube link interact: a video blocks images,
 * images block a video, and adding a stock tag may append a chart image.
 */
package com.privovio.publicfeature.feature.forumv2.view.post

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.usecase.forum.article.CreateArticleUseCase
import com.privovio.publicfeature.domain.usecase.forum.article.data.CreateArticleParam
import com.privovio.publicfeature.domain.usecase.forum.image.GetForumStockImageUseCase
import com.privovio.publicfeature.domain.usecase.forum.newfeature.GetForumIsShowNewFeatureGuideUseCase
import com.privovio.publicfeature.domain.usecase.forum.newfeature.UpdateForumIsShowNewFeatureGuideUseCase
import com.privovio.publicfeature.domain.usecase.forum.newfeature.data.ForumNewFeatureGuideType
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.common.view.web.data.BindingCellphoneLaunchMode
import com.privovio.publicfeature.feature.common.view.web.data.WebLaunchMode
import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2
import com.privovio.publicfeature.feature.forumv2.model.article.mapToUseCaseStockTagsV2
import com.privovio.publicfeature.feature.forumv2.model.manager.PublicFeatureForumManagerV2
import com.privovio.publicfeature.feature.forumv2.utils.cleanupTemporaryImagesV2
import com.privovio.publicfeature.feature.forumv2.utils.getTransportableImagesV2
import com.privovio.publicfeature.feature.forumv2.utils.getYoutubeVideoIdV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostDialogStateV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostOperationStateV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostStockTagStateV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostParameterV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostUiEventV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostUiRequestV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostUiStateV2
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import com.privovio.publicfeature.utils.android.utils.getCachedImageFolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The subtype of initParameter sets the post mode for the life of the view model, and its content
 * and stock tags seed the draft.
 */
internal class ForumPostViewModelV2(
    application: Application,
    private val initParameter: ForumPostParameterV2,
    private val createArticleUseCase: CreateArticleUseCase,
    private val getForumStockImageUseCase: GetForumStockImageUseCase,
    private val getUserInformationUseCase: GetUserInformationUseCase,
    private val getForumIsShowNewFeatureGuideUseCase: GetForumIsShowNewFeatureGuideUseCase,
    private val updateForumIsShowNewFeatureGuideUseCase: UpdateForumIsShowNewFeatureGuideUseCase,
    private val commonManager: PublicFeatureCommonManager,
    val forumManager: PublicFeatureForumManagerV2,
) : AndroidViewModel(application) {
    /**
     * Computed on every read, but initParameter never changes, so the answer is fixed per
     * instance; it picks the image cap and hides video for question posts.
     */
    val isQuestionMode: Boolean
        get() = initParameter is ForumPostParameterV2.Question

    /**
     * Single source of truth for the screen; every request handler and the three derived-state
     * collectors read and write this flow.
     */
    private val _uiState = MutableStateFlow(ForumPostUiStateV2())
    val uiState: StateFlow<ForumPostUiStateV2> = _uiState.asStateFlow()

    /**
     * One-off signals such as redirects, errors and back navigation, kept apart from uiState so
     * they are not held as lasting state.
     */
    private val _uiEvent: MutableSharedFlow<ForumPostUiEventV2> = eventSharedFlow<ForumPostUiEventV2>()
    val uiEvent: SharedFlow<ForumPostUiEventV2> = _uiEvent.asSharedFlow()

    /**
     * initState runs first so the collectors started next see the seeded content;
     * checkShowQuestionRules runs last and may set the question rules dialog on top of that state.
     */
    init {
        initState()
        observeCanPost()
        observeStockTagsState()
        observeOperationState()
        checkShowQuestionRules()
    }

    /**
     * Takes only content and stock tags from the launch parameter; images, video and title keep
     * the defaults of ForumPostUiStateV2.
     */
    private fun initState() {
        val postContent = ForumPostUiStateV2.PostContent(
            content = initParameter.content,
            stockTags = initParameter.stockTags,
        )

        _uiState.update {
            it.copy(
                postContent = postContent,
            )
        }
    }

    /**
     * This collector writes back into the flow it reads. distinctUntilChanged stops the loop
     * because writing canPost leaves the content, and so the mapped Boolean, unchanged.
     */
    private fun observeCanPost() {
        _uiState
            .map {
                // A draft holding only spaces or newlines cannot be posted; title, images and
                // video play no part here.
                it.postContent.content.isNotBlank()
            }
            .distinctUntilChanged()
            .onEach { canPost ->
                _uiState.update {
                    it.copy(canPost = canPost)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Recomputes whether more tags may be added each time the tag list changes; mapLatest drops a
     * stale result if the list changes again before it finishes.
     */
    private fun observeStockTagsState() {
        _uiState
            .map {
                it.postContent.stockTags
            }
            .distinctUntilChanged()
            .mapLatest {
                it.toStockTagState()
            }
            .onEach {
                _uiState.update { state ->
                    state.copy(
                        stockTagState = it
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Rebuilds button availability from three flags. distinctUntilChanged on the Triple means only
     * a real change in images, video or cap leads to a write, which keeps the write-back from
     * looping.
     */
    private fun observeOperationState() {
        _uiState
            .map {
               // Inside this lambda, this is the view model, which the extension needs to read the
               // mode and the previous operation state.
               it.toOperationInput(this)
            }
            .distinctUntilChanged()
            .map {
                it.toOperationState(this)
            }
            .onEach {
                _uiState.update { state ->
                    state.copy(
                        operationState = it,
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Example: four tags give CanAddTag; five or more give CannotAddTag.
     */
    private fun List<StockTagV2>.toStockTagState(): ForumPostStockTagStateV2 =
        if (size < STOCK_TAG_MAX_COUNT) ForumPostStockTagStateV2.CanAddTag else ForumPostStockTagStateV2.CannotAddTag

    /** (has image, has YouTube video, image count at its cap) */
    private fun ForumPostUiStateV2.toOperationInput(viewModel: ForumPostViewModelV2): Triple<Boolean, Boolean, Boolean> {
        // Both caps are 20, but the mode still picks the constant, so the two can change apart.
        val maxCount = if (viewModel.isQuestionMode) QUESTION_IMAGE_MAX_COUNT else IMAGE_MAX_COUNT
        // Example: a regular post with 20 images and no video gives Triple(true, false, true).
        return Triple(postContent.images.isNotEmpty(), postContent.youtubeId.isNotEmpty(), postContent.images.size >= maxCount)
    }

    /**
     * Question posts never show the video button; otherwise a video blocks images and images
     * block a video. The title flag is kept as it is.
     */
    private fun Triple<Boolean, Boolean, Boolean>.toOperationState(viewModel: ForumPostViewModelV2): ForumPostOperationStateV2 {
        val (hasImage, hasYoutube, atImageLimit) = this
        // Copying from the current operation state keeps canAddTitle, which only
        // toggleAddTitleState changes.
        val prev = viewModel._uiState.value.operationState
        return if (viewModel.isQuestionMode) {
            prev.copy(canAddImage = !atImageLimit, canAddVideo = false, showVideoButton = false)
        } else {
            // Example: Triple(true, false, false) gives canAddImage true and canAddVideo false;
            // Triple(false, true, false) gives canAddImage false and canAddVideo true.
            prev.copy(canAddImage = !hasYoutube && !atImageLimit, canAddVideo = !hasImage, showVideoButton = true)
        }
    }

    /**
     * ui channel api
     */
    fun setUiRequest(request: ForumPostUiRequestV2) {
        // Every request the screen can send is routed here. Several handlers launch coroutines, so
        // the state or events they produce may arrive after this call returns.
        when (request) {
            is ForumPostUiRequestV2.PostArticle -> postArticle()
            is ForumPostUiRequestV2.UpdateTitle -> updateTitle(request.title)
            is ForumPostUiRequestV2.AddStockTag -> addStockTag(request.tag)
            is ForumPostUiRequestV2.RemoveStockTag -> removeStockTag(request.tag)
            is ForumPostUiRequestV2.UpdateContent -> updateContent(request.content)
            is ForumPostUiRequestV2.TryAddImage -> tryAddImage()
            is ForumPostUiRequestV2.AddImage -> addImage(request.imagePath)
            is ForumPostUiRequestV2.AddImages -> addImages(request.imagePaths)
            is ForumPostUiRequestV2.BrowseImage -> browseImage(request.index)
            is ForumPostUiRequestV2.DeleteImage -> deleteImage(request.index)
            is ForumPostUiRequestV2.TryAddYoutubeVideo -> tryAddYoutubeVideo()
            is ForumPostUiRequestV2.AddYoutubeVideo -> addYoutubeVideo()
            is ForumPostUiRequestV2.UpdateYoutubeUrl -> updateYoutubeUrl(request.url)
            is ForumPostUiRequestV2.CheckShowCopiedYoutubeUrl -> checkShowCopiedYoutubeUrl(request.url)
            is ForumPostUiRequestV2.PasteCopiedYoutubeUrl -> {
                // Pasting puts the stored clipboard url into the draft. checkShowCopiedYoutubeUrl
                // stores that url only when it differs from the one already typed.
                val copiedUrl = _uiState.value.addYoutubeVideoState.copiedUrl
                updateYoutubeUrl(copiedUrl)
            }
            is ForumPostUiRequestV2.RemoveYoutubeUrl -> updateYoutubeUrl("")
            is ForumPostUiRequestV2.WatchYoutubeVideo -> watchYoutubeVideo()
            is ForumPostUiRequestV2.DeleteYoutubeVideo -> deleteYoutubeVideo()
            is ForumPostUiRequestV2.ToggleAddTitleState -> toggleAddTitleState()
            is ForumPostUiRequestV2.DismissDialog -> dismissDialog()
            is ForumPostUiRequestV2.UpdateDialogState -> {
                // Replaces the dialog with whatever the screen asks for, with no checks.
                _uiState.update {
                    it.copy(
                        dialogState = request.dialogState,
                    )
                }
            }
            is ForumPostUiRequestV2.RequireExternalStoragePermission -> requireExternalStoragePermission()
            is ForumPostUiRequestV2.SetExternalStoragePermission -> setExternalStoragePermission()
            is ForumPostUiRequestV2.BindingCellphone -> bindingCellphone()
            is ForumPostUiRequestV2.OpenImageBrowser -> browseImage(request.index)
            is ForumPostUiRequestV2.CloseImageBrowser -> closeImageBrowser()
            is ForumPostUiRequestV2.DeleteImageFromBrowser -> deleteImageFromBrowser(request.currentIndex)
            is ForumPostUiRequestV2.TryGoBack -> tryGoBack()
            is ForumPostUiRequestV2.AppendQuickInput -> appendQuickInput(request.input)
            is ForumPostUiRequestV2.DismissQuestionRulesDialog -> dismissQuestionRulesDialog()
        }
    }

    /**
     * Shows the posting dialog, builds the article parameter from a snapshot of the draft, then
     * reports success as an event or failure as a dialog.
     */
    private fun postArticle() {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    dialogState = ForumPostDialogStateV2.Posting,
                )
            }
            // Read after the Posting dialog is set, so edits made while the request runs are not
            // part of this post.
            val postContent = _uiState.value.postContent
            val transportTags = postContent.stockTags.mapToUseCaseStockTagsV2()
            // These paths, not the draft's own paths, go into the parameter and are passed to
            // cleanup at the end.
            val transportImagePaths = getTransportableImagesV2(getApplication(), postContent.images)
            val param = when (initParameter) {
                is ForumPostParameterV2.Regular -> {
                    CreateArticleParam.RegularArticle(
                        content = postContent.content,
                        stockTags = transportTags,
                        images = transportImagePaths,
                        videoUrl = postContent.youtubeUrl,
                        title = postContent.title
                    )
                }
                is ForumPostParameterV2.Question -> {
                    // Question posts send no video and no title and are never anonymous here,
                    // whatever the draft holds.
                    CreateArticleParam.QuestionArticle(
                        content = postContent.content,
                        stockTags = transportTags,
                        images = transportImagePaths,
                        videoUrl = null,
                        isAnonymous = false
                    )
                }
                is ForumPostParameterV2.Space -> {
                    // Board posts carry the board id from the launch parameter; the Space subtype
                    // also marks the success event as a board article.
                    CreateArticleParam.BoardArticle(
                        content = postContent.content,
                        stockTags = transportTags,
                        images = transportImagePaths,
                        videoUrl = postContent.youtubeUrl,
                        boardId = initParameter.boardId,
                        title = postContent.title
                    )
                }
            }
            // On success the result carries the new article id.
            createArticleUseCase(param)
                .onSuccess { postId ->
                    dismissDialog()
                    // The posting dialog is cleared before the success event goes out.
                    _uiEvent.emit(
                        ForumPostUiEventV2.PostSuccess(
                            articleId = postId,
                            isBoardArticle = initParameter is ForumPostParameterV2.Space
                        )
                    )
                }
                .onFailure { throwable ->
                    _uiState.update {
                        // The throwable is kept in the dialog state for the screen to show; the
                        // draft is left as it was, so posting can be tried again.
                        it.copy(
                            dialogState = ForumPostDialogStateV2.PostFailed(throwable),
                        )
                    }
                }
            // Runs after either branch, on the paths produced for this request.
            cleanupTemporaryImagesV2(transportImagePaths)
        }
    }

    private fun updateTitle(inputTitle: String) {
        // Example: a 35-character input is cut to its first 30 characters; shorter input is kept
        // as is.
        val title = if (inputTitle.length > ForumPostViewModelV2.TITLE_MAX_LENGTH) {
            inputTitle.take(ForumPostViewModelV2.TITLE_MAX_LENGTH)
        } else {
            inputTitle
        }
        _uiState.update {
            it.copy(
                postContent = it.postContent.copy(title = title),
            )
        }
    }

    /**
     * Ignores a tag already in the draft. Otherwise it may fetch a chart image for the stock and
     * add it together with the tag in one update.
     */
    private fun addStockTag(tag: StockTagV2) {
        viewModelScope.launch {
            val postContent = _uiState.value.postContent
            // This early check avoids fetching an image for a tag that is already present.
            if (postContent.stockTags.contains(tag)) return@launch

            // Suspends for the fetch, so the draft can change in the meantime.
            val stockImage = getStockImage(tag.id)

            _uiState.update { state ->
                val currentContent = state.postContent
                // Checked again on the latest state because another call may have added the same
                // tag during the fetch; returning the state as it is makes the update a no-op.
                if (currentContent.stockTags.contains(tag)) return@update state
                val currentTags = currentContent.stockTags.toMutableList()
                currentTags.add(tag)
                // A null image means images were not allowed or the fetch failed, so only the tag
                // is added.
                val newPostContent = if (stockImage == null) {
                    currentContent.copy(stockTags = currentTags)
                } else {
                    val images = currentContent.images.toMutableList()
                    images.add(stockImage)
                    currentContent.copy(
                        stockTags = currentTags,
                        images = images,
                    )
                }

                state.copy(
                    postContent = newPostContent,
                )
            }
        }
    }

    /**
     * Returns the path of a DayKLine image for the stock, saved in the app's cached image folder,
     * or null when no image may be added.
     */
    private suspend fun getStockImage(stockId: String): String? {
        val canAddImage = _uiState.value.operationState.canAddImage
        val isQuestion = isQuestionMode
        val currentImagesCount = _uiState.value.postContent.images.size
        val isOverMaxCount = if (isQuestion) {
            currentImagesCount >= QUESTION_IMAGE_MAX_COUNT
        } else {
            currentImagesCount >= IMAGE_MAX_COUNT
        }

        // Example: with 20 images in a regular post, or with a video blocking images, this returns
        // null and makes no request.
        if (!canAddImage || isOverMaxCount) {
            return null
        }

        val cacheDirectory = getCachedImageFolder(getApplication())
        val request = GetForumStockImageUseCase.Request(
            stockId = stockId,
            type = GetForumStockImageUseCase.Request.StockImageType.DayKLine,
            folder = cacheDirectory
        )

        // A failed request also gives null, so a failed fetch never stops the tag from being
        // added.
        val stockImage = getForumStockImageUseCase(request).getOrNull()
        return stockImage?.imagePath
    }

    /**
     * Removes the first tag equal to the given one; a tag that is not present leaves the list
     * unchanged.
     */
    private fun removeStockTag(tag: StockTagV2) {
        val postContent = _uiState.value.postContent
        val stockTags = postContent.stockTags.toMutableList()
        stockTags.remove(tag)
        val newPostContent = postContent.copy(stockTags = stockTags)

        _uiState.update {
            it.copy(
                postContent = newPostContent,
            )
        }
    }

    /**
     * Appends the input to the end of the content with no separator; for example "abc" plus "$"
     * gives "abc$".
     */
    private fun appendQuickInput(newInput: String) {
        _uiState.update {
            it.copy(
                postContent = it.postContent.copy(
                    content = it.postContent.content + newInput
                ),
            )
        }
    }

    /**
     * Replaces the content as typed; observeCanPost updates canPost from it.
     */
    private fun updateContent(input: String) {
        _uiState.update {
            it.copy(
                postContent = it.postContent.copy(content = input),
            )
        }
    }

    /**
     * Decides whether the image picker may open and how many images it may return.
     */
    private fun tryAddImage() {
        viewModelScope.launch {
            // Opening the picker closes the video link input, so the two are not open together.
            if (_uiState.value.addYoutubeVideoState.isAdding) {
                _uiState.update {
                    it.copy(
                        addYoutubeVideoState = it.addYoutubeVideoState.copy(
                            isAdding = false
                        )
                    )
                }
            }

            val isQuestion = isQuestionMode
            val currentImagesCount = _uiState.value.postContent.images.size
            val isOverMaxCount = if (isQuestion) {
                currentImagesCount >= QUESTION_IMAGE_MAX_COUNT
            } else {
                currentImagesCount >= IMAGE_MAX_COUNT
            }
            // The cap is checked before canAddImage, so a full draft gets the limit event rather
            // than the unavailable dialog.
            if (isOverMaxCount) {
                val maxCount = if (isQuestion) {
                    QUESTION_IMAGE_MAX_COUNT
                } else {
                    IMAGE_MAX_COUNT
                }
                _uiEvent.emit(ForumPostUiEventV2.ImagesExceededLimit(maxCount))
                return@launch
            }

            // Below the cap, toOperationState sets this to false only when a video is attached in
            // a non-question post.
            val canAddImage = _uiState.value.operationState.canAddImage
            if (canAddImage.not()) {
                _uiState.update {
                    it.copy(
                        dialogState = ForumPostDialogStateV2.UnavailableAddImage
                    )
                }
                return@launch
            }

            val maxImageCount = if (isQuestion) {
                QUESTION_IMAGE_MAX_COUNT
            } else {
                IMAGE_MAX_COUNT
            }
            // Example: cap 20 with 17 images gives 3 and PickMultipleImages(3); with 19 images it
            // gives 1 and the single-image picker.
            val remainingImageCount = maxImageCount - _uiState.value.postContent.images.size

            val redirectContract = if (remainingImageCount == 1) {
                ForumPostUiEventV2.Redirect.PickSingleImage
            } else {
                ForumPostUiEventV2.Redirect.PickMultipleImages(remainingImageCount)
            }
            _uiEvent.emit(redirectContract)
        }
    }

    /**
     * Appends one path with no cap or access check; tryAddImage enforces the limits before the
     * picker opens.
     */
    private fun addImage(imagePath: String) {
        val postContent = _uiState.value.postContent
        val images = postContent.images.toMutableList()
        images.add(imagePath)
        val newPostContent = postContent.copy(images = images)

        _uiState.update {
            it.copy(
                postContent = newPostContent,
            )
        }
    }

    /**
     * Handles multi-picker results; paths that fail the access check are dropped without notice.
     */
    private fun addImages(imagePaths: List<String>) {
        viewModelScope.launch {
            // Only keep images whose uri can still be opened
            val accessibleImagePaths = imagePaths.filter { isImageUriAccessible(it) }
            // Appends to the images in the latest state rather than to a snapshot, so images added
            // while the checks ran are kept.
            _uiState.update {
                it.copy(
                    postContent = it.postContent.copy(
                        images = it.postContent.images + accessibleImagePaths
                    ),
                )
            }
        }
    }

    /**
     * True only when the content resolver opens the uri, and use closes the stream at once. A null
     * stream or any exception, such as a malformed uri or a missing file, gives false.
     */
    private fun isImageUriAccessible(uriString: String): Boolean {
        return try {
            val uri = Uri.parse(uriString)
            getApplication<Application>().contentResolver.openInputStream(uri)?.use {
                true
            } ?: false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Also serves OpenImageBrowser; the index is not checked against the image list here.
     */
    private fun browseImage(index: Int) {
        _uiState.update {
            it.copy(
                imageBrowserState = ForumPostUiStateV2.ImageBrowserState.Open(index)
            )
        }
    }

    private fun closeImageBrowser() {
        _uiState.update {
            it.copy(
                imageBrowserState = ForumPostUiStateV2.ImageBrowserState.Closed
            )
        }
    }

    /**
     * An index out of range removes nothing. Deleting the last image also closes the browser, so
     * it never shows an empty list.
     */
    private fun deleteImageFromBrowser(currentIndex: Int) {
        val images = _uiState.value.postContent.images.toMutableList()
        if (currentIndex in images.indices) {
            images.removeAt(currentIndex)
        }
        val newPostContent = _uiState.value.postContent.copy(images = images)

        if (images.isEmpty()) {
            _uiState.update {
                it.copy(
                    postContent = newPostContent,
                    imageBrowserState = ForumPostUiStateV2.ImageBrowserState.Closed
                )
            }
        } else {
            _uiState.update {
                it.copy(
                    postContent = newPostContent
                )
            }
        }
    }

    /**
     * Expects a valid index: removeAt throws IndexOutOfBoundsException otherwise, unlike in
     * deleteImageFromBrowser.
     */
    private fun deleteImage(index: Int) {
        val images = _uiState.value.postContent.images.toMutableList()
        images.removeAt(index)
        val newPostContent = _uiState.value.postContent.copy(images = images)

        _uiState.update {
            it.copy(
                postContent = newPostContent,
            )
        }
    }

    /**
     * Opens or closes the video link input, unless a video is already attached or adding one is
     * blocked.
     */
    private fun tryAddYoutubeVideo() {
        val uiState = _uiState.value
        // A video counts as attached only once addYoutubeVideo has stored its id; a typed url
        // alone does not.
        val hasVideo = uiState.postContent.youtubeId.isNotEmpty()
        if (hasVideo) {
            viewModelScope.launch {
                _uiEvent.emit(ForumPostUiEventV2.VideoExceededLimit)
            }
            return
        }

        // toOperationState sets this to false when the draft has images, and always in question
        // mode.
        val canAddVideo = uiState.operationState.canAddVideo
        if (canAddVideo.not()) {
            _uiState.update {
                it.copy(
                    dialogState = ForumPostDialogStateV2.UnavailableAddVideo
                )
            }
            return
        }
        // A second press closes the input the first one opened.
        when (uiState.addYoutubeVideoState.isAdding) {
            true -> {
                _uiState.update {
                    it.copy(
                        addYoutubeVideoState = it.addYoutubeVideoState.copy(
                            isAdding = false
                        )
                    )
                }
            }

            false -> {
                _uiState.update {
                    it.copy(
                        addYoutubeVideoState = it.addYoutubeVideoState.copy(
                            isAdding = true
                        )
                    )
                }
            }
        }
    }

    /**
     * Checks the typed url by extracting a video id; an empty id is treated as an invalid link.
     */
    private fun addYoutubeVideo() {
        viewModelScope.launch {
            val youtubeUrl = _uiState.value.postContent.youtubeUrl

            val youtubeVideoId = getYoutubeVideoIdV2(youtubeUrl)
            if (youtubeVideoId.isEmpty()) {
                // An invalid link raises both a dialog state and an event.
                _uiState.update {
                    it.copy(
                        dialogState = ForumPostDialogStateV2.NotValidVideoFormat
                    )
                }
                _uiEvent.emit(ForumPostUiEventV2.NotValidVideoFormat)
                return@launch
            }
            // Storing the id makes hasYoutube true, which in turn blocks adding images through
            // observeOperationState.
            _uiState.update {
                it.copy(
                    postContent = it.postContent.copy(
                        youtubeId = youtubeVideoId
                    ),
                    addYoutubeVideoState = it.addYoutubeVideoState.copy(
                        isAdding = false
                    )
                )
            }
        }
    }

    /**
     * Changes only the url text. A stored id is kept, so an attached video stays attached until it
     * is deleted.
     */
    private fun updateYoutubeUrl(url: String) {
        _uiState.update {
            it.copy(
                postContent = it.postContent.copy(
                    youtubeUrl = url
                ),
            )
        }
    }

    /**
     * Keeps a clipboard url to offer for pasting only when it differs from the url in the draft;
     * otherwise the stored copied url stays as it was.
     */
    private fun checkShowCopiedYoutubeUrl(url: String) {
        if (url != _uiState.value.postContent.youtubeUrl) {
            _uiState.update {
                it.copy(
                    addYoutubeVideoState = it.addYoutubeVideoState.copy(
                        copiedUrl = url
                    )
                )
            }
        }
    }

    /**
     * Asks the screen to open the draft's url through the custom tab redirect with
     * WebLaunchMode.Other.
     */
    private fun watchYoutubeVideo() {
        viewModelScope.launch {
            val redirectContract = ForumPostUiEventV2.Redirect.CMoneyCustomTabActivity(
                url = _uiState.value.postContent.youtubeUrl,
                WebLaunchMode.Other
            )
            _uiEvent.emit(redirectContract)
        }
    }

    /**
     * Clears both url and id, which lets observeOperationState allow images again.
     */
    private fun deleteYoutubeVideo() {
        _uiState.update {
            it.copy(
                postContent = it.postContent.copy(
                    youtubeUrl = "",
                    youtubeId = ""
                ),
            )
        }
    }

    /**
     * Shows or hides the title field; hiding it also clears the title, so no hidden title is sent
     * with the post.
     */
    private fun toggleAddTitleState() {
        _uiState.update { state ->
            val operationState = state.operationState
            val oldCanAddTitle = operationState.canAddTitle
            val newOperationState = operationState.copy(
                canAddTitle = !oldCanAddTitle,
            )

            if (oldCanAddTitle) {
                val newPostContent = state.postContent.copy(title = "")
                state.copy(
                    postContent = newPostContent,
                    operationState = newOperationState
                )
            } else {
                state.copy(
                    operationState = newOperationState
                )
            }
        }
    }

    /**
     * Sets the dialog back to None; request handlers call it, and so does a successful post.
     */
    private fun dismissDialog() {
        _uiState.update {
            it.copy(
                dialogState = ForumPostDialogStateV2.None,
            )
        }
    }

    /**
     * Closes the current dialog before asking the screen to show the system permission prompt.
     */
    private fun requireExternalStoragePermission() {
        viewModelScope.launch {
            dismissDialog()
            _uiEvent.emit(ForumPostUiEventV2.Redirect.RequestPermissionDialog)
        }
    }

    /**
     * Same pattern, but sends the user to the system settings.
     */
    private fun setExternalStoragePermission() {
        viewModelScope.launch {
            dismissDialog()
            _uiEvent.emit(ForumPostUiEventV2.Redirect.SystemSetting)
        }
    }

    /**
     * Looks up the user first. A guest goes to registration, and any other user goes to phone
     * binding with an access-token launch mode; a failed lookup becomes an Error event.
     */
    private fun bindingCellphone() {
        viewModelScope.launch {
            getUserInformationUseCase()
                .onSuccess {
                    dismissDialog()
                    if (it.isGuest) {
                        _uiEvent.emit(ForumPostUiEventV2.Redirect.GuestRegistration)
                    } else {
                        val launchMode = BindingCellphoneLaunchMode.AccessToken(
                            protocol = commonManager.cMoneyCustomTabProtocol
                        )
                        _uiEvent.emit(ForumPostUiEventV2.Redirect.CMoneyBindingCellphone(launchMode))
                    }
                }
                .exceptionOrNull()?.let {
                    // When the lookup fails the dialog stays open; only the error event is sent.
                    _uiEvent.emit(ForumPostUiEventV2.Error(it))
                }
        }
    }

    /**
     * Leaves at once when nothing would be lost; otherwise asks the user to confirm discarding the
     * draft.
     */
    private fun tryGoBack() {
        val postContent = _uiState.value.postContent
        // Only text, title, images and the url field count; stock tags and a stored video id are
        // not checked.
        val isEmpty = postContent.content.isBlank()
            && postContent.title.isBlank()
            && postContent.images.isEmpty()
            && postContent.youtubeUrl.isBlank()

        if (isEmpty) {
            viewModelScope.launch { _uiEvent.emit(ForumPostUiEventV2.NavigateBack) }
            return
        }

        _uiState.update {
            it.copy(
                dialogState = ForumPostDialogStateV2.DiscardPost
            )
        }
    }

    /**
     * Only question posts show the rules, and only when the guide use case returns true.
     */
    private fun checkShowQuestionRules() {
        if (isQuestionMode.not()) return

        viewModelScope.launch {
            val shouldShow = getForumIsShowNewFeatureGuideUseCase(ForumNewFeatureGuideType.QuestionRules)
            if (shouldShow) {
                _uiState.update {
                    it.copy(
                        dialogState = ForumPostDialogStateV2.QuestionRules
                    )
                }
            }
        }
    }

    /**
     * Updates the guide flag through the use case before closing the dialog.
     */
    private fun dismissQuestionRulesDialog() {
        viewModelScope.launch {
            updateForumIsShowNewFeatureGuideUseCase(ForumNewFeatureGuideType.QuestionRules)
            dismissDialog()
        }
    }

    /**
     * Limits used by the checks above; the two image caps are equal but kept per mode.
     */
    companion object {
        const val IMAGE_MAX_COUNT = 20
        const val QUESTION_IMAGE_MAX_COUNT = 20
        const val TITLE_MAX_LENGTH = 30
        /**
         * Private because only toStockTagState reads it.
         */
        private const val STOCK_TAG_MAX_COUNT = 5
    }
}
