/*
 * Lists the kinds of default StockGuru index reply and can pick one kind at random.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.defaultresponse.data

import kotlin.random.Random

/**
 * StockGuru 指數預設回覆資訊
 */
internal enum class DefaultResponseType {
    /**
     * 整體指數現況
     */
    IndexStatus,

    /**
     * 意立面產業表現
     */
    DetailIndustry,

    /**
     * 飆股產生器
     */
    LeaderBoard,

    /**
     * 資金流向
     */
    CapitalFlow,
    ;

    companion object {
        /**
         * Each read draws a new uniform index in 0 until entries.size, so repeated reads may
         * return different kinds.
         */
        val randomResponseType: DefaultResponseType
            get() = entries[Random.nextInt(entries.size)]
    }
}
