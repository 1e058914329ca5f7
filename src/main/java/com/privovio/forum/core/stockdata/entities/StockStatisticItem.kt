/*
 * Pairs a stock id with its watch count.
 */
package com.privovio.forum.core.stockdata.entities

interface StockStatisticItem {

    fun stockId(): String

    fun watchCount(): Long
}
