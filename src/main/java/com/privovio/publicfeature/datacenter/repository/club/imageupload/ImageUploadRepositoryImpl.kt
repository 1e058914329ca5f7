/*
 * Copies an image from a content Uri into the cache folder, compresses it, uploads the compressed
 * file to the centralized image service and reports its URL, file name and pixel size. The whole
 * pipeline runs on the IO dispatcher inside runCatching, so every failure reaches the caller as a
 * failed Result rather than a thrown exception. Two cache files are involved: the raw copy is
 * always removed, while the compressed copy is kept only after a successful upload.
 */
package com.privovio.publicfeature.datacenter.repository.club.imageupload

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import com.privovio.backend2.centralizedimage.service.CentralizedImageWeb
import com.privovio.backend2.centralizedimage.service.api.upload.GenreAndSubGenre
import com.privovio.compress_image.CompressSetting
import com.privovio.compress_image.resizeAndCompressAndRotateImage
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.club.imageupload.data.UploadImageMainAndSubDirectory
import com.privovio.publicfeature.datacenter.repository.club.imageupload.data.UploadImageResult
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.coroutines.withContext

class ImageUploadRepositoryImpl constructor(
    private val context: Context,
    private val imageUploadWeb: CentralizedImageWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ImageUploadRepository {

    override suspend fun upload(
        cacheDir: File,
        uploadImageMainAndSubDirectory: UploadImageMainAndSubDirectory,
        photoUri: Uri
    ): Result<UploadImageResult> = withContext(dispatcherProvider.io()) {
        // The random UUID in the name keeps concurrent uploads into the same cacheDir from
        // colliding.
        val tempFile = File(cacheDir, "temp-${UUID.randomUUID()}")
        runCatching {
            // Stays null until compression returns, so the catch block only deletes a compressed
            // file that was actually produced.
            var compressFile: File? = null
            try {
                tempFile.createNewFile()
                // If the resolver returns no stream, nothing is copied and the temp file stays
                // empty.
                FileOutputStream(tempFile).use { outputStream ->
                    context.contentResolver.openInputStream(photoUri)?.use { inputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
                compressFile = resizeAndCompressAndRotateImage(
                    setting = CompressSetting(
                        inputFile = tempFile,
                        cacheDir = cacheDir,
                    )
                )
                // Decoded from the compressed file, not the original, so the reported width and
                // height match the uploaded image.
                val bitmap = FileInputStream(compressFile).use {
                    BitmapFactory.decodeStream(it)
                }
                val genreAndSubGenre =
                    uploadImageMainAndSubDirectory.asGenreAndSubGenre()
                // A successful response without a url is turned into an exception here, so it
                // takes the same cleanup path as a network failure.
                val url = imageUploadWeb.upload(
                    genreAndSubGenre = genreAndSubGenre,
                    file = compressFile
                ).getOrThrow().url
                    ?: throw IllegalArgumentException("Server response success, but url is null.")

                UploadImageResult(
                    url = url,
                    fileName = compressFile.name,
                    width = bitmap.width,
                    height = bitmap.height
                )
            } catch (e: Throwable) {
                // A failed upload never hands the compressed file to the caller, so it goes here;
                // an uploaded one stays until DeleteForumUpdateMediaUseCase removes it.
                compressFile?.delete()
                // Rethrowing lets runCatching wrap the error into the returned Result after
                // cleanup.
                throw e
            } finally {
                // Runs on success and failure alike, so the raw copy never outlives the call.
                tempFile.delete()
            }
        }
    }
}

/**
 * 轉為可以給服務接收的參數
 */
internal fun UploadImageMainAndSubDirectory.asGenreAndSubGenre(): GenreAndSubGenre = when (this) {
    // Each case maps to the GenreAndSubGenre value of the same name; as a when expression without
    // an else branch, it must cover every UploadImageMainAndSubDirectory case to compile.
    UploadImageMainAndSubDirectory.OfficialPromotion -> GenreAndSubGenre.OfficialPromotion
    UploadImageMainAndSubDirectory.OfficialLogo -> GenreAndSubGenre.OfficialLogo
    UploadImageMainAndSubDirectory.OfficialIcon -> GenreAndSubGenre.OfficialIcon
    UploadImageMainAndSubDirectory.AttachmentCourse -> GenreAndSubGenre.AttachmentCourse
    UploadImageMainAndSubDirectory.AttachmentBlog -> GenreAndSubGenre.AttachmentBlog
    UploadImageMainAndSubDirectory.AttachmentPost -> GenreAndSubGenre.AttachmentPost
    UploadImageMainAndSubDirectory.AttachmentMessage -> GenreAndSubGenre.AttachmentMessage
    UploadImageMainAndSubDirectory.ProfileDefault -> GenreAndSubGenre.ProfileDefault
    UploadImageMainAndSubDirectory.ProfileClub -> GenreAndSubGenre.ProfileClub
    UploadImageMainAndSubDirectory.ProfileArena -> GenreAndSubGenre.ProfileArena
    UploadImageMainAndSubDirectory.ProfileChatroom -> GenreAndSubGenre.ProfileChatroom
    UploadImageMainAndSubDirectory.CommonUseSticker -> GenreAndSubGenre.CommonUseSticker
    UploadImageMainAndSubDirectory.CommonUseBadge -> GenreAndSubGenre.CommonUseBadge
    UploadImageMainAndSubDirectory.ProfileMember -> GenreAndSubGenre.ProfileMember
}
