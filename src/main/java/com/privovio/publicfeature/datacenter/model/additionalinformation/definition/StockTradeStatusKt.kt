@file:JvmName("StockTradeStatusKt")

package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

/**
 * Private at file level, so only code in this file can read it.
 */
private const val TYPE_NAME = "StockTradeStatus"
