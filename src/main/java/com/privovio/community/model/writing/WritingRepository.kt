/*
 * Declares three calls: related writing posts for a note, chosen either by tags or by co-author
 * user ids, each with a size. It also gets an access token for viewing a writing page, given the
 * page URL and a utm term. All three return a Result.
 */
package com.privovio.community.model.writing

import com.privovio.backend2.common.service.api.getaccesstoken.GetAccessToken
import com.privovio.community.source.WritingDataSource
import com.privovio.community.source.remote.service.mobile.common.CommonMobileDataSource
import com.privovio.community.variable.writing.WritingPost
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

interface WritingRepository {
    suspend fun fetchWritingPostByTags(noteId: Long, size: Int, tags: List<String>): Result<List<WritingPost>>

    suspend fun fetchWritingPostByCoAuthorIds(noteId: Long, size: Int, coAuthorUserIds: List<Long>): Result<List<WritingPost>>

    suspend fun getAccessTokenToLookWriting(targetPageUrl: String, utmTerm: String): Result<String>
}
