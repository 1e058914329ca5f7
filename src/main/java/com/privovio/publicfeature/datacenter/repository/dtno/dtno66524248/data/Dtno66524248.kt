package com.privovio.publicfeature.datacenter.repository.dtno.dtno66524248.data

/**
 * key indicator list data
 *
 * 關鍵指標
 *
 * @property date 年月
 * @property name 項目
 * @property announcementValue 公告值 (單位)
 * @property estimatedValue 預估值 (單位)
 * @property unit 單位
 * @property formerValue 前值 (單位)
 * @property remark 預/估
 * @property difference 差異 (單位)
 * @property growthRate 成長率 (%)
 * @property announcementTime 公告時間
 */
data class Dtno66524248(
    val date: String?,
    val name: String?,
    val announcementValue: String?,
    val estimatedValue: String?,
    val unit: String?,
    val formerValue: String?,
    val remark: String?,
    val difference: String?,
    val growthRate: String?,
    val announcementTime: String?,
)
