/*
 * Holds one account's fields as plain strings plus an integer type, and is Serializable so an
 * instance can be passed whole.
 */
package com.privovio.pocket_domain.tw.model.data

import java.io.Serializable

data class TwAccount(
    val branchId: String,
    val name: String,
    val type: Int,
    val sellerNo: String,
    val stockDayTrade: String,
    val creditDayTrade: String,
    val isVerify: String,
    val multipleLogin: String,
): Serializable
