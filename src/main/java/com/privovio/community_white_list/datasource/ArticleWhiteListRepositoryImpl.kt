/*
 * Answers the posting white-list check by handing it straight to OceanWeb's own check.
 */
package com.privovio.community_white_list.datasource

import com.privovio.backend2.ocean.service.OceanWeb

class ArticleWhiteListRepositoryImpl(
    private val oceanWeb: OceanWeb
) : ArticleWhiteListRepository {

    override suspend fun checkArticleWhiteList(): Result<Boolean> = oceanWeb.checkArticleWhiteList()
}
