package com.privovio.publicfeature.feature.club.view.club.common.utils

/**
 * 文章選股比數  資金 股市
 */
sealed class ArticleMarketType {
    //股市
    data object Market : ArticleMarketType()

    //資金
    data object FundMarket : ArticleMarketType()

    //個股
    data object Stock : ArticleMarketType()
}
