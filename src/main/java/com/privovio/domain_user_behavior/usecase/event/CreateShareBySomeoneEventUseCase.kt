/*
 * Records a "share_by_someone" event from a link a friend shared. invoke runs on the given
 * dispatcher and requires a non-null URI. It takes the redirect key from capture group 2 of the
 * default one-link regex and reads share_id from the query. It then hands both, with the current
 * time, to CreateEventUseCase. Any thrown error, including a null URI or a missing key or id,
 * comes back as a failed Result.
 */
package com.privovio.domain_user_behavior.usecase.event

import com.privovio.domain_user_behavior.data.event.OneLinkInformation
import com.privovio.domain_user_behavior.exception.NotReceiveOneLinkException
import com.privovio.domain_user_behavior.exception.NotReceiveShareOneLinkException
import com.privovio.domain_user_behavior.extension.extractQueries
import java.net.URI
import kotlin.text.MatchResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * user 被朋友分享的使用者行為事件
 *
 * @property createEventUseCase 寫入 event usecase
 * @property dispatcher 這個任務要在哪個thread中執行
 */
class CreateShareBySomeoneEventUseCase(
    private val createEventUseCase: CreateEventUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    /**
     * 創建分享行為事件
     *
     * @param uri 使用者從朋友那收到分享的uri
     * @return Result<Unit>
     */
    suspend operator fun invoke(uri: URI?): Result<Unit> {
        return withContext(dispatcher) {
            runCatching {
                // A null uri throws IllegalArgumentException here, which runCatching returns as a
                // failure.
                val requiredUri = requireNotNull(uri)
                //獲取one link的資訊
                val oneLinkProperties = findOneLink(requiredUri)
                //獲取使用者當前點選進入app的one link網址
                val redirectKey = oneLinkProperties?.groups?.get(2)?.value
                    ?: throw NotReceiveOneLinkException()
                //獲取朋友傳送網址的id
                val shareId = requiredUri.query?.extractQueries()?.get(PARAM_SHARE_ID)
                    ?: throw NotReceiveShareOneLinkException()
                // This is reached only when both the key and the id were found, so a partial link
                // never writes an event.
                createEvent(redirectKey, shareId)
            }
        }
    }

    /**
     * Searches the whole URI string, so the link may sit anywhere in it; returns null when nothing
     * matches.
     */
    private fun findOneLink(uri: URI): MatchResult? = OneLinkInformation
        .DEFAULT_ONE_LINK_REGEX
        .find(uri.toString())

    private suspend fun createEvent(redirectKey: String, shareId: String) {
        val columns = buildMap {
            put(PARAM_REDIRECT_KEY, redirectKey)
            put(PARAM_SHARE_ID, shareId)
        }
        // The timestamp is taken now, when the event is created, not when the link was shared.
        createEventUseCase.invoke(
            EVENT_NAME,
            columns,
            System.currentTimeMillis()
        )
    }

    companion object {

        const val PARAM_REDIRECT_KEY = "redirect_key"

        const val PARAM_SHARE_ID = "share_id"

        private const val EVENT_NAME = "share_by_someone"
    }
}
