/*
 * Request for 66547018 data: a tag id and how many recent years to return.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno66547018.data

data class Dtno66547018Request(
    val assignId: String,//貼標代號
    val dtRange: Int,//近幾年回傳幾年資料
)
