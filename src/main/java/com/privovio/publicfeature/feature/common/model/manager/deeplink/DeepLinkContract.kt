package com.privovio.publicfeature.feature.common.model.manager.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * DeepLink 解析
 */
interface DeepLinkContract {

    /**
     * OneLink Domain Uri prefix
     */
    val oneLinkDomainUriPrefix: String

    /**
     * Landing page base url
     */
    val landingPageBaseUrl: String

    /**
     * 透過 [deepLink] 轉換成對應的 [Intent]
     *
     * @param context context
     * @param deepLink 需轉換的 [Uri]
     * @return [Intent]
     */
    fun resolveDeepLink(context: Context, deepLink: Uri): Intent
}
