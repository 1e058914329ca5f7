/*
 * Builds the full-screen player URL. It splits off the fragment and the query, drops any existing
 * CTA or sound parameter, and appends the CTA entry and sound=1.
 */
package com.privovio.publicfeature.feature.marketingvideo.util

private const val PARAM_SOUND = "sound"

private const val VALUE_ON = "1"

// 行銷漂浮影音播放頁 CTA 參數。
private const val PARAM_CTA = ""

/**
 * 轉為全螢幕行銷漂浮影音網址。
 *
 * - 移除既有的 CTA 與 sound 參數後，再加上 CTA 參數與 `sound=1`（預設開啟聲音）
 * - 保留原網址的 fragment
 */
fun String.toFullScreenMarketingVideoUrl(): String {
    val fragmentIndex = indexOf('#')
    val fragment = if (fragmentIndex >= 0) substring(fragmentIndex) else ""
    val withoutFragment = if (fragmentIndex >= 0) substring(0, fragmentIndex) else this

    val queryIndex = withoutFragment.indexOf('?')
    val path = if (queryIndex >= 0) withoutFragment.substring(0, queryIndex) else withoutFragment
    val query = if (queryIndex >= 0) withoutFragment.substring(queryIndex + 1) else ""

    // Empty pieces from stray '&' are dropped, and matching is by name only. For example,
    // p?x=1&sound=0#t keeps x=1, gains the CTA entry and sound=1, and then gets #t back.
    val queryParams = query
        .split('&')
        .filter { it.isNotEmpty() }
        .filter { it.substringBefore('=') !in listOf(PARAM_CTA, PARAM_SOUND) }
        .toMutableList()
    queryParams += PARAM_CTA
    queryParams += "$PARAM_SOUND=$VALUE_ON"

    // A '?' is always written, because the two appends mean the list is never empty.
    return "$path?${queryParams.joinToString("&")}$fragment"
}
