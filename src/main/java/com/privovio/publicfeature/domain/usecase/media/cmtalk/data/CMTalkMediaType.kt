/*
 * Names the two media kinds a chat room can belong to and maps them toward the repository type
 * only.
 */
package com.privovio.publicfeature.domain.usecase.media.cmtalk.data

import com.privovio.publicfeature.datacenter.repository.cmtalk.data.RepoCMTalkMediaType

/**
 * 財經晚報聊天室對應的media type
 */
sealed class CMTalkMediaType {
    /**
     * LIVE
     */
    data object NewsLive : CMTalkMediaType()

    /**
     * 精選
     */
    data object FeaturedMedia : CMTalkMediaType()


    companion object {
        internal fun CMTalkMediaType.toRepoType(): RepoCMTalkMediaType {
            // This is exhaustive with no else, so a subtype added here will not compile until it
            // has a branch.
            return when (this) {
                is NewsLive -> RepoCMTalkMediaType.NewsLive
                is FeaturedMedia -> RepoCMTalkMediaType.FeaturedMedia
            }
        }
    }
}
