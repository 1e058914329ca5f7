/*
 * Backs a forum post composer screen. It keeps the whole draft and the screen flags in one
 * StateFlow of ForumPostUiState, and sends one-off redirects and errors through a SharedFlow of
 * ForumPostUiEvent. The screen sends every action as a ForumPostUiRequest to setUiRequest, which
 * passes it to a handler that edits the draft, sets a dialog state or emits an event. Four
 * observers started in init derive canPost, the stock tag mode, the clearing of search results and
 * the image-or-video switches from the draft, so handlers only edit the draft and the derived
 * fields follow. Posting, stock search, tag chart images and the user lookup each go through their
 * own use case.
 */
package com.privovio.publicfeature.feature.forum.view.post

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.model.commodity.markettype.CommodityMarketType
import com.privovio.publicfeature.domain.usecase.forum.article.CreateArticleUseCase
import com.privovio.publicfeature.domain.usecase.forum.article.data.CreateArticleParam
import com.privovio.publicfeature.domain.usecase.forum.image.GetForumStockImageUseCase
import com.privovio.publicfeature.domain.usecase.stock.SearchStockUseCase
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.feature.common.view.web.data.BindingCellphoneLaunchMode
import com.privovio.publicfeature.feature.common.view.web.data.WebLaunchMode
import com.privovio.publicfeature.feature.forum.model.article.StockTag
import com.privovio.publicfeature.feature.forum.model.article.mapToUseCaseStockTags
import com.privovio.publicfeature.feature.forum.model.manager.PublicFeatureForumManager
import com.privovio.publicfeature.feature.forum.utils.cleanupTemporaryImages
import com.privovio.publicfeature.feature.forum.utils.getTransportableImages
import com.privovio.publicfeature.feature.forum.utils.getYoutubeVideoId
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostDialogState
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostParameter
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostStockTagState
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostUiEvent
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostUiRequest
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostUiState
import com.privovio.publicfeature.feature.forum.view.post.popup.data.ForumPostStockTagSearchResult
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import com.privovio.publicfeature.utils.android.utils.getCachedImageFolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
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

/**
 * initParameter supplies the starting content and stock tags, and in postArticle it decides
 * whether a regular article or a board article is built.
 */
class ForumPostViewModel(
    application: Application,
    private val initParameter: ForumPostParameter,
    /**
     * 發文 Use Case
     */
    private val createArticleUseCase: CreateArticleUseCase,
    /**
     * 搜尋個股 Use Case
     */
    private val searchStockUseCase: SearchStockUseCase,
    /**
     * 取得個股 K 線圖 Use Case
     */
    private val getForumStockImageUseCase: GetForumStockImageUseCase,
    /**
     * 取得使用者資料 Use Case
     */
    private val getUserInformationUseCase: GetUserInformationUseCase,
    /**
     * FP Common Manager
     */
    private val commonManager: PublicFeatureCommonManager,
    val forumManager: PublicFeatureForumManager
) : AndroidViewModel(application) {

    /**
     * STOCK_TAG_MAX_COUNT drives observeStockTagsState, IMAGE_MAX_COUNT gates tryAddImage and
     * getStockImage, and ALLOWED_INDEX_IDS is the only set of index ids that searchStockTag keeps,
     * while every non-index result is kept.
     */
    companion object {
        /**
         * 最多能新增五個個股標籤
         */
        private const val STOCK_TAG_MAX_COUNT = 5

        /**
         * 圖片最多新增 3 張
         */
        private const val IMAGE_MAX_COUNT = 3

        /**
         * 只開放大盤、櫃買指數
         */
        private val ALLOWED_INDEX_IDS = setOf("TWA00", "TWC00")
    }

    /**
     * Holds the coroutine of the latest stock search, so searchStockTag can cancel the older
     * search before it starts a newer one or handles an empty query.
     */
    private var searchStockTagJob: Job? = null

    /**
     * 發文 UI 狀態
     */
    private val _uiState = MutableStateFlow(ForumPostUiState())
    /**
     * The observers in init write derived fields back into this same flow, so one user edit can
     * produce several emissions in a row.
     */
    val uiState: StateFlow<ForumPostUiState> = _uiState.asStateFlow()

    /**
     * 發文 UI 事件
     */
    private val _uiEvent = eventSharedFlow<ForumPostUiEvent>()
    /**
     * emit is a suspend call, which is why every handler that sends an event runs inside
     * viewModelScope.launch.
     */
    val uiEvent: SharedFlow<ForumPostUiEvent> = _uiEvent.asSharedFlow()

    /**
     * initState runs before the observers, so the first value each one collects already holds the
     * initial content and tags. With five initial tags, for example, observeStockTagsState starts
     * in CannotAddTag.
     */
    init {
        initState()
        observeCanPost()
        observeStockTagsState()
        observeStockTagSearchResult()
        observeOperationState()
    }

    private fun initState() {
        // Only content and stock tags come from the parameter; title, images, video URL and video
        // id keep the defaults of PostContent.
        val postContent = ForumPostUiState.PostContent(
            content = initParameter.content,
            stockTags = initParameter.stockTags
        )
        _uiState.update { state ->
            state.copy(
                postContent = postContent
            )
        }
    }

    /**
     * With images [a.jpg] and no video, the pair is (false, true), which gives canAddImage true
     * and canAddVideo false. Once youtubeId is set, canAddImage turns false. distinctUntilChanged
     * stops the observer from reacting to its own write, because that write leaves the pair
     * unchanged. Copying the current operationState keeps canAddTitle.
     */
    private fun observeOperationState() {
        _uiState
            .map { state ->
                state.postContent.images.isEmpty() to state.postContent.youtubeId.isEmpty()
            }
            .distinctUntilChanged()
            .map { (hasNoImage, hasNoVideo) ->
                // 圖片與影片擇一加入
                _uiState.value.operationState.copy(
                    canAddImage = hasNoVideo,
                    canAddVideo = hasNoImage
                )
            }
            .onEach { operationState ->
                _uiState.update { state ->
                    state.copy(operationState = operationState)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Reacts only to entering or leaving SearchingTag, not to the query text. Typing from
     * SearchingTag("ab") to SearchingTag("abc") keeps the results, while switching to any other
     * mode resets stockTagSearchResult to None.
     */
    private fun observeStockTagSearchResult() {
        _uiState
            .map { state -> state.stockTagState is ForumPostStockTagState.SearchingTag }
            .distinctUntilChanged()
            .onEach { isSearching ->
                if (isSearching.not()) {
                    // 確保下次搜尋前，不會有搜尋結果
                    _uiState.update { state ->
                        state.copy(stockTagSearchResult = ForumPostStockTagSearchResult.None)
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Runs only when the tag count changes. At five or more tags the mode becomes CannotAddTag.
     * Below five, CannotAddTag turns back into CanAddTag, and any other mode, such as
     * SearchingTag, is kept. Example: four tags plus one add gives five, so the SearchingTag("")
     * written by addStockTag is replaced by CannotAddTag; removing one then gives four and
     * CanAddTag.
     */
    private fun observeStockTagsState() {
        _uiState
            .map { state -> state.postContent.stockTags.size }
            .distinctUntilChanged()
            .mapLatest { stockTagsCount ->
                val currentStockTagState = _uiState.value.stockTagState
                when {
                    // 超過最多可加入的個股標籤數，不需再搜尋
                    stockTagsCount >= STOCK_TAG_MAX_COUNT -> ForumPostStockTagState.CannotAddTag
                    // 從加入標籤狀態換成搜尋標籤狀態
                    currentStockTagState == ForumPostStockTagState.CannotAddTag -> ForumPostStockTagState.CanAddTag
                    else -> currentStockTagState
                }
            }
            .onEach { updatedState ->
                _uiState.update { state ->
                    state.copy(stockTagState = updatedState)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * canPost follows whether content has any non-whitespace character: "  " gives false and " a"
     * gives true. The title has no effect on it.
     */
    private fun observeCanPost() {
        _uiState
            .map { state -> state.postContent.content.isNotBlank() }
            .distinctUntilChanged()
            .onEach { enabled ->
                _uiState.update { state ->
                    state.copy(canPost = enabled)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * 接收發文畫面 UI 請求
     *
     * @param request 發文 UI 請求
     */
    fun setUiRequest(request: ForumPostUiRequest) {
        when (request) {
            ForumPostUiRequest.PostArticle -> postArticle()
            is ForumPostUiRequest.UpdateTitle -> updateTitle(request.title)
            is ForumPostUiRequest.SwitchStockTagState -> {
                // A mode set here also reaches observeStockTagSearchResult, which clears the
                // search results when the new mode is not SearchingTag.
                _uiState.update { currentState ->
                    currentState.copy(stockTagState = request.state)
                }
            }
            is ForumPostUiRequest.SearchStockTag -> searchStockTag(request.input)
            // Clears only the popup results; the tag mode stays as it is.
            ForumPostUiRequest.DismissStockTagSearchResultPopup -> {
                _uiState.update { currentState ->
                    currentState.copy(stockTagSearchResult = ForumPostStockTagSearchResult.None)
                }
            }
            is ForumPostUiRequest.AddStockTag -> addStockTag(request.tag)
            is ForumPostUiRequest.RemoveStockTag -> removeStockTag(request.tag)
            ForumPostUiRequest.RemoveLastTag -> removeLastStockTag()
            is ForumPostUiRequest.UpdateContent -> updateContent(request.content)
            ForumPostUiRequest.TryAddImage -> tryAddImage()
            is ForumPostUiRequest.AddImage -> addImage(request.imagePath)
            is ForumPostUiRequest.BrowseImage -> browseImage(request.index)
            is ForumPostUiRequest.DeleteImage -> deleteImage(request.index)
            ForumPostUiRequest.TryAddYoutubeVideo -> tryAddYoutubeVideo()
            ForumPostUiRequest.AddYoutubeVideo -> addYoutubeVideo()
            is ForumPostUiRequest.UpdateYoutubeUrl -> updateYoutubeUrl(request.url)
            is ForumPostUiRequest.CheckShowCopiedYoutubeUrl -> checkShowCopiedYoutubeUrl(request.url)
            // Pasting writes the stored copiedUrl into the input, and RemoveYoutubeUrl writes an
            // empty string. Neither changes youtubeId, so an added video stays until
            // DeleteYoutubeVideo.
            ForumPostUiRequest.PasteCopiedYoutubeUrl -> updateYoutubeUrl(_uiState.value.addYoutubeVideoState.copiedUrl)
            ForumPostUiRequest.RemoveYoutubeUrl -> updateYoutubeUrl("")
            is ForumPostUiRequest.WatchYoutubeVideo -> watchYoutubeVideo()
            // Clears the video id and youtubeUrl, which re-enables adding images.
            ForumPostUiRequest.DeleteYoutubeVideo -> deleteYoutubeVideo()
            ForumPostUiRequest.ToggleAddTitleState -> toggleAddTitleState()
            ForumPostUiRequest.DismissDialog -> dismissDialog()
            is ForumPostUiRequest.UpdateDialogState -> {
                // The dialog state is stored as given. Handlers such as tryAddImage and
                // postArticle also write dialogState, and the latest write wins.
                _uiState.update { currentState ->
                    currentState.copy(dialogState = request.dialogState)
                }
            }
            ForumPostUiRequest.RequireExternalStoragePermission -> requireExternalStoragePermission()
            ForumPostUiRequest.SetExternalStoragePermission -> setExternalStoragePermission()
            ForumPostUiRequest.BindingCellphone -> bindingCellphone()
        }
    }

    /**
     * Sets the Posting dialog first and then reads the draft, so the snapshot holds every edit
     * made before the request. On success the dialog closes and PostSuccess carries the returned
     * article id, with isBoardArticle true only for a Space parameter.
     */
    private fun postArticle() {
        viewModelScope.launch {
            _uiState.update { state ->
                state.copy(dialogState = ForumPostDialogState.Posting)
            }

            val postContent = _uiState.value.postContent

            val stockTags = postContent.stockTags.mapToUseCaseStockTags()
            // 這些圖片都是圖片檔案的路徑
            val transportableImages = getTransportableImages(
                context = getApplication(),
                imagePaths = postContent.images
            )
            // Both branches send the same content, tags, images, raw youtubeUrl as videoUrl (not
            // the parsed youtubeId) and title. Only Space adds its boardId and builds a
            // BoardArticle.
            val param = when (initParameter) {
                is ForumPostParameter.Regular -> {
                    CreateArticleParam.RegularArticle(
                        content = postContent.content,
                        stockTags = stockTags,
                        images = transportableImages,
                        videoUrl = postContent.youtubeUrl,
                        title = postContent.title
                    )
                }

                is ForumPostParameter.Space -> {
                    CreateArticleParam.BoardArticle(
                        content = postContent.content,
                        stockTags = stockTags,
                        images = transportableImages,
                        videoUrl = postContent.youtubeUrl,
                        boardId = initParameter.boardId,
                        title = postContent.title
                    )
                }
            }
            val result = createArticleUseCase.invoke(param)

            if (result.isSuccess) {
                val articleId = result.getOrThrow()
                dismissDialog()
                _uiEvent.emit(
                    ForumPostUiEvent.PostSuccess(
                        articleId = articleId,
                        isBoardArticle = initParameter is ForumPostParameter.Space
                    )
                )
            }

            // Runs apart from the success branch. For a failed result it puts PostFailed with the
            // exception in dialogState, and the draft is left as it was.
            result.exceptionOrNull()
                ?.let { exception ->
                    _uiState.update { state ->
                        state.copy(dialogState = ForumPostDialogState.PostFailed(exception))
                    }
                }

            // Cleanup runs after both success and failure, once the use case has returned.
            cleanupTemporaryImages(transportableImages)
        }
    }

    private fun updateTitle(inputTitle: String) {
        viewModelScope.launch {
            // Titles over 30 characters are rejected whole. A 31-character input emits
            // TitleOverflow and the previous title stays, while exactly 30 is accepted.
            if (inputTitle.length > 30) {
                _uiEvent.emit(ForumPostUiEvent.TitleOverflow)
                return@launch
            }
            _uiState.update { currentState ->
                val updatedPostContent = currentState.postContent.copy(title = inputTitle)
                currentState.copy(postContent = updatedPostContent)
            }
        }
    }

    /**
     * Each call sets SearchingTag with the input, which keeps observeStockTagSearchResult from
     * clearing results while the user types. Empty input clears the results and returns without a
     * request. Any other input searches the market types listed in getSearchMarketTypeList.
     */
    private fun searchStockTag(input: String) {
        searchStockTagJob?.cancel()
        _uiState.update { state ->
            state.copy(stockTagState = ForumPostStockTagState.SearchingTag(input))
        }
        // 若沒有輸入任何文字則清空所有搜尋結果
        if (input.isEmpty()) {
            _uiState.update { state ->
                state.copy(stockTagSearchResult = ForumPostStockTagSearchResult.None)
            }
            return
        }

        searchStockTagJob = viewModelScope.launch {
            val request = SearchStockUseCase.Request(input, getSearchMarketTypeList())
            searchStockUseCase(request)
                .onSuccess { response ->
                    // 排除未允許的大盤指數
                    val filteredStocks = response.stocks.filter { stock ->
                        when (stock.marketType) {
                            is CommodityMarketType.Tse.Index, is CommodityMarketType.Otc.Index ->
                                stock.id in ALLOWED_INDEX_IDS
                            else -> true
                        }
                    }
                    // If every result is filtered out, for example a response of only disallowed
                    // indexes, the result is NotFound(input). Otherwise each stock becomes a
                    // StockTag of its id and name.
                    val searchResult = if (filteredStocks.isEmpty()) {
                        ForumPostStockTagSearchResult.NotFound(input)
                    } else {
                        ForumPostStockTagSearchResult.Founded(filteredStocks.map { StockTag(it.id, it.name) })
                    }
                    _uiState.update { it.copy(stockTagSearchResult = searchResult) }
                }
                .onFailure {
                    // A failed search is shown the same way as an empty one, as NotFound for the
                    // same input.
                    _uiState.update { it.copy(stockTagSearchResult = ForumPostStockTagSearchResult.NotFound(input)) }
                }
        }
    }

    /**
     * 搜尋的類別
     */
    private fun getSearchMarketTypeList(): List<CommodityMarketType> = listOf(
        // 上市
        CommodityMarketType.Tse.Stock,
        CommodityMarketType.Tse.DepositoryReceipt,
        CommodityMarketType.Tse.DomesticAndForeignIndexStockEtf,
        CommodityMarketType.Tse.AddOnIndexStockEtf,
        CommodityMarketType.Tse.LeveragedIndexStockEtf,
        CommodityMarketType.Tse.InverseIndexStockEtf,
        CommodityMarketType.Tse.FuturesIndexStockEtf,
        CommodityMarketType.Tse.BondIndexStockEtf,
        CommodityMarketType.Tse.AddOnBondIndexEtf,
        CommodityMarketType.Tse.BalancedEtf,
        CommodityMarketType.Tse.ActiveEtf,
        CommodityMarketType.Tse.ActiveBondEtf,
        CommodityMarketType.Tse.Index,
        // 上櫃
        CommodityMarketType.Otc.Stock,
        CommodityMarketType.Otc.DomesticAndForeignIndexStockEtf,
        CommodityMarketType.Otc.BondIndexStockEtf,
        CommodityMarketType.Otc.BalancedEtf,
        CommodityMarketType.Otc.ActiveEtf,
        CommodityMarketType.Otc.ActiveBondEtf,
        CommodityMarketType.Otc.Index,
        // 興櫃
        CommodityMarketType.Emerging.Stock
    )

    /**
     * Adds the tag and, when possible, the stock's day K-line image in one state update. The
     * duplicate check runs twice because getStockImage suspends, and another add of the same tag
     * may finish meanwhile. The second check and the new lists are therefore built from the state
     * read after the fetch, not from the earlier snapshot.
     */
    private fun addStockTag(stockTag: StockTag) {
        viewModelScope.launch {
            val currentPostContent = _uiState.value.postContent

            // 避免重複新增
            if (currentPostContent.stockTags.contains(stockTag)) {
                return@launch
            }

            val stockImage = getStockImage(stockTag.id)
            val latestPostContent = _uiState.value.postContent
            if (latestPostContent.stockTags.contains(stockTag)) {
                return@launch
            }
            val newTags = latestPostContent.stockTags.toMutableList().apply {
                add(stockTag)
            }
            // A null image leaves images unchanged. The tag is still added when a video is set,
            // when three images are attached or when the fetch failed.
            val updatedPostContent = if (stockImage == null) {
                // 返回的是 null，單純新增個股標籤即可
                latestPostContent.copy(stockTags = newTags)
            } else {
                // 同步加入個股圖片
                val newImages = latestPostContent.images
                    .toMutableList()
                    .apply {
                        add(stockImage)
                    }
                latestPostContent.copy(
                    stockTags = newTags,
                    images = newImages
                )
            }
            // Resets the search box to an empty SearchingTag and clears results, ready for the
            // next tag. If this add reached five tags, observeStockTagsState then overrides the
            // mode.
            _uiState.update { currentState ->
                currentState.copy(
                    postContent = updatedPostContent,
                    stockTagState = ForumPostStockTagState.SearchingTag(""),
                    stockTagSearchResult = ForumPostStockTagSearchResult.None
                )
            }
        }
    }

    /**
     * Returns null without a request while a video blocks images or three images are already
     * attached. Otherwise it asks for the chart with the cached image folder as the target and
     * returns its path; any failure of the use case also gives null.
     */
    private suspend fun getStockImage(stockId: String): String? {
        if (_uiState.value.operationState.canAddImage.not() ||
            _uiState.value.postContent.images.size >= IMAGE_MAX_COUNT
        ) {
            return null
        }

        val forumCacheFolder = getCachedImageFolder(getApplication())
        val param = GetForumStockImageUseCase.Request(
            stockId = stockId,
            type = GetForumStockImageUseCase.Request.StockImageType.DayKLine,
            folder = forumCacheFolder
        )
        return getForumStockImageUseCase
            .invoke(param)
            .map { response ->
                response.imagePath
            }
            .getOrNull()
    }

    private fun removeStockTag(stockTag: StockTag) {
        // Removes the first tag equal to the given one. The drop in count lets
        // observeStockTagsState re-enable adding.
        val currentPostContent = _uiState.value.postContent
        val newTags = currentPostContent.stockTags
            .toMutableList()
            .apply {
                remove(stockTag)
            }
        val updatedPostContent = currentPostContent.copy(
            stockTags = newTags
        )
        _uiState.update { currentState ->
            currentState.copy(postContent = updatedPostContent)
        }
    }

    private fun removeLastStockTag() {
        val currentStockTags = _uiState.value.postContent.stockTags
        val lastStockTag = currentStockTags.lastOrNull()
        // With no tags this does nothing; otherwise the last tag goes through removeStockTag.
        if (lastStockTag != null) {
            removeStockTag(lastStockTag)
        }
    }

    private fun updateContent(content: String) {
        // Content changes feed observeCanPost, which recomputes canPost.
        _uiState.update { currentState ->
            val updatedPostContent = currentState.postContent.copy(content = content)
            currentState.copy(postContent = updatedPostContent)
        }
    }

    // region Image

    private fun tryAddImage() {
        // An open YouTube input is closed first, even if the image is then refused. The checks use
        // the snapshot taken before that update, which only touches addYoutubeVideoState. A set
        // video gives UnavailableAddImage, three images give ReachedImageLimit, and only otherwise
        // is PickImage emitted.
        viewModelScope.launch {
            val currentUiState = _uiState.value

            // 影片正在編輯時，點選加入圖片需隱藏匯入影片 layout
            if (currentUiState.addYoutubeVideoState.isAdding) {
                val updatedAddYoutubeVideoState = currentUiState.addYoutubeVideoState.copy(
                    isAdding = false
                )
                _uiState.update { state ->
                    state.copy(
                        addYoutubeVideoState = updatedAddYoutubeVideoState
                    )
                }
            }

            if (currentUiState.operationState.canAddImage.not()) {
                _uiState.update { currentState ->
                    currentState.copy(dialogState = ForumPostDialogState.UnavailableAddImage)
                }
                return@launch
            }

            val currentPostContent = currentUiState.postContent

            if (currentPostContent.images.size >= IMAGE_MAX_COUNT) {
                _uiState.update { currentState ->
                    currentState.copy(dialogState = ForumPostDialogState.ReachedImageLimit)
                }
                return@launch
            }

            _uiEvent.emit(ForumPostUiEvent.Redirect.PickImage)
        }
    }

    private fun addImage(imagePath: String) {
        // Has no limit check of its own; the three-image limit is applied in tryAddImage before
        // PickImage is emitted. The first image turns canAddVideo off through
        // observeOperationState.
        val currentPostContent = _uiState.value.postContent
        val newImages = currentPostContent.images
            .toMutableList()
            .apply {
                add(imagePath)
            }
        val updatedPostContent = currentPostContent.copy(
            images = newImages
        )
        _uiState.update { currentState ->
            currentState.copy(postContent = updatedPostContent)
        }
    }

    private fun browseImage(index: Int) {
        viewModelScope.launch {
            // Sends the whole current path list with the tapped index; the index is not checked
            // here.
            val imagePaths = _uiState.value.postContent.images
            _uiEvent.emit(
                ForumPostUiEvent.Redirect.BrowseImage(
                    images = imagePaths,
                    index = index
                )
            )
        }
    }

    private fun deleteImage(index: Int) {
        // index must lie within the current image list, since removeAt throws for any other value.
        // Removing the last image empties the list, which lets observeOperationState turn
        // canAddVideo back on.
        val newImages = _uiState.value.postContent.images.toMutableList().apply {
            removeAt(index)
        }
        val updatedPostContent = _uiState.value.postContent.copy(
            images = newImages
        )
        _uiState.update { currentState ->
            currentState.copy(postContent = updatedPostContent)
        }
    }

    // endregion

    // region Youtube Video

    private fun tryAddYoutubeVideo() {
        // Opens or closes the YouTube input only while no image is attached. With images, the
        // UnavailableAddVideo dialog is set and the input state is left as it is.
        val currentUiState = _uiState.value
        if (currentUiState.operationState.canAddVideo.not()) {
            _uiState.update { state ->
                state.copy(dialogState = ForumPostDialogState.UnavailableAddVideo)
            }
            return
        }
        if (currentUiState.addYoutubeVideoState.isAdding) {
            val updatedAddYoutubeVideoState = currentUiState.addYoutubeVideoState.copy(isAdding = false)
            _uiState.update { state ->
                state.copy(
                    addYoutubeVideoState = updatedAddYoutubeVideoState
                )
            }
        } else {
            val updatedAddYoutubeVideoState = currentUiState.addYoutubeVideoState.copy(isAdding = true)
            _uiState.update { state ->
                state.copy(
                    addYoutubeVideoState = updatedAddYoutubeVideoState
                )
            }
        }
    }

    private fun addYoutubeVideo() {
        viewModelScope.launch {
            val youtubeUrl = _uiState.value.postContent.youtubeUrl
            // An empty id counts as a bad format and is reported both as a dialog state and as an
            // event. A valid id is stored and the input closed in one update. The non-empty
            // youtubeId then turns canAddImage off, and the URL stays in youtubeUrl for posting.
            val videoId = getYoutubeVideoId(youtubeUrl)

            if (videoId.isEmpty()) {
                // 影片格式錯誤
                _uiState.update { state ->
                    state.copy(dialogState = ForumPostDialogState.NotValidVideoFormat)
                }
                _uiEvent.emit(ForumPostUiEvent.NotValidVideoFormat)
            } else {
                _uiState.update { currentState ->
                    val updatedPostContent = currentState.postContent.copy(youtubeId = videoId)
                    currentState.copy(
                        postContent = updatedPostContent,
                        addYoutubeVideoState = currentState.addYoutubeVideoState.copy(
                            isAdding = false
                        )
                    )
                }
            }
        }
    }

    private fun updateYoutubeUrl(url: String) {
        _uiState.update { currentState ->
            val updatedPostContent = currentState.postContent.copy(youtubeUrl = url)
            currentState.copy(postContent = updatedPostContent)
        }
    }

    private fun checkShowCopiedYoutubeUrl(url: String) {
        val currentInputUrl = _uiState.value.postContent.youtubeUrl
        // Stores a copied URL only when it differs from what is already typed. An equal URL leaves
        // any earlier copiedUrl in place, and PasteCopiedYoutubeUrl would paste that one.
        if (url != currentInputUrl) {
            _uiState.update { state ->
                state.copy(
                    addYoutubeVideoState = state.addYoutubeVideoState.copy(copiedUrl = url)
                )
            }
        }
    }

    private fun watchYoutubeVideo() {
        viewModelScope.launch {
            // Opens the typed URL rather than a link rebuilt from youtubeId, with
            // WebLaunchMode.Other.
            val youtubeUrl = _uiState.value.postContent.youtubeUrl
            _uiEvent.emit(
                ForumPostUiEvent.Redirect.CMoneyCustomTabActivity(
                    url = youtubeUrl,
                    launchMode = WebLaunchMode.Other
                )
            )
        }
    }

    private fun deleteYoutubeVideo() {
        // Both fields are cleared together, because postArticle sends youtubeUrl and would
        // otherwise still send the removed video.
        _uiState.update { currentState ->
            val updatedPostContent = currentState.postContent.copy(youtubeId = "", youtubeUrl = "")
            currentState.copy(postContent = updatedPostContent)
        }
    }

    private fun toggleAddTitleState() {
        // Turning the title off also clears it, so postArticle then sends an empty title. Turning
        // it on keeps whatever title is stored.
        _uiState.update { currentState ->
            val willUpdateAddTitleState = currentState.operationState.canAddTitle
            val updatedOperationState = currentState.operationState.copy(
                canAddTitle = willUpdateAddTitleState.not()
            )

            if (willUpdateAddTitleState) {
                // 現在可新增標題，接下來將關閉
                currentState.copy(
                    operationState = updatedOperationState,
                    postContent = currentState.postContent.copy(title = "")
                )
            } else {
                // 現在不可新增標題，接下來將開啟
                currentState.copy(operationState = updatedOperationState)
            }
        }
    }

    // endregion

    private fun dismissDialog() {
        // Used by the DismissDialog request, by postArticle on success, by both permission
        // handlers and by bindingCellphone on a successful lookup.
        _uiState.update { currentState ->
            currentState.copy(dialogState = ForumPostDialogState.None)
        }
    }

    /**
     * 處理需要 External Storage (內部記憶體) 權限
     */
    private fun requireExternalStoragePermission() {
        // Both permission handlers close the current dialog before they emit their redirect, so no
        // dialog remains in state behind the permission prompt or the system settings.
        viewModelScope.launch {
            dismissDialog()
            _uiEvent.emit(ForumPostUiEvent.Redirect.RequestPermissionDialog)
        }
    }

    /**
     * 處理系統設定 External Storage (內部記憶體) 權限
     */
    private fun setExternalStoragePermission() {
        viewModelScope.launch {
            dismissDialog()
            _uiEvent.emit(ForumPostUiEvent.Redirect.SystemSetting)
        }
    }

    /**
     * 訪客導向註冊頁面，其餘使用者導向手機號綁定頁面
     */
    private fun bindingCellphone() {
        // Guests get GuestRegistration. Other users get the cellphone binding redirect, whose
        // access-token launch mode is built from the common manager's custom tab protocol. The
        // dialog is closed only on success; a failed lookup emits Error and leaves dialogState as
        // it was.
        viewModelScope.launch {
            getUserInformationUseCase.invoke()
                .onSuccess { response ->
                    dismissDialog()
                    if (response.isGuest) {
                        _uiEvent.emit(
                            ForumPostUiEvent.Redirect.GuestRegistration
                        )
                    } else {
                        _uiEvent.emit(
                            ForumPostUiEvent.Redirect.CMoneyBindingCellphone(
                                launchMode = BindingCellphoneLaunchMode.AccessToken(
                                    commonManager.cMoneyCustomTabProtocol
                                )
                            )
                        )
                    }
                }
                .onFailure { e ->
                    _uiEvent.emit(ForumPostUiEvent.Error(e))
                }
        }
    }
}
