/*
 * Models the answer choices as a sealed set of eight singletons, so a when over AnswerType can be
 * exhaustive without an else branch.
 */
package com.privovio.publicfeature.domain.usecase.stocktest.data

/**
 * 使用者選擇的題目 id
 */
sealed class AnswerType {
    /**
     * Each option is a data object, with one shared instance and a generated toString that returns
     * its name.
     */
    data object Answer1HighDividendStock : AnswerType()
    data object Answer2LongTermGovernmentBonds : AnswerType()
    data object Answer3TaiwanStockValue : AnswerType()
    data object Answer4OverseasWeight : AnswerType()
    data object Answer5LargeMarketValue : AnswerType()
    data object Answer6ThematicStock : AnswerType()
    data object Answer7OverseasCountry : AnswerType()
    data object Answer8Thematic : AnswerType()
}
