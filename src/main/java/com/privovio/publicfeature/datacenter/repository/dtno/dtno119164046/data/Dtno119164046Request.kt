/*
 * Pairs a commodity id with an assigned date string for a request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno119164046.data

data class Dtno119164046Request(
    val commodityId:String,
    val assignDate:String,//資料範圍(敘述)
)
