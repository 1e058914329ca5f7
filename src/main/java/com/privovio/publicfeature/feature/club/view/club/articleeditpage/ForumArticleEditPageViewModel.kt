/*
 * Edits a forum article. update splits the given media into entries kept as they are and local
 * images to upload. It uploads those images, then saves the article with the kept media plus the
 * uploaded image urls. Progress and outcome go out through one state flow, which also makes a
 * second call return while a save is running. Once the upload has succeeded, the uploaded media
 * are passed to the delete use case after the save, whether the save succeeded or failed.
 */
package com.privovio.publicfeature.feature.club.view.club.articleeditpage

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.forum.core.FailureException
import com.privovio.forum.core.articles.UpdateArticle
import com.privovio.forum.core.articles.entities.ConstEditArticleInfo
import com.privovio.forum.core.articles.entities.ConstMedia
import com.privovio.forum.core.articles.entities.Media
import com.privovio.forum.core.articles.entities.MediaType
import com.privovio.publicfeature.datacenter.repository.club.imageupload.data.UploadImageMainAndSubDirectory
import com.privovio.publicfeature.domain.usecase.club.imgae.delete.DeleteForumUpdateMediaUseCase
import com.privovio.publicfeature.domain.usecase.club.imgae.upload.ForumUploadImageUseCase
import com.privovio.publicfeature.feature.club.view.club.common.data.media.ForumMedia
import com.privovio.publicfeature.feature.club.view.club.common.data.media.ForumMediaType
import com.privovio.publicfeature.feature.club.view.club.common.funandext.asCoreMedia
import com.privovio.publicfeature.feature.club.view.club.common.result.ForumOperationResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ForumArticleEditPageViewModel(
    private val forumUploadImageUseCase: ForumUploadImageUseCase,
    private val updateArticle: UpdateArticle,
    private val deleteForumUpdateMediaUseCase: DeleteForumUpdateMediaUseCase
) : ViewModel() {
    /** 發布結果 */
    private val _updateEvent =
        MutableStateFlow<ForumOperationResult>(ForumOperationResult.Default)
    /**
     * Starts at Default, moves to Publishing, then to Success or Failed, and holds the last result
     * until the next update.
     */
    val updateEvent: StateFlow<ForumOperationResult>
        get() = _updateEvent

    fun update(context: Context, id: Long, title: String, content: String, mediaList: List<ForumMedia>) {
        // Ignores a call only while an earlier update is still Publishing; after Success or
        // Failed, a new call runs again.
        if (_updateEvent.value == ForumOperationResult.Publishing) return
        viewModelScope.launch {
            _updateEvent.emit(ForumOperationResult.Publishing)

            /**
             * 把需要上傳的圖片與其他媒體分開
             * 圖片需先上傳，其他媒體直接沿用
             * */
            val mediaListForRemovePostPhotoAndImagePostPhoto = ArrayList<Media>()
            // Local image uris to upload. For example, media of one https image, one local image
            // uri and one video keep the https image and the video as they are and upload one uri.
            val imagePostAndPostPhotoUriList = ArrayList<Uri>()
            mediaList.forEach { forumMedia ->
                when (forumMedia.contentType) {
                    ForumMediaType.IMAGE -> {
                        // Picked images are local uris to upload; an image the article already
                        // holds is a web url and, like every other type, keeps its media as is.
                        val uri = Uri.parse(forumMedia.url)
                        if (uri.scheme == "http" || uri.scheme == "https") {
                            mediaListForRemovePostPhotoAndImagePostPhoto.add(forumMedia.asCoreMedia())
                        } else {
                            imagePostAndPostPhotoUriList.add(uri)
                        }
                    }

                    else -> {
                        mediaListForRemovePostPhotoAndImagePostPhoto.add(forumMedia.asCoreMedia())
                    }
                }
            }

            // An upload failure reports Failed and the article is not updated.
            val imagePostAndPostPhotoMediaList = forumUploadImageUseCase.invoke(
                context = context,
                directory = UploadImageMainAndSubDirectory.AttachmentPost,
                uriList = imagePostAndPostPhotoUriList
            ).getOrElse { error ->
                _updateEvent.emit(
                    ForumOperationResult.Failed(
                        error = (error as? FailureException)?.message
                    )
                )
                // Leaving here skips both the article update and the finally block, so nothing is
                // passed to the delete use case on this path.
                return@launch
            }

            // try/finally runs the delete call after either result of the save, and also when
            // execute throws.
            try {
                // Saved order puts the kept media first, then the uploaded images, whatever the
                // original order was.
                updateArticle.execute(
                    id = id,
                    editInfo = ConstEditArticleInfo(
                        title = title,
                        content = content,
                        mediaList = mediaListForRemovePostPhotoAndImagePostPhoto + imagePostAndPostPhotoMediaList.map { forumUpdateMedia ->
                            ConstMedia(
                                type = MediaType.IMAGE,
                                url = forumUpdateMedia.photoUrl
                            )
                        }
                    )
                ).onSuccess {
                    // Success is emitted only when the result returned by execute is a success.
                    _updateEvent.emit(ForumOperationResult.Success)
                }.onFailure { error ->
                    val errorMessage =
                        (error as? FailureException)?.message
                    // An error that is not a FailureException still reports Failed, but with a
                    // null message.
                    _updateEvent.emit(
                        ForumOperationResult.Failed(
                            error = errorMessage
                        )
                    )
                }
            } finally {
                // Receives exactly the media list returned by the upload, the same list whose
                // photo urls were just put into the saved article.
                deleteForumUpdateMediaUseCase.invoke(imagePostAndPostPhotoMediaList)
            }
        }
    }
}
