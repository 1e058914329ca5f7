/*
 * Contract for reading the option list of a guess-stock event.
 */
package com.privovio.forum.core.repositories.guessstock.dto

interface GuessStockEventOptionsDTO {

    /** 選項列表 */
    fun options(): List<StockOptionDTO>
}
