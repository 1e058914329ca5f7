/*
 * Adapts the notification backend SDK into repository results: each public call moves to the IO
 * dispatcher and wraps the SDK call in runCatching, so a failed SDK result or a mapping exception
 * comes back as a failed Result. History responses go through toPage. toPage drops incomplete
 * items, derives each title and message, and turns the paging next link into a NotificationId
 * cursor. getMoreHistory takes that cursor back from the caller. No state is kept between calls.
 */
package com.privovio.publicfeature.datacenter.repository.notification

import com.privovio.backend2.notification2.service.Notification2Web
import com.privovio.backend2.notification2.service.api.gethistorynotify.GetNotifyHistoryResponseBody
import com.privovio.backend2.notification2.service.api.gethistorynotify.HistoryItems
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.notification.data.RepoNotificationFilterType
import com.privovio.publicfeature.datacenter.repository.notification.data.RepoNotificationHistoryItem
import com.privovio.publicfeature.datacenter.repository.notification.data.RepoNotificationHistoryPage
import kotlinx.coroutines.withContext
import java.net.URI
import java.net.URLDecoder
import java.util.concurrent.TimeUnit

/**
 * [NotificationHistoryRepository] 的正式實作。
 *
 * 透過 [Notification2Web] 取得歷史通知資料，並將 SDK model 映射為 repository 層的
 * [RepoNotificationHistoryPage]；`URI` 解析與 url decode 等細節收斂於此。
 *
 * @param notification2Web Notification2 backend SDK。
 * @param dispatcherProvider coroutine 調度提供者；預設 [DefaultDispatcherProvider]。
 */
class NotificationHistoryRepositoryImpl(
    private val notification2Web: Notification2Web,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : NotificationHistoryRepository {

    override suspend fun getHistory(
        filter: RepoNotificationFilterType
    ): Result<RepoNotificationHistoryPage> = withContext(dispatcherProvider.io()) {
        // getOrThrow unwraps the SDK Result inside runCatching, so an SDK failure and an exception
        // thrown while mapping reach the caller as the same failed Result.
        runCatching {
            // A filter whose backendId is null is sent as an empty filter id.
            val response = notification2Web.getHistoryNotifyByFilterTypeId(
                filterTypeId = filter.backendId.orEmpty()
            ).getOrThrow()
            response.toPage()
        }
    }

    override suspend fun getMoreHistory(
        cursor: String,
        filter: RepoNotificationFilterType
    ): Result<RepoNotificationHistoryPage> = withContext(dispatcherProvider.io()) {
        runCatching {
            // The cursor is the value toPage extracted from the previous page's next link.
            val response = notification2Web.getNextHistoryNotifyByFilterTypeId(
                notificationId = cursor,
                filterTypeId = filter.backendId.orEmpty()
            ).getOrThrow()
            response.toPage()
        }
    }

    override suspend fun putAllSeen(): Result<Unit> = withContext(dispatcherProvider.io()) {
        runCatching {
            notification2Web.updateNotificationAsRead().getOrThrow()
            // The explicit Unit makes the lambda return Unit whatever the SDK call yields.
            Unit
        }
    }

    override suspend fun putClicked(notificationIds: List<String>): Result<Unit> = withContext(dispatcherProvider.io()) {
        runCatching {
            notification2Web.setNotificationClicked(
                notificationIds = notificationIds
            ).getOrThrow()
            Unit
        }
    }

    override suspend fun getUnreadCount(): Result<Int> = withContext(dispatcherProvider.io()) {
        runCatching {
            notification2Web.getUnreadCount().getOrThrow().toInt()
        }
    }

    private fun GetNotifyHistoryResponseBody.toPage(): RepoNotificationHistoryPage {
        // mapNotNull drops the items toRepoItem rejects, so a page can hold fewer items than the
        // response.
        val items = this.items.orEmpty().mapNotNull { it.toRepoItem() }
        // A blank or missing next link, or one without a usable NotificationId, leaves the cursor
        // null, so hasNextPage is false.
        val nextCursor = paging?.next?.takeIf { it.isNotBlank() }?.let { extractNotificationIdCursor(it) }
        return RepoNotificationHistoryPage(
            items = items,
            nextCursor = nextCursor,
            hasNextPage = !nextCursor.isNullOrBlank()
        )
    }

    private fun HistoryItems.toRepoItem(): RepoNotificationHistoryItem? {
        // Only a missing id or create time drops an item; other missing fields fall back to empty
        // strings or false.
        val currentId = notificationId ?: return null
        val currentCreateTime = createTime ?: return null
        val (resolvedTitle, resolvedMessage) = resolveTitleAndMessage(
            rawTitle = title.orEmpty(),
            rawBody = body.orEmpty()
        )
        return RepoNotificationHistoryItem(
            notificationId = currentId,
            notificationTemplateId = notificationTemplateId.orEmpty(),
            title = resolvedTitle,
            message = resolvedMessage,
            deepLink = link.orEmpty(),
            iconUrl = iconUrl.orEmpty(),
            hasClicked = hasClicked ?: false,
            createTimeInMillis = TimeUnit.SECONDS.toMillis(currentCreateTime)
        )
    }

    // title 非空白時直接採用 title 與 body；否則以 body 的第一行為標題、其餘為內文。
    private fun resolveTitleAndMessage(rawTitle: String, rawBody: String): Pair<String, String> =
        if (rawTitle.isNotBlank()) {
            rawTitle to rawBody
        } else {
            // limit = 2 splits only at the first newline. A blank title with body "Sale\nUp to
            // half\noff" gives title "Sale" and message "Up to half\noff". A body without a
            // newline becomes the whole title, and the message is empty.
            val lines = rawBody.split("\n", limit = 2)
            val first = lines.getOrElse(index = 0) {
                ""
            }
            val rest = lines.getOrElse(index = 1) {
                ""
            }
            first to rest
        }

    private fun extractNotificationIdCursor(nextLink: String): String? {
        if (nextLink.isBlank()) return null
        // URI throws on malformed input, and runCatching turns that into null. That null, or a
        // parsed link without a query, falls through to the manual split.
        val rawQuery = runCatching { URI(nextLink).rawQuery }.getOrNull()
            ?: extractRawQueryFallback(nextLink)
        val query = rawQuery ?: return null
        if (query.isBlank()) return null
        // For "/history?NotificationId=abc%3D&x=1" the query is "NotificationId=abc%3D&x=1". The
        // value taken is "abc%3D", which decodes to "abc=".
        val cursorPair = query
            .split('&')
            .firstNotNullOfOrNull { pair ->
                val separatorIndex = pair.indexOf('=')
                // Pairs without '=' or with an empty key are skipped. The first pair whose key
                // matches, ignoring case, wins.
                if (separatorIndex <= 0) return@firstNotNullOfOrNull null
                val key = pair.substring(startIndex = 0, endIndex = separatorIndex)
                if (!key.equals(NOTIFICATION_ID_PARAM, ignoreCase = true)) return@firstNotNullOfOrNull null
                pair.substring(startIndex = separatorIndex + 1)
            }
            ?: return null
        val decoded = runCatching {
            // Form decoding also turns '+' into a space. If decoding throws, the raw value is
            // kept.
            URLDecoder.decode(cursorPair, "UTF-8")
        }.getOrDefault(cursorPair)
        // NotificationId 為 "0" 時視作沒有下一頁。
        return if (decoded.isBlank() || decoded == NO_MORE_PAGE_SENTINEL) {
            null
        } else {
            decoded
        }
    }

    private fun extractRawQueryFallback(input: String): String? {
        val queryStart = input.indexOf('?')
        if (queryStart >= 0) {
            val query = input.substring(startIndex = queryStart + 1)
            return query.takeIf { it.isNotBlank() }
        }
        // Without a '?', the whole input is treated as the query, so a bare "NotificationId=42"
        // still yields the cursor "42".
        return input.takeIf { it.isNotBlank() }
    }

    private companion object {
        const val NOTIFICATION_ID_PARAM = "NotificationId"
        const val NO_MORE_PAGE_SENTINEL = "0"
    }
}
