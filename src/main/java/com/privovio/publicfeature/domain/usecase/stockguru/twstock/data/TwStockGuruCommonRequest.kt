/*
 * Models a stock request as a closed set of two variants that carry the same stock ID and topic
 * and differ only in type.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.twstock.data

import com.privovio.publicfeature.domain.model.stockguru.topic.Topic

/**
 * Because the class is sealed, a when over it can cover both variants without an else branch.
 */
sealed class TwStockGuruCommonRequest(
    open val stockId: String,
    open val topic: Topic,
) {

    data class Default(
        override val stockId: String,
        override val topic: Topic,
    ) : TwStockGuruCommonRequest(
        stockId = stockId,
        topic = topic,
    )

    /**
     * Data-class equality also compares types, so this never equals a Default holding the same
     * values.
     */
    data class UserInvestmentType(
        override val stockId: String,
        override val topic: Topic,
    ) : TwStockGuruCommonRequest(
        stockId = stockId,
        topic = topic,
    )

}
