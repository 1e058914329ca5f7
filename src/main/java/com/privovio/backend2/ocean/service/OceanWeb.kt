package com.privovio.backend2.ocean.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager

/**
 * Ocean (community) services, at the manager's global domain.
 */
interface OceanWeb {

    val manager: GlobalBackend2Manager

    /**
     * Whether the member is on the white list of those who may post.
     */
    suspend fun checkArticleWhiteList(
        domain: String = manager.globalDomainUrl,
        url: String = "${domain}OceanService/api/Article/WhiteList"
    ): Result<Boolean>
}
