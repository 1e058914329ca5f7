/*
 * Turns note queries into lists of Note by calling the NotesWeb service, either by co-author ids
 * or by tags, and builds a note's page URL from the global backend domain. getNotes hands its
 * param to the inherited getData on the compute dispatcher. The overrides here supply getData's
 * hooks: the service fetch, a cache key made from an MD5 of the param's class name and toString(),
 * and reads and writes to the expirable CacheSource. Both mapping paths drop items with no noteId
 * or title and fill other missing fields with defaults. Stock tags are kept only when they fit the
 * "name(id)" pattern.
 */
package com.privovio.publicfeature.datacenter.repository.notes

import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.notes.service.NotesWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.notes.data.Note
import com.privovio.publicfeature.datacenter.repository.notes.data.NotesParam
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.utils.getMd5MessageDigestString
import kotlinx.coroutines.withContext

class NotesRepositoryImpl(
    private val notesWeb: NotesWeb,
    private val backend2Manager: GlobalBackend2Manager,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<NotesParam, List<Note>>(), NotesRepository {

    override suspend fun getNotes(params: NotesParam): Result<List<Note>> {
        // The dispatcher comes from the injected provider, which is DefaultDispatcherProvider
        // unless one is passed in.
        return withContext(dispatcherProvider.compute()) {
            getData(param = params)
        }
    }

    override suspend fun getNoteUrl(noteId: Long): Result<String> {
        return withContext(dispatcherProvider.compute()) {
            kotlin.runCatching {
                val domain = backend2Manager.globalDomainUrl
                "${domain}notes/onlynotecontent.aspx?nid=${noteId}"
            }
        }
    }

    override suspend fun getDataFromService(param: NotesParam): List<Note> {
        // Both branches pass the param's noteId as the base note id, along with its fetchCount.
        return when (param) {
            is NotesParam.Author -> {
                getByCoAuthorIds(param.authorIdList, param.noteId, param.fetchCount)
            }
            is NotesParam.Tag -> {
                getByTags(param.tags, param.noteId, param.fetchCount)
            }
        }
    }

    override fun getCacheKey(param: NotesParam): String {
        val paramHash = getMd5MessageDigestString { digest ->
            digest.update(param.javaClass.name.toByteArray())
            // The key depends on the class name and toString(), which lists every field, so
            // params with different field values get different cache entries.
            digest.update(param.toString().toByteArray())
        }
        return CacheKeyCollection.NOTE.getCacheKey(paramHash)
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Note>) {
        // The same ListOf(Note::class.java) descriptor is passed to getCachedData, so writes and
        // reads use one element type for the list.
        cacheSource.putExpirable(cacheKey, data, ListOf(Note::class.java))
    }

    override suspend fun getCachedData(cacheKey: String): List<Note>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Note::class.java))
    }

    private suspend fun getByCoAuthorIds(
        coAuthorIds: List<Long>,
        baseNoteId: Long,
        fetchCount: Int
    ): List<Note> {
        // getOrThrow rethrows a service failure. A createTime that is not a numeric string becomes
        // null, and tags that are null or do not match the pattern are dropped.
        return notesWeb.getNotesByCoAuthorIds(coAuthorIds, baseNoteId, fetchCount).getOrThrow().mapNotNull {
            Note(
                noteId = it.noteId ?: return@mapNotNull null,
                title = it.title ?: return@mapNotNull null,
                image = it.image ?: "",
                authorName = it.coAuthorName ?: "",
                createTime = it.createTime?.toLongOrNull()?.taiwanTime,
                viewCount = it.viewCount ?: 0,
                price = it.price ?: 0,
                stockTags = it.tags.mapNotNull { tag ->
                    getStockTag(tag.name)
                }
            )
        }
    }

    private suspend fun getByTags(
        tags: List<String>,
        baseNoteId: Long,
        fetchCount: Int
    ): List<Note> {
        // fetchWritingPost takes the base note id first and the tags last. Unlike the co-author
        // response, tags may be null here, and a null list maps to an empty list.
        return notesWeb.fetchWritingPost(baseNoteId, fetchCount, tags).getOrThrow().mapNotNull {
            Note(
                noteId = it.noteId ?: return@mapNotNull null,
                title = it.title ?: return@mapNotNull null,
                image = it.image ?: "",
                authorName = it.coAuthorName ?: "",
                createTime = it.createTime?.toLongOrNull()?.taiwanTime,
                viewCount = it.viewCount ?: 0,
                price = it.price ?: 0,
                stockTags = it.tags?.mapNotNull { tag ->
                    getStockTag(tag.name)
                } ?: emptyList()
            )
        }
    }

    /**
     * 從字串 "小巨蛋(8261)" 中提取出股票名稱(小巨蛋)與股號(8261)
     *
     * @return [Note.Stock] or null if return condition is empty.
     */
    internal fun getStockTag(tagName: String?): Note.Stock? {
        if (tagName.isNullOrEmpty()) {
            return null
        }
        // The string must match the whole pattern; "A B(1)" is rejected because \S+ does not allow
        // a space.
        if (StockTagRegex.matches(tagName).not()) {
            return null
        }
        // Group 1 is greedy, so "小巨蛋(8261)" gives name "小巨蛋" and id "8261", while "A(B)(C)" gives
        // name "A(B)" and id "C".
        val matchGroup = StockTagRegex.matchEntire(tagName)?.groupValues
        val stockName = (matchGroup?.getOrNull(1) ?: "")
        val stockId = (matchGroup?.getOrNull(2) ?: "")
        // Returns null if either group is missing or empty.
        if (stockName.isEmpty() || stockId.isEmpty()) {
            return null
        }
        return Note.Stock(
            id = stockId,
            name = stockName
        )
    }

    companion object {
        /**
         * The pattern is anchored at both ends. Each side needs at least one non-whitespace
         * character, and the id must sit in the final parentheses.
         */
        private val StockTagRegex = "^(\\S+)\\((\\S+)\\)$".toRegex()
    }
}
