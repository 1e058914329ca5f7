package com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.data

sealed class RecommendType(open val searchKey: String) {
    object Expert : RecommendType("報牌")

    sealed class Investor(override val searchKey: String) : RecommendType(searchKey) {
        object ForeignInvestor : Investor("外資買很多")
        object InvestmentTrust : Investor("投信買很多")
        object MainForce : Investor("主力買很多")
    }

    /**
     * The stock id itself becomes searchKey, unlike the fixed keys of the objects.
     */
    data class TargetStock(val stockId: String) : RecommendType(stockId)
}
