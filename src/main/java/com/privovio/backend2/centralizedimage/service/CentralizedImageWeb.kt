/*
 * Describes image upload with the address built in default parameters: the domain comes from the
 * manager's image setting and the path from the genre pair. For example, ProfileMember with domain
 * D gives D + "CentralizedImageService/profile/member". Passing url directly overrides both the
 * domain and the pair.
 */
package com.privovio.backend2.centralizedimage.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.centralizedimage.service.api.upload.GenreAndSubGenre
import com.privovio.backend2.centralizedimage.service.api.upload.UploadResponseBody
import java.io.File

/**
 * 圖片上傳
 */
interface CentralizedImageWeb {

    val manager: GlobalBackend2Manager

    /**
     * 上傳圖片 [file] 到 [genreAndSubGenre]
     */
    suspend fun upload(
        genreAndSubGenre: GenreAndSubGenre,
        file: File,
        domain: String = manager.centralizedImageSettingAdapter.domain,
        url: String = domain + "CentralizedImageService/${genreAndSubGenre.genre}/${genreAndSubGenre.subGenre}"
    ): Result<UploadResponseBody>
}
