/*
 * Uploads an image file to the centralized image service and returns its URL wrapped in a Result.
 * uploadImage switches to the compute dispatcher, maps the local UploadImageType to the service's
 * GenreAndSubGenre, calls upload and unwraps the URL from the response. A thrown exception, a
 * failed upload response or a missing URL all come back as a failed Result rather than being
 * thrown.
 */
package com.privovio.publicfeature.datacenter.repository.centralizedimage

import com.privovio.backend2.centralizedimage.service.CentralizedImageWeb
import com.privovio.backend2.centralizedimage.service.api.upload.GenreAndSubGenre
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.centralizedimage.data.UploadImageType
import java.io.File
import kotlinx.coroutines.withContext

/**
 * 統一圖片儲存服務實現
 *
 * 透過 [CentralizedImageWeb]_api.upload 函式，上傳成功後會取得一個圖片網址。
 */
class CentralizedImageRepositoryImpl(
    private val centralizedImageWeb: CentralizedImageWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CentralizedImageRepository {

    override suspend fun uploadImage(
        file: File,
        type: UploadImageType
    ): Result<String> {
        // Runs the upload on the provider's compute dispatcher, so the caller suspends without
        // being blocked until the upload finishes.
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                val genre = toGenreAndSubGenre(type)

                // getOrThrow rethrows a failed upload response so that runCatching records it as a
                // failure. A successful response with a null url becomes an IllegalStateException,
                // so a successful Result always holds a URL.
                centralizedImageWeb.upload(genreAndSubGenre = genre, file = file).getOrThrow().url
                    ?: throw IllegalStateException("無法解析的圖片網址")
            }
        }
    }

    /**
     * Maps each type to the genre of the same name. The when has no else branch, so a new
     * UploadImageType value with no branch here stops the code from compiling.
     */
    private fun toGenreAndSubGenre(type: UploadImageType): GenreAndSubGenre = when (type) {
        UploadImageType.AttachmentBlog -> GenreAndSubGenre.AttachmentBlog
        UploadImageType.AttachmentCourse -> GenreAndSubGenre.AttachmentCourse
        UploadImageType.AttachmentMessage -> GenreAndSubGenre.AttachmentMessage
        UploadImageType.AttachmentPost -> GenreAndSubGenre.AttachmentPost
        UploadImageType.CommonUseBadge -> GenreAndSubGenre.CommonUseBadge
        UploadImageType.CommonUseSticker -> GenreAndSubGenre.CommonUseSticker
        UploadImageType.OfficialIcon -> GenreAndSubGenre.OfficialIcon
        UploadImageType.OfficialLogo -> GenreAndSubGenre.OfficialLogo
        UploadImageType.OfficialPromotion -> GenreAndSubGenre.OfficialPromotion
        UploadImageType.ProfileArena -> GenreAndSubGenre.ProfileArena
        UploadImageType.ProfileChatroom -> GenreAndSubGenre.ProfileChatroom
        UploadImageType.ProfileClub -> GenreAndSubGenre.ProfileClub
        UploadImageType.ProfileDefault -> GenreAndSubGenre.ProfileDefault
        UploadImageType.ProfileMember -> GenreAndSubGenre.ProfileMember
        UploadImageType.ServiceTestPostman -> GenreAndSubGenre.ServiceTestPostman
        UploadImageType.ServiceTestSwagger -> GenreAndSubGenre.ServiceTestSwagger
    }
}
