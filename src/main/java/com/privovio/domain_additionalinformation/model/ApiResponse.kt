package com.privovio.domain_additionalinformation.model

/**
 * 觸發api回應。
 */
interface ApiResponse<T> {
    /**
     * 最新資料。
     */
    fun onLatest(data: T)
}
