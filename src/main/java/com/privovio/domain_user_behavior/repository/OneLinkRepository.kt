package com.privovio.domain_user_behavior.repository

import com.privovio.domain_user_behavior.data.event.OneLinkInformation

interface OneLinkRepository {
    suspend fun getOneLinkInformation(redirectKey: String): Result<OneLinkInformation>

    /**
     * Each has/set pair is a check-then-mark flag, so the first open and the install referrer
     * status are each logged once.
     */
    suspend fun hasLogFirstOpen(): Boolean

    suspend fun alreadyLogFirstOpen()

    suspend fun hasLogInstallReferrerStatus(): Boolean

    suspend fun setLogInstallReferrerStatus()

    /**
     * Returns the created link string, or the failure, inside the Result.
     */
    suspend fun createShareOneLink(
        redirectKey: String,
        shareQueryKey: String,
        shareId: String
    ): Result<String>

    /**
     * 檢查 redirectKey 是否可用
     *
     * 已驗證過的 key:
     * - 不可用
     * - 可用
     *
     * 未驗證過的 key
     * - 可用
     */
    suspend fun isRedirectKeyAvailable(redirectKey: String): Boolean

    /**
     * 標記 redirectKey 不可用
     */
    suspend fun markRedirectKeyNotAvailable(redirectKey: String)

    /**
     * 將 uuid 放入尚未發送出去的 onelink request body 內
     */
    suspend fun updateUuid(uuid: String)
}
