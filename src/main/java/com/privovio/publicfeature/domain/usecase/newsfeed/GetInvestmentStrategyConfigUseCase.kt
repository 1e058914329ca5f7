package com.privovio.publicfeature.domain.usecase.newsfeed

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.data.ArticlePageConfigSetting
import com.privovio.publicfeature.datacenter.repository.newsfeed.InvestmentStrategyConfigRepository
import com.privovio.publicfeature.domain.usecase.newsfeed.data.FilterKeywords
import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleFilter
import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyPageConfig
import kotlinx.coroutines.withContext

/**
 * 取得投資策略頁面設定
 */
class GetInvestmentStrategyConfigUseCase(
    private val investmentStrategyConfigRepository: InvestmentStrategyConfigRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Response(
        val pageConfigs: List<InvestmentStrategyPageConfig>
    )

    /**
     * Callers get Result.failure rather than an exception, so they must check the Result.
     */
    suspend operator fun invoke(): Result<Response> {
        /**
         * The dispatcher comes from the constructor, so a test can supply its own.
         */
        return withContext(dispatcherProvider.compute()) {
            runCatching {
                // getOrThrow rethrows the repository's failure so that runCatching returns it as
                // this call's failure.
                val pageConfigs = investmentStrategyConfigRepository.getPageConfigs()
                    .getOrThrow()
                    .map(transform = ::toDomainModel)
                Response(pageConfigs)
            }
        }
    }

    /**
     * pageName and pinnedArticleId pass through unchanged; only the filter is converted.
     */
    private fun toDomainModel(pageConfig: ArticlePageConfigSetting.ArticlePageConfig): InvestmentStrategyPageConfig {
        return InvestmentStrategyPageConfig(
            pageName = pageConfig.pageName,
            filter = toDomainModel(pageConfig.filter),
            pinnedArticleId = pageConfig.pinnedArticleId
        )
    }

    /**
     * Each keyword field is converted only when it is present, so a null setting stays null.
     */
    private fun toDomainModel(filter: ArticlePageConfigSetting.ArticlePageFilter): InvestmentStrategyArticleFilter {
        return InvestmentStrategyArticleFilter(
            tag = filter.tag?.run(::toDomainModel),
            stockTag = filter.stockTag?.run(::toDomainModel),
            authorId = filter.authorId?.run(::toDomainModel),
            title = filter.title?.run(::toDomainModel),
            forFree = filter.forFree
        )
    }

    private fun toDomainModel(settingFilter: ArticlePageConfigSetting.FilterKeywordsSetting): FilterKeywords? {
        // If either part is empty, the setting becomes null. For example, keywords "a" with an
        // empty operator give null, the same as an absent field.
        if (settingFilter.keywords.isEmpty() || settingFilter.operator.isEmpty()) {
            return null
        }
        return FilterKeywords(
            keywords = settingFilter.keywords,
            operator = settingFilter.operator
        )
    }
}
