package com.privovio.community.model.photo

import kotlin.sequences.distinctBy
import kotlin.sequences.plus
import kotlin.sequences.sortedBy
import kotlin.sequences.toList

/**
 * 讓進來的 [imagePaths] 與 cacheList 合併
 * 以 Pair 的 first (index) 去除重複並排序，相同 index 以 [imagePaths] 為準
 * 更新 cacheList 後再交給使用者端
 */
internal suspend fun mergeListAndCache(
    handler: PhotosManager,
    imagePaths: List<Pair<Int, String>>,
    block: suspend (Result<List<Pair<Int, String>>>) -> Unit
) {
    // imagePaths comes first, so distinctBy keeps its entry for an index: new (1, "a") over cached
    // (1, "b").
    imagePaths.asSequence()
        .plus(handler.cacheList)
        .distinctBy { it.first }
        .sortedBy { it.first }
        .toList()
        .apply {
            // The merged list is already built by toList, so clearing cacheList does not empty it.
            handler.cacheList.clear()
            handler.cacheList.addAll(this)
            handler.getCacheList(block)
        }
}
