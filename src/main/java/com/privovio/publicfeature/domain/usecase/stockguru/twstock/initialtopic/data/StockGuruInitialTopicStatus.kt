/*
 * Models the initial topic state as a sealed hierarchy in which every state carries an investment
 * type. The Stock branch is split into read and unread today, and Unknown fixes its type to None.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.twstock.initialtopic.data

import com.privovio.publicfeature.domain.usecase.personalreport.data.PersonalUserStatisticInvestmentType

/**
 * 股狗學院 - 初始化文章狀態
 *
 */
sealed class StockGuruInitialTopicStatus(
    open val investmentType: PersonalUserStatisticInvestmentType
) {

    /**
     * 台股專用
     */
    sealed class Stock(override val investmentType: PersonalUserStatisticInvestmentType) :
        StockGuruInitialTopicStatus(investmentType) {

        /**
         * The topic was already read today for this investment type.
         */
        data class HasReadToday(
            override val investmentType: PersonalUserStatisticInvestmentType
        ) : Stock(investmentType)

        /**
         * The topic has not been read today.
         */
        data class UnReadToday(
            override val investmentType: PersonalUserStatisticInvestmentType
        ) : Stock(investmentType)

    }

    /**
     * 未知狀態
     */
    data object Unknown : StockGuruInitialTopicStatus(
        investmentType = PersonalUserStatisticInvestmentType.None
    )
}
