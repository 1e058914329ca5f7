package com.privovio.chat.stickers.model

/**
 * The member's sticker choices: each folder's rank (higher shows first) and the folders added to
 * the chat's sticker tabs. Null until first set.
 */
data class StickerSetting(
    val folderSortRankingMap: Map<Int, Long>? = null,
    val showFolderSet: Set<Int>? = null
)
