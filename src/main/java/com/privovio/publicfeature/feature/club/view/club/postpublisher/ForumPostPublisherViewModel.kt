/*
 * Publishes a forum post in two stages: it uploads the chosen images, then creates either a
 * general article or a club board article from the text, title, stock tags and returned image
 * URLs. publishPost drives the work in a coroutine and reports progress through publishResult.
 * After the upload succeeds, the media list is always passed to the delete use case, whether or
 * not the article is created. uploadPost picks the create call by article type. The
 * toConstStockTag extension converts UI tags to the core tag type.
 */
package com.privovio.publicfeature.feature.club.view.club.postpublisher

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.forum.core.FailureException
import com.privovio.forum.core.Market
import com.privovio.forum.core.PhoneNotBindException
import com.privovio.forum.core.articles.CreateArticle
import com.privovio.forum.core.articles.CreateSpaceBoardArticle
import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.articles.entities.ConstMedia
import com.privovio.forum.core.articles.entities.ConstStockTag
import com.privovio.forum.core.articles.entities.GuessState
import com.privovio.forum.core.articles.entities.MediaType
import com.privovio.publicfeature.datacenter.repository.club.imageupload.data.UploadImageMainAndSubDirectory
import com.privovio.publicfeature.domain.usecase.club.imgae.data.ForumUpdateMedia
import com.privovio.publicfeature.domain.usecase.club.imgae.delete.DeleteForumUpdateMediaUseCase
import com.privovio.publicfeature.domain.usecase.club.imgae.upload.ForumUploadImageUseCase
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumMarket
import com.privovio.publicfeature.feature.club.view.club.common.data.article.ForumArticleType
import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTag
import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTagGuessState
import com.privovio.publicfeature.feature.club.view.club.common.funandext.asForumNormalArticle
import com.privovio.publicfeature.feature.club.view.club.common.result.ForumOperationResult
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The view exposes a single publish action and watches publishResult; publishArticleId is only
 * meaningful after publishResult turns to Success.
 */
class ForumPostPublisherViewModel(
    private val forumUploadImageUseCase: ForumUploadImageUseCase,
    private val createArticle: CreateArticle,
    private val createSpaceBoardArticle: CreateSpaceBoardArticle,
    private val deleteForumUpdateMediaUseCase: DeleteForumUpdateMediaUseCase
) : ViewModel() {

    /**
     * 上傳完成後, 後端返回的 Article ID
     */
    var publishArticleId: Long = -1L

    /**
     * Starts at Default, becomes Publishing during a call, then ends at Success or Failed.
     */
    private val _publishResult = MutableStateFlow<ForumOperationResult>(ForumOperationResult.Default)
    val publishResult: StateFlow<ForumOperationResult> = _publishResult

    fun publishPost(
        context: Context,
        publishType: ForumArticleType,
        boardId: Long = 0,
        title: String = "",
        text: String,
        tags: List<ForumStockTag>,
        mediaUriList: List<Uri>
    ) {
        // Ignores a second tap while a publish is running. The flag is only set inside the
        // launched coroutine, so the guard covers calls that arrive after that emit.
        if (_publishResult.value == ForumOperationResult.Publishing) return
        viewModelScope.launch {
            _publishResult.emit(ForumOperationResult.Publishing)

            //建立上傳圖片的快取檔案夾
            File(context.cacheDir, "forum-image-cache").apply {
                // mkdir creates only this one folder, which is enough because cacheDir is the
                // parent.
                if (!exists()) mkdir()
            }

            // A failed image upload ends the publish with Failed(null). The delete step is skipped
            // here because there is no media list to hand over.
            val updateMediaList = forumUploadImageUseCase(
                context = context,
                directory = UploadImageMainAndSubDirectory.AttachmentPost,
                uriList = mediaUriList
            ).getOrNull() ?: run {
                _publishResult.emit(ForumOperationResult.Failed(null))
                return@launch
            }

            // The finally block makes the media cleanup run after both success and failure of
            // article creation, and also if the coroutine is cancelled mid-call.
            try {
                val uploadResult = uploadPost(
                    publishType = publishType,
                    title = title,
                    text = text,
                    tags = tags,
                    updateMediaList = updateMediaList,
                    boardId = boardId
                )
                if (uploadResult.isSuccess) {
                    // Falls back to -1 when the result cannot be mapped to a normal article, so
                    // callers must treat -1 as no id.
                    publishArticleId = uploadResult.getOrNull()?.asForumNormalArticle()?.id ?: -1L
                    _publishResult.emit(ForumOperationResult.Success)
                } else {
                    // Only two error types produce a message for the UI: a fixed text for
                    // PhoneNotBindException and the exception's own message for FailureException.
                    // Anything else yields Failed(null).
                    val errorMsg = when (val error = uploadResult.exceptionOrNull()) {
                        is PhoneNotBindException -> "\u8acb\u5148\u7d81\u5b9a\u624b\u6a5f"
                        is FailureException -> error.message
                        else -> null
                    }
                    _publishResult.emit(ForumOperationResult.Failed(errorMsg))
                }
            } finally {
                deleteForumUpdateMediaUseCase(updateMediaList)
            }
        }
    }

    private suspend fun uploadPost(
        publishType: ForumArticleType,
        title: String,
        text: String,
        tags: List<ForumStockTag>,
        updateMediaList: List<ForumUpdateMedia>,
        boardId: Long = 0,
    ): Result<Article> {
        // The when is exhaustive over ForumArticleType, so adding a type forces a new branch here.
        return when (publishType) {
            // boardId is ignored for Normal posts. Every uploaded item is sent as an IMAGE using
            // its photoUrl.
            ForumArticleType.Normal -> {
                val constStockTagList = tags.map { it.toConstStockTag() }
                val constMediaList = updateMediaList.map { ConstMedia(MediaType.IMAGE, it.photoUrl) }

                createArticle.execute(
                    content = text,
                    title = title,
                    tags = constStockTagList,
                    media = constMediaList,
                )
            }
            // Club posts go to the board given by boardId. The default of 0 is passed through
            // unchanged if the caller gives none.
            ForumArticleType.Club -> {
                val constStockTagList = tags.map { it.toConstStockTag() }
                val constMediaList = updateMediaList.map { ConstMedia(MediaType.IMAGE, it.photoUrl) }

                createSpaceBoardArticle.execute(
                    boardId = boardId,
                    content = text,
                    title = title,
                    tags = constStockTagList,
                    media = constMediaList
                )
            }
        }
    }

    /**
     * Maps each UI enum one to one onto the core enum. Because the whens have no else branch, a
     * new guess state or market value stops compilation until it is mapped here.
     */
    private fun ForumStockTag.toConstStockTag(): ConstStockTag {
        return ConstStockTag(
            id = id,
            name = name,
            guessState = when (guess) {
                ForumStockTagGuessState.NONE -> GuessState.NONE
                ForumStockTagGuessState.BULL -> GuessState.BULL
                ForumStockTagGuessState.BEAR -> GuessState.BEAR
            },
            market = when (market) {
                ForumMarket.TW -> Market.TW
                ForumMarket.EMERGING -> Market.EMERGING
                ForumMarket.US -> Market.US
            }
        )
    }
}
