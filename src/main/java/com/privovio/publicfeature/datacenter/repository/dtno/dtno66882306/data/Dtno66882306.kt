package com.privovio.publicfeature.datacenter.repository.dtno.dtno66882306.data

/**
 * 除權息前股價
 *
 * @property date 日期
 * @property close 股價
 */
data class Dtno66882306(
    val date : String,
    val close : Double?,
    val originalClose: Double?,
)
