/*
 * Serves writing posts by trying a remote source first and saving its results to a local source,
 * falling back to local queries when the remote call fails, all on an injectable IO dispatcher. It
 * also builds an access-token login link whose redirect target carries UTM parameters.
 */
package com.privovio.community.model.writing

import com.privovio.backend2.common.service.api.getaccesstoken.GetAccessToken
import com.privovio.community.source.WritingDataSource
import com.privovio.community.source.remote.service.mobile.common.CommonMobileDataSource
import com.privovio.community.variable.writing.WritingPost
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URLEncoder

class WritingProRepository(
    private val serverUrl: String,
    private val commonService: CommonMobileDataSource,
    private val remoteSource: WritingDataSource,
    private val localSource: WritingDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : WritingRepository {

    // Remote posts are cached locally; on a remote failure the local copy is returned instead.
    override suspend fun fetchWritingPostByTags(
        noteId: Long,
        fetchCount: Int,
        tags: List<String>,
    ): Result<List<WritingPost>> = withContext(ioDispatcher) {
        val remoteDataResult =
            remoteSource.fetchWritingPostByTags(noteId, fetchCount, tags)
        // Success means a null exception; the returned value is then whatever saveWritingPost
        // yields, so the caller gets the local save's result rather than the raw remote list.
        if (remoteDataResult.exceptionOrNull() == null) {
            localSource.saveWritingPost(noteId, remoteDataResult.getOrThrow())
        } else {
            localSource.fetchWritingPostByTags(noteId, fetchCount, tags)
        }
    }

    override suspend fun fetchWritingPostByCoAuthorIds(
        noteId: Long,
        fetchCount: Int,
        cuAuthorIds: List<Long>,
    ): Result<List<WritingPost>> = withContext(ioDispatcher) {
        val remoteDataResult = remoteSource.fetchWritingPostByCoAuthorIds(
            noteId = noteId,
            fetchCount = fetchCount,
            coAuthorIds = cuAuthorIds
        )
        if (remoteDataResult.exceptionOrNull() == null) {
            localSource.saveWritingPost(
                noteId = noteId,
                remoteDataResult.getOrThrow()
            )
        } else {
            // The fallback reuses the same arguments, so a remote failure returns whatever the
            // local source holds for these co-authors.
            localSource.fetchWritingPostByCoAuthorIds(
                noteId = noteId,
                fetchCount = fetchCount,
                coAuthorIds = cuAuthorIds
            )
        }
    }

    override suspend fun getAccessTokenToLookWriting(
        targetUrl: String,
        utm: String,
    ): Result<String> {
        return withContext(ioDispatcher) {
            commonService.getAccessToken()
                .runCatching {
                    // A failed token Result rethrows here and becomes a failure; a null or blank
                    // token returns a successful empty string instead of a URL.
                    val tokenString = getOrThrow().accessToken?.takeIf { it.isNotBlank() }
                        ?: return@runCatching ""
                    getTargetUrl(targetUrl, utm, tokenString)
                }
        }
    }

    private fun getTargetUrl(targetUrl: String, utm: String, accessToken: String): String {
        val redirectUrl = getRedirectUtmUrl(targetUrl, utm)
        val loginAction = "datasite/Ashx/AccessTokenLogin/AccessTokenLogin.ashx" +
                "?action=login" +
                "&accesstoken=$accessToken" +
                "&redirect="
        // serverUrl is joined with no separator added, and the encoded redirect goes last so it is
        // the final query value.
        return serverUrl + loginAction + redirectUrl
    }

    private fun getRedirectUtmUrl(targetUrl: String, utm: String): String {
        // The target and its UTM suffix are encoded as one value, so their '&' and '=' become %26
        // and %3D and stay inside the redirect parameter.
        val endCode = URLEncoder.encode(
            "$targetUrl&utm_source=app&utm_medium=view&utm_term=$utm",
            Charsets.UTF_8.name()
        )
        return endCode
    }
}
