package com.privovio.publicfeature.datacenter.repository.dtno.dtno92453189

/**
 * 股東會與紀念品相關日期資訊
 */
data class Dtno92453189(
    val year: String?,
    val shareholdersMeetingDate: String?,
    val shortSellingRepurchaseDate: String?,
    val commemorativeGiftAnnouncementDate: String?,
    val isCommemorativeGiftIssued: String?,
    val lastPurchaseDate: String?,
    val alertStartDate: String?,
    val alertEndDate: String?
)
