/*
 * Names three AI chat room kinds by their string values; valueOf maps a string back to one.
 */
package com.privovio.publicfeature.datacenter.repository.aichat.data

sealed class RepoAiChatRoomType(val value: String) {
    data object TwStock : RepoAiChatRoomType("TwStock")
    data object Inventory : RepoAiChatRoomType("Inventory")
    data object CustomGroup : RepoAiChatRoomType("CustomGroup")

    companion object {
        /**
         * This returns null rather than throwing for null or unmatched input, and matching is
         * case-sensitive.
         */
        internal fun valueOf(value: String?): RepoAiChatRoomType? {
            return when (value) {
                TwStock.value -> TwStock
                Inventory.value -> Inventory
                CustomGroup.value -> CustomGroup
                else -> null
            }
        }
    }
}
