/*
 * Carries an author's member id, name and image URL, converted from an AuthorInfo.
 */
package com.privovio.publicfeature.datacenter.repository.media.data.author

import com.privovio.backend2.productdataprovider.service.api.getauthorinfo.AuthorInfo

data class RepoAuthorInfo(
    val memberId: Long,
    val name: String,
    val imagePathUrl: String
) {

    companion object {
        /**
         * 原本資料
         */
        @JvmSynthetic
        internal fun AuthorInfo.toRepoAuthorInfo(): RepoAuthorInfo? {
            // A null memberId returns null from the whole function, and a null name or image path
            // becomes an empty string.
            return RepoAuthorInfo(
                memberId = this.memberId ?: return null,
                name = this.name.orEmpty(),
                imagePathUrl = this.imagePath.orEmpty()
            )
        }
    }
}
