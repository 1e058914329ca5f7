/*
 * Declares a suspending source of the article page configs, returned as a list wrapped in a
 * Result.
 */
package com.privovio.publicfeature.datacenter.repository.newsfeed

import com.privovio.publicfeature.datacenter.model.remoconfig.data.ArticlePageConfigSetting

/**
 * Config Repository
 * remote config取得設定
 */
interface InvestmentStrategyConfigRepository {
    suspend fun getPageConfigs(): Result<List<ArticlePageConfigSetting.ArticlePageConfig>>
}
