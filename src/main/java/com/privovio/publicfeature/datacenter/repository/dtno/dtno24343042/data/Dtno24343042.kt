package com.privovio.publicfeature.datacenter.repository.dtno.dtno24343042.data

/**
 * 公司大事記
 */
data class Dtno24343042(
    /** 公告日 */
    val date: String,
    /** 事件日 */
    val eventDate: String,
    /** 內容 */
    val eventInformation: String
)
