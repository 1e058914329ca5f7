package com.privovio.domain_user_behavior

/**
 * Both limits are 100, so one full upload batch equals the whole local store.
 */
object Constant {

    const val ONE_LINK_QUERY_SHARE_ID = "share_id"

    /**
     * 一次上報多少個 API log.
     */
    const val UPLOAD_THRESHOLD = 100

    /**
     * 一次本地最多只能儲存多少API log.
     */
    const val API_LOG_MAX_SIZE = 100
}
