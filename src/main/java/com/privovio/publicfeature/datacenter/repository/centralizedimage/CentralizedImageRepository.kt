/*
 * Declares a suspending upload that turns an image file and its category into a result holding the
 * image URL.
 */
package com.privovio.publicfeature.datacenter.repository.centralizedimage

import com.privovio.publicfeature.datacenter.repository.centralizedimage.data.UploadImageType
import java.io.File

interface CentralizedImageRepository {
    suspend fun uploadImage(file: File, type: UploadImageType): Result<String>
}
