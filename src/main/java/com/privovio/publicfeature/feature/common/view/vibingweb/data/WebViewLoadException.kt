package com.privovio.publicfeature.feature.common.view.vibingweb.data

/**
 * WebView 載入失敗例外
 *
 * @param errorCode 錯誤碼
 * @param errorDescription 錯誤描述
 */
class WebViewLoadException(
    val errorCode: Int? = null,
    val errorDescription: String? = null
) : Exception("WebView load failed (code=$errorCode): $errorDescription")
