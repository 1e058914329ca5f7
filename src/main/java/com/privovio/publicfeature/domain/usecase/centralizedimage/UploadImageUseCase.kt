/*
 * Turns an image path into a remote image path, uploading the image first when needed. A path with
 * the https scheme is returned unchanged. Any other path is resolved to a local content file and
 * sent to the repository under the matching repository upload type, and the repository's string
 * becomes the result. The work runs on the compute dispatcher, and failures come back as a failed
 * Result rather than being thrown.
 */
package com.privovio.publicfeature.domain.usecase.centralizedimage

import android.app.Application
import android.net.Uri

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.centralizedimage.CentralizedImageRepository
import com.privovio.publicfeature.datacenter.repository.centralizedimage.data.UploadImageType as UploadImageRepositoryType
import com.privovio.publicfeature.domain.model.centralizedimage.UploadImageType
import com.privovio.publicfeature.utils.android.utils.parseContentFile

import kotlinx.coroutines.withContext

/**
 * 上傳圖片
 *
 * @property centralizedImageRepository CentralizedImageRepository
 */
class UploadImageUseCase(
    private val application: Application,
    private val centralizedImageRepository: CentralizedImageRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 上傳圖片
     *
     * @param imagePath 圖片路徑
     * @param type UploadImageType
     * @return 圖片路徑
     */
    suspend operator fun invoke(imagePath: String, type: UploadImageType): Result<String> =
        withContext(dispatcherProvider.compute()) {
            // Thrown errors become Result.failure here: the missing-file check and the repository
            // failure rethrown by getOrThrow.
            runCatching {
                val imageUri = Uri.parse(imagePath)

                // Only the exact "https" scheme skips the upload. A content-scheme path, an http
                // path, or a bare file path with no scheme all go on to upload.
                if (imageUri.scheme == "https") {
                    // The labelled return leaves the whole withContext block with a success,
                    // bypassing runCatching.
                    return@withContext Result.success(imagePath)
                }

                // 如果圖片路徑不是 https，代表是選擇本地圖片，需要上傳圖片
                val file = checkNotNull(parseContentFile(application, imagePath)) {
                    "找不到圖片路徑"
                }
                val response = centralizedImageRepository.uploadImage(
                    file = file,
                    type = type.toRepositoryUploadImageType()
                )
                // A failed upload is rethrown here so runCatching wraps it again. On success the
                // result is the repository's returned image path.
                response.getOrThrow()
            }
        }

    /**
     * The when has no else branch, so adding a new domain UploadImageType will not compile until
     * it is mapped here.
     */
    private fun UploadImageType.toRepositoryUploadImageType(): UploadImageRepositoryType {
        return when (this) {
            UploadImageType.ProfileMember -> UploadImageRepositoryType.ProfileMember
            UploadImageType.ProfileArena -> UploadImageRepositoryType.ProfileArena
            UploadImageType.ProfileChatroom -> UploadImageRepositoryType.ProfileChatroom
            UploadImageType.ProfileClub -> UploadImageRepositoryType.ProfileClub
            UploadImageType.ProfileDefault -> UploadImageRepositoryType.ProfileDefault
            UploadImageType.AttachmentPost -> UploadImageRepositoryType.AttachmentPost
            UploadImageType.AttachmentCourse -> UploadImageRepositoryType.AttachmentCourse
            UploadImageType.AttachmentBlog -> UploadImageRepositoryType.AttachmentBlog
            UploadImageType.AttachmentMessage -> UploadImageRepositoryType.AttachmentMessage
            UploadImageType.OfficialIcon -> UploadImageRepositoryType.OfficialIcon
            UploadImageType.OfficialLogo -> UploadImageRepositoryType.OfficialLogo
            UploadImageType.OfficialPromotion -> UploadImageRepositoryType.OfficialPromotion
            UploadImageType.CommonUseSticker -> UploadImageRepositoryType.CommonUseSticker
            UploadImageType.CommonUseBadge -> UploadImageRepositoryType.CommonUseBadge
            UploadImageType.ServiceTestSwagger -> UploadImageRepositoryType.ServiceTestSwagger
            UploadImageType.ServiceTestPostman -> UploadImageRepositoryType.ServiceTestPostman
        }
    }
}
