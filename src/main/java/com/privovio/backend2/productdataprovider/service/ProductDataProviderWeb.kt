/*
 * Declares the product-data calls, and each one returns its parsed payload or a failure wrapped in
 * Result. Every method takes optional domain and url parameters whose defaults are evaluated on
 * each call. The domain default comes from the manager's settings adapter, and the url default
 * appends the GraphQL path to that domain. Passing only domain moves the endpoint, while passing
 * url replaces the endpoint outright.
 */
package com.privovio.backend2.productdataprovider.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.productdataprovider.service.api.Product
import com.privovio.backend2.productdataprovider.service.api.SaleItem
import com.privovio.backend2.productdataprovider.service.api.getauthorinfo.AuthorInfo
import com.privovio.backend2.productdataprovider.service.api.getfilteredmedia.GetFilteredMediaResponseBody
import com.privovio.backend2.productdataprovider.service.api.getmediainfo.GetMediaInfoResponseBody
import com.privovio.backend2.productdataprovider.service.api.getmediaplaybackurls.GetMediaPlaybackUrlsResponseBody
import com.privovio.backend2.productdataprovider.service.api.getmemberauthorizedmedia.GetMemberAuthorizedMediaResponseBody

interface ProductDataProviderWeb {

    /**
     * Every default domain reads this manager, so it must be ready before any method is called
     * without an explicit domain.
     */
    val manager: GlobalBackend2Manager

    suspend fun getProductBySalesId(
        id: Long,
        domain: String = manager.productDataProviderSettingAdapter.domain,
        url: String = domain + "ProductDataProvider/graphql"
    ): Result<Product>

    suspend fun getSalesItemBySubjectId(
        subjectId: Long,
        domain: String = manager.productDataProviderSettingAdapter.domain,
        url: String = domain + "ProductDataProvider/graphql"
    ): Result<List<SaleItem>>

    /**
     * Only mobileAppIds and mediaSourceTypes are required; list filters default to empty and
     * scalar filters such as isVIP, keyWord and sortBy default to null.
     */
    suspend fun getFilteredMedia(
        mobileAppIds: List<Int>,
        mediaSourceTypes: List<Int>,
        authorMemberIds: List<Long> = emptyList<Long>(),
        mediaSaleTypes: List<Byte> = emptyList(),
        isVIP: Boolean? = null,
        mediaTagIds: List<Int> = emptyList(),
        displayPlatforms: List<Byte> = emptyList(),
        keyWord: String? = null,
        count: Int? = null,
        cursor: String? = null,
        sortBy: Int? = null,
        domain: String = manager.productDataProviderSettingAdapter.domain,
        url: String = domain + "ProductDataProvider/graphql"
    ): Result<GetFilteredMediaResponseBody>

    /**
     * Unlike getFilteredMedia, count has no default here; cursor still defaults to null.
     */
    suspend fun getMemberAuthorizedMedia(
        mediaSourceTypes: List<Int>,
        count: Int,
        cursor: String? = null,
        domain: String = manager.productDataProviderSettingAdapter.domain,
        url: String = domain + "ProductDataProvider/graphql"
    ): Result<GetMemberAuthorizedMediaResponseBody>

    /**
     * A success may hold null, so callers must check the value as well as the Result.
     */
    suspend fun getAuthorInfo(
        authorMemberId: Int,
        domain: String = manager.productDataProviderSettingAdapter.domain,
        url: String = domain + "ProductDataProvider/graphql"
    ): Result<AuthorInfo?>

    suspend fun getAuthorInfoList(
        authorMemberIdList: List<Int>,
        domain: String = manager.productDataProviderSettingAdapter.domain,
        url: String = domain + "ProductDataProvider/graphql"
    ): Result<List<AuthorInfo>>

    /**
     * As with getAuthorInfo, a success may carry a null URL.
     */
    suspend fun getMediaUrl(
        mediaId: Long,
        domain: String = manager.productDataProviderSettingAdapter.domain,
        url: String = domain + "ProductDataProvider/graphql"
    ): Result<String?>

    suspend fun getMediaInfo(
        id: Long,
        domain: String = manager.productDataProviderSettingAdapter.domain,
        url: String = domain + "ProductDataProvider/graphql"
    ): Result<GetMediaInfoResponseBody>

    suspend fun getMediaPlaybackUrls(
        mediaId: Long,
        domain: String = manager.productDataProviderSettingAdapter.domain,
        url: String = domain + "ProductDataProvider/graphql"
    ): Result<GetMediaPlaybackUrlsResponseBody>

}
