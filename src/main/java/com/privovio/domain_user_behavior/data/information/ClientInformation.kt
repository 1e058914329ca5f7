package com.privovio.domain_user_behavior.data.information

/**
 * 端資訊
 *
 * @param sessionId 使用者當前使用的 session id
 * @param appId 使用者所輸入的 appId
 * @param platform 使用者的平台
 * @param appVersion app 的版本號
 * @param osVersion os 的版本號
 * @param device 使用者的機型
 * @param uuid 讀取不到 advertising id 時，可透過 uuid 提供替補
 * @param associatedId firebase 的 app instance id
 * @param firebaseAnonymousToken firebase 匿名登入後的 token
 */
data class ClientInformation(
    val sessionId: String,
    val appId: Int,
    val platform: Platform,
    val appVersion: String,
    val osVersion: String,
    val device: String,
    val uuid: String?,
    val associatedId: String?,
    val firebaseAnonymousToken: String?
) {
    /**
     * 是否為空值
     */
    fun isEmpty(): Boolean = this == EMPTY

    /**
     * isEmpty uses data-class equality with EMPTY. Other is a data class, so Other(-1) equals
     * Other(-1). A client holding exactly these values also counts as empty.
     */
    companion object {
        /**
         * 空值
         */
        val EMPTY = ClientInformation(
            sessionId = "",
            appId = -1,
            platform = Platform.Other(-1),
            appVersion = "",
            osVersion = "",
            device = "",
            uuid = null,
            associatedId = null,
            firebaseAnonymousToken = null
        )
    }
}
