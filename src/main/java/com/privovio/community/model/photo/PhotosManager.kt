package com.privovio.community.model.photo

/**
 * The photos shown so far, as (index, url) pairs in index order; new pages are merged into them.
 */
class PhotosManager {
    internal val cacheList: MutableList<Pair<Int, String>> = mutableListOf()

    /**
     * Merges [imagePaths] into the photos shown and hands the whole list to [block].
     */
    suspend fun mergeList(
        imagePaths: List<Pair<Int, String>>,
        block: suspend (Result<List<Pair<Int, String>>>) -> Unit
    ) = mergeListAndCache(this, imagePaths, block)

    /**
     * Hands a copy of the photos shown to [block].
     */
    suspend fun getCacheList(block: suspend (Result<List<Pair<Int, String>>>) -> Unit) =
        block(Result.success(cacheList.toList()))
}
