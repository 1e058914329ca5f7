package com.privovio.publicfeature.datacenter.repository.dtno.dtno10840761.data

/**
 * @param title 標題名稱
 * @param items 對應的日期資料
 */
data class Dtno10840761(
    val title: String,
    val items: List<String?>
)
