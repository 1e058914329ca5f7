package com.privovio.publicfeature.domain.usecase.utm

import android.net.Uri
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.utm.CMoneyUtmMedium
import com.privovio.publicfeature.domain.model.utm.CMoneyUtmSource
import kotlinx.coroutines.withContext

/**
 * 取得 utm 需求的相關資訊
 */
class GetCMoneyUtmUseCase(
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    companion object {
        /**
         * Hosts whose URLs get utm parameters appended.
         */
        private val UTM_HOST_LIST = listOf(
            "www.moneynet.com.tw",
            "www.cmoney.tw",
            "api.cmoney.tw"
        )
    }

    /**
     * 取得 utm 需求的相關資訊
     *
     * @property url 原始 Url, 若為需要吃 utm 的 url 則回傳的 url 會是已經被 utm 處理完的內容,
     * 若不屬於 utm host url, 則回傳原始 url
     */
    data class Response(
        val url: String
    )

    /**
     *
     * [utmSource] 來源, 主要是我們本身,
     * 會被加在 url 上面
     *
     * [utmMedium] UTM 中的渠道參數, 告訴分析SDK,
     * 這個 url 是從哪裡來的, 會被加在 url 上面
     *
     * [url] 要處理的 url
     */
    suspend operator fun invoke(
        url: String,
        utmSource: CMoneyUtmSource,
        utmMedium: CMoneyUtmMedium
    ): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            // Any exception is returned as a failed Result rather than thrown.
            runCatching {
                if (isCMoneyUtmHost(url)) {
                    Response(
                        url = appendCMoneyUtm(
                            url = url,
                            utmSource = utmSource,
                            utmMedium = utmMedium
                        )
                    )
                } else {
                    Response(url = url)
                }
            }
        }
    }

    /**
     * 是否為 utm 類型的 url
     *
     * @param url 任意 url
     *
     * @return 是 utm host type 就回傳 true, 反之則回傳 false
     */
    private fun isCMoneyUtmHost(url: String): Boolean {
        // Only exact host matches count, so other subdomains are left unchanged. A relative or
        // unparsable URL has a null host and returns unchanged.
        return Uri.parse(url).host in UTM_HOST_LIST
    }

    /**
     * 幫 url 加上 utm
     *
     * @param url 任意 url
     * @param utmSource 來源, 主要是我們本身,
     * 會被加在 url 上面
     * @param utmMedium UTM 中的渠道參數, 告訴分析SDK,
     * 這個 url 是從哪裡來的, 會被加在 url 上面
     */
    private fun appendCMoneyUtm(
        url: String,
        utmSource: CMoneyUtmSource,
        utmMedium: CMoneyUtmMedium
    ): String {
        // Source is appended before medium. appendQueryParameter adds a pair even when that key is
        // already present, so a URL that already carries utm keys ends up with duplicates.
        // Existing query and fragment are kept.
        return Uri.parse(url).buildUpon()
            .appendQueryParameter(utmSource.key, utmSource.param)
            .appendQueryParameter(utmMedium.key, utmMedium.param)
            .build()
            .toString()
    }
}
