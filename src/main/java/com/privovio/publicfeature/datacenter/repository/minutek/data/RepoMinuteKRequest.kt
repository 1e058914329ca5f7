package com.privovio.publicfeature.datacenter.repository.minutek.data

import java.util.Calendar

/**
 * 分k api request
 *
 * @property commodityId 商品編號
 * @property fetchCount 抓取的資料筆數
 * @property interval K值區間 (單位:分鐘)
 * @property currentTime 當前系統時間
 */
data class RepoMinuteKRequest(
    val commodityId: String,
    val fetchCount: Int,
    val interval: Int,
    val currentTime: Calendar
)
