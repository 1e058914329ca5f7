/*
 * Describes the stock-image operations, each returning a Result. Default arguments read domain and
 * path from the manager's setting adapter and append an endpoint suffix. Passing url directly
 * makes domain and path irrelevant.
 */
package com.privovio.backend2.stockimage.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.stockimage.service.api.GetStockImageResponseBody
import com.privovio.backend2.stockimage.service.api.GetStockImageUrlResponseBody

interface StockImageWeb {

    val manager: GlobalBackend2Manager

    /**
     * Suffixes are appended with no separator, so domain and path must end in slashes, as the
     * adapter implementation's values do. The upload variant below differs only in its suffix.
     */
    suspend fun getStockImage(
        stockId: String,
        marketType: Int,
        imageType: Int,
        domain: String = manager.stockImageSettingAdapter.domain,
        path: String = manager.stockImageSettingAdapter.path,
        url: String = domain + path + "image"
    ): Result<GetStockImageResponseBody>

    suspend fun getStockImageUrl(
        stockId: String,
        marketType: Int,
        imageType: Int,
        domain: String = manager.stockImageSettingAdapter.domain,
        path: String = manager.stockImageSettingAdapter.path,
        url: String = domain + path + "image/upload"
    ): Result<GetStockImageUrlResponseBody>
}
