/*
 * Attaches link-preview data to one message. URLs already in OGCache are reused, and the rest are
 * downloaded concurrently and parsed. The combined list keeps the original URL order and is
 * written into messageMap, and then the display list is rebuilt from all messages in sorted order.
 */
package com.privovio.chat.model

import com.privovio.chat.model.cache.OGCache
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.model.variable.OGData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import okhttp3.Request

/**
 * 使用 message id 來取下這封文的 OG data, 取到後會去更新到對應的 [ChatMessage.ShowMessage]
 * @param urls 要拿去下載並解析的 urls
 * @param messageId OG data 對應的訊息
 */
suspend fun ChatRoomModel.getOGData(
    urls: List<String>,
    messageId: Long
): Result<List<ChatMessage>> = coroutineScope {
    runCatching {
        val fromCache = mutableMapOf<String, OGData>()
        val toDownload = mutableListOf<String>()
        urls.forEach { url ->
            val cachedOGData = OGCache[url]
            if (cachedOGData != null) {
                fromCache[url] = cachedOGData
            } else {
                toDownload.add(url)
            }
        }

        //創建要下載的 request
        val requests: List<Request> = toDownload.map { url ->
            val request = Request.Builder()
                .url(url)
                .get()
                .build()
            request
        }
        //併發打這些 urls
        val downloadResult = requests.map { request ->
            async(Dispatchers.IO) {
                fetchOGData(request)
            }
        }.awaitAll()
        //轉換成 url 對應 OGData 的格式
        val urlsWithHtml = downloadResult.mapIndexed { index, result ->
            val html = result.getOrNull() ?: ""
            // The index lookup pairs each result with its URL, and a failed download is parsed
            // from empty HTML instead of being dropped.
            val url = toDownload[index]
            url to parseHtml(html, url)
        }.toMap()
        //把 cache 跟下載的 transform 到一起
        val allOGdata = urls.mapNotNull { url ->
            val og = fromCache[url]
            if (og != null) {
                og
            } else {
                urlsWithHtml[url]
            }
        }
        //把這封文的 ogData 更新到現有訊息
        val ogDataMessage = messageMap[messageId]
        // If the message is not in messageMap the data is discarded, but the sorted display list
        // is still returned.
        if (ogDataMessage != null) {
            messageMap[messageId] = ogDataMessage.copySelf(ogDataList = allOGdata)
        }
        messageMap.values.sorted().let { messages ->
            getShowMessages(messages)
        }
    }
}
