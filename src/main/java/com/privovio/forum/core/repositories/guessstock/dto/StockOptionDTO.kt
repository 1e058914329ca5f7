/*
 * Contract for one selectable option, pairing an option ID with a stock.
 */
package com.privovio.forum.core.repositories.guessstock.dto

interface StockOptionDTO {

    /** 選項編號 ID */
    fun optionId(): Int

    /** 股票識別碼 */
    fun stockId(): String
}
