package com.privovio.publicfeature.domain.usecase.club.imgae.upload

import android.content.Context
import android.net.Uri
import com.privovio.publicfeature.datacenter.repository.club.imageupload.ImageUploadRepository
import com.privovio.publicfeature.datacenter.repository.club.imageupload.data.UploadImageMainAndSubDirectory
import com.privovio.publicfeature.domain.usecase.club.imgae.data.ForumUpdateMedia
import java.io.File

/**
 * Uploads the picked images of a forum post or comment, in order, through the group image
 * service. The compressed copies stay in cacheDir/forum-image-cache until
 * DeleteForumUpdateMediaUseCase removes them; the first failed upload fails the whole call
 * and deletes the copies made so far.
 */
class ForumUploadImageUseCase(
    private val imageUploadRepository: ImageUploadRepository
) {
    suspend operator fun invoke(
        context: Context,
        directory: UploadImageMainAndSubDirectory,
        uriList: List<Uri>
    ): Result<List<ForumUpdateMedia>> = runCatching {
        val cacheDir = File(context.cacheDir, "forum-image-cache").apply { mkdirs() }
        val cachedFiles = mutableListOf<File>()
        try {
            uriList.map { uri ->
                val result = imageUploadRepository.upload(
                    cacheDir = cacheDir,
                    uploadImageMainAndSubDirectory = directory,
                    photoUri = uri
                ).getOrThrow()
                val file = File(cacheDir, result.fileName)
                cachedFiles += file
                ForumUpdateMedia(photoUrl = result.url, file = file)
            }
        } catch (e: Throwable) {
            cachedFiles.forEach { it.delete() }
            throw e
        }
    }
}
