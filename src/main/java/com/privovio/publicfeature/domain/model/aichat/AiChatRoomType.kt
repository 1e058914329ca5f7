/*
 * Chat room kinds for the domain layer, each mapped one-to-one onto the repository's room type by
 * toRepoRoomType.
 */
package com.privovio.publicfeature.domain.model.aichat

import com.privovio.publicfeature.datacenter.repository.aichat.data.RepoAiChatRoomType

sealed class AiChatRoomType {
    data object TwStock : AiChatRoomType()
    data object Inventory : AiChatRoomType()
    data object CustomGroup : AiChatRoomType()

    companion object{
        /**
         * Having no else branch, this when forces every new room kind to get a mapping before the
         * code compiles.
         */
        internal fun AiChatRoomType.toRepoRoomType(): RepoAiChatRoomType {
            return when (this) {
                TwStock -> RepoAiChatRoomType.TwStock
                Inventory -> RepoAiChatRoomType.Inventory
                CustomGroup -> RepoAiChatRoomType.CustomGroup
            }
        }
    }
}
