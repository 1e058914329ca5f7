package com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.contentoption

/**
 * position is typed Any?, so check its runtime type before matching the listed codes.
 */
interface GroupInfo {
    val groupId: Long?

    /**
     * 所在位置。"0-首頁", "1-推薦", "2-熱門", "3-社團區", "4-動態牆"
     */
    val position: Any?
}
