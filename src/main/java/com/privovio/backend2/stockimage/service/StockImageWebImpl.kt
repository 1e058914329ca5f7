/*
 * Builds a bearer header from the manager's access token, wraps the three identifiers in a request
 * body and calls the Retrofit service. Each call runs on the injected IO dispatcher inside
 * runCatching, so failures come back as a failed Result rather than being thrown. Both methods
 * differ only in the service call and the body types.
 */
package com.privovio.backend2.stockimage.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.stockimage.service.api.GetStockImageRequestBody
import com.privovio.backend2.stockimage.service.api.GetStockImageResponseBody
import com.privovio.backend2.stockimage.service.api.GetStockImageUrlRequestBody
import com.privovio.backend2.stockimage.service.api.GetStockImageUrlResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider and can be replaced through the
 * constructor.
 */
class StockImageWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: StockImageService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : StockImageWeb {
    /**
     * The url parameter arrives already resolved by the interface defaults and is sent as the full
     * request address.
     */
    override suspend fun getStockImage(
        stockId: String,
        marketType: Int,
        imageType: Int,
        domain: String,
        path: String,
        url: String
    ): Result<GetStockImageResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            // The token is read on every call, so the next request uses a refreshed token.
            val authorization = manager.accessToken.createAuthorizationBearer()
            val body = GetStockImageRequestBody(
                stockId = stockId,
                marketType = marketType,
                imageType = imageType
            )
            // The response passes through checkResponseBody with the shared Gson, and its return
            // value becomes the Result value.
            service.getStockImage(
                url = url,
                authorization = authorization,
                body = body
            ).checkResponseBody(
                gson = gson
            )
        }
    }

    /**
     * Same flow as getStockImage, using the upload-URL request and response types.
     */
    override suspend fun getStockImageUrl(
        stockId: String,
        marketType: Int,
        imageType: Int,
        domain: String,
        path: String,
        url: String
    ): Result<GetStockImageUrlResponseBody> = withContext(dispatcher.io()) {
        runCatching {
            val authorization = manager.accessToken.createAuthorizationBearer()
            val body = GetStockImageUrlRequestBody(
                stockId = stockId,
                marketType = marketType,
                imageType = imageType
            )
            service.getStockImageUrl(
                url = url,
                authorization = authorization,
                body = body
            ).checkResponseBody(
                gson = gson
            )
        }
    }
}
