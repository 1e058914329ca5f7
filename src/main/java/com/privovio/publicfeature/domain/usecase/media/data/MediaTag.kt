/*
 * Represents a media tag as an id and a name, mapped from a repository tag.
 */
package com.privovio.publicfeature.domain.usecase.media.data

import com.privovio.publicfeature.datacenter.repository.media.data.RepoMediaTag

data class MediaTag(
    val id: Int,
    val name: String
) {
    companion object {
        /**
         * Copies both fields unchanged; being internal, only this module can call the mapping.
         */
        internal fun RepoMediaTag.toUseCaseTag(): MediaTag {
            return MediaTag(
                id = this.id,
                name = this.name
            )
        }
    }
}
