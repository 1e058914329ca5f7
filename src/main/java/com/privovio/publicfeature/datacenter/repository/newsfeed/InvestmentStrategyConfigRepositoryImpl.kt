/*
 * Reads the article page config setting from RemoteConfigManager on the IO dispatcher and returns
 * its pageConfigs. Any exception thrown by the read is captured as a failed Result.
 */
package com.privovio.publicfeature.datacenter.repository.newsfeed

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.data.ArticlePageConfigSetting
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getArticlePageConfigSetting
import kotlinx.coroutines.withContext

class InvestmentStrategyConfigRepositoryImpl(
    private val remoteConfigManager: RemoteConfigManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : InvestmentStrategyConfigRepository {

    override suspend fun getPageConfigs(): Result<List<ArticlePageConfigSetting.ArticlePageConfig>> {
        // The dispatcher provider defaults to DefaultDispatcherProvider and can be replaced
        // through the constructor.
        return withContext(dispatcherProvider.io()) {
            // runCatching also catches CancellationException, so a cancelled read returns a
            // failure instead of rethrowing.
            runCatching {
                remoteConfigManager.getArticlePageConfigSetting().pageConfigs
            }
        }
    }
}
