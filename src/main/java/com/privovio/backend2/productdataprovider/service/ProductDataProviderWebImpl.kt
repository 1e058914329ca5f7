/*
 * Fetches catalog data (products, sale items, media listings, media details, playback URLs and
 * author profiles) from a GraphQL endpoint, turning each lookup into one query request. Every
 * public method follows the same path: build a JsonObject of variables, pair it with a query text
 * in a GraphQLQuery, send it through ProductDataProviderService.query with a bearer header built
 * from manager.accessToken, then run the reply through checkResponseBody and parse its string with
 * Gson into a method-specific response body. Each method runs on the IO dispatcher inside
 * runCatching, so any exception thrown along the way reaches the caller as a failed Result instead
 * of propagating. The methods share no mutable state and can be called in any order.
 */
package com.privovio.backend2.productdataprovider.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.productdataprovider.service.api.GraphQLQuery
import com.privovio.backend2.productdataprovider.service.api.Product
import com.privovio.backend2.productdataprovider.service.api.SaleItem
import com.privovio.backend2.productdataprovider.service.api.getauthorinfo.AuthorInfo
import com.privovio.backend2.productdataprovider.service.api.getauthorinfo.GetAuthorInfoListResponseBody
import com.privovio.backend2.productdataprovider.service.api.getauthorinfo.GetAuthorInfoResponseBody
import com.privovio.backend2.productdataprovider.service.api.getfilteredmedia.GetFilteredMediaResponseBody
import com.privovio.backend2.productdataprovider.service.api.getmediainfo.GetMediaInfoResponseBody
import com.privovio.backend2.productdataprovider.service.api.getmediaplaybackurls.GetMediaPlaybackUrlsResponseBody
import com.privovio.backend2.productdataprovider.service.api.getmediaurl.GetMediaUrlResponseBody
import com.privovio.backend2.productdataprovider.service.api.getmemberauthorizedmedia.GetMemberAuthorizedMediaResponseBody
import com.privovio.backend2.productdataprovider.service.api.getproductbysalesid.GetProductBySalesIdResponseBody
import com.privovio.backend2.productdataprovider.service.api.getsalesitembysubjectid.GetSalesItemBySubjectIdResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to DefaultDispatcherProvider and can be replaced by passing another
 * DispatcherProvider. The manager is read on every request, so a new access token is picked up by
 * the next call.
 */
class ProductDataProviderWebImpl(
    override val manager: GlobalBackend2Manager,
    private val gson: Gson,
    private val service: ProductDataProviderService,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : ProductDataProviderWeb {

    /**
     * Looks up one sale by id and flattens it into a Product. A reply without data or saleInfo is
     * a failure, not an empty product.
     */
    override suspend fun getProductBySalesId(
        id: Long,
        domain: String,
        url: String
    ): Result<Product> {
        // Switching to dispatcher.io() keeps the network call and the JSON parsing off the calling
        // coroutine's dispatcher.
        return withContext(dispatcher.io()) {
            // Anything thrown inside this block becomes Result.failure, including errors from
            // service.query and checkResponseBody, a Gson parse error, and the explicit throw
            // below.
            return@withContext runCatching {
                val variables =
                    JsonObject().apply { addProperty("id", id) }
                // In the raw string, ${'$'} produces a literal dollar sign, so GraphQL variable
                // references such as $id reach the server instead of being treated as Kotlin
                // templates. trimIndent removes the source indentation from the query text.
                val query = GraphQLQuery(
                    """
                    query (${'$'}id: Long!) {
                        saleInfo(id: ${'$'}id) {
                            name
                            price
                            itemPrice
                            productId
                            productInformation {
                                name
                                shortDesc
                                authorInfoSet {
                                    authorName
                                    memberId
                                    account
                                }
                            }
                        }
                    }
                    """.trimIndent(), variables
                )
                // The Authorization value is rebuilt from manager.accessToken at each call rather
                // than stored, so it always uses the token current at request time.
                val response =
                    service.query(url, manager.accessToken.createAuthorizationBearer(), query)
                val innerResponseBody =
                    response.checkResponseBody(gson).string().run {
                        gson.fromJson(this, GetProductBySalesIdResponseBody::class.java)
                    }
                val data = innerResponseBody.data
                val info = data?.saleInfo
                // A missing data object or missing saleInfo is turned into an exception, which
                // runCatching reports as a failed Result.
                if (data == null || info == null) {
                    throw IllegalArgumentException("找不到符合的商品")
                }
                // Past the null check, absent scalar fields fall back to defaults: null name
                // becomes "", null price or itemPrice becomes 0.0, and null productId becomes 0L.
                // For example, a sale with price null and itemPrice 120.0 yields Product(price =
                // 0.0, itemPrice = 120.0).
                val name = data.saleInfo.name.orEmpty()
                val price = data.saleInfo.price ?: 0.0
                val itemPrice = data.saleInfo.itemPrice ?: 0.0
                val productId = data.saleInfo.productId ?: 0L
                val productInformation = data.saleInfo.productInformation
                // Only the first entry of authorInfoSet is used. An empty or missing set, or a
                // null first entry, gives authorName "". The memberId and account fields are
                // requested but not read here.
                val authorName = productInformation?.authorInfoSet?.getOrNull(0)?.authorName.orEmpty()
                val productName = productInformation?.name.orEmpty()
                val shortDesc = productInformation?.shortDesc.orEmpty()

                Product(
                    name = name,
                    price = price,
                    itemPrice = itemPrice,
                    productId = productId,
                    authorName = authorName,
                    productName = productName,
                    shortDesc = shortDesc
                )
            }
        }
    }

    /**
     * Lists the sale items of the first product returned for subjectId, which is sent as the
     * "author" variable. Missing data or an empty product list gives an empty list rather than a
     * failure.
     */
    override suspend fun getSalesItemBySubjectId(
        subjectId: Long,
        domain: String,
        url: String
    ): Result<List<SaleItem>> {
        return withContext(dispatcher.io()) {
            return@withContext runCatching {
                // The Long subjectId is written as a JSON number under "author", matching the
                // $author variable in the query text.
                val variables =
                    JsonObject().apply { addProperty("author", subjectId) }
                val query = GraphQLQuery(
                    """
                query(${'$'}author:Int) {
                    productInfoSet(author:${'$'}author) {
                        id
                        name
                        status
                        logoPath
                        saleInfoSet {
                            id
                            name
                            isShow
                            rank
                        }
                    }
                }
                    """.trimIndent(), variables
                )
                val response =
                    service.query(url, manager.accessToken.createAuthorizationBearer(), query)
                val innerResponseBody =
                    response.checkResponseBody(gson).string().run {
                        gson.fromJson(this, GetSalesItemBySubjectIdResponseBody::class.java)
                    }
                val data = innerResponseBody.data
                // If data is null, productInfoSet is null or empty, or its first element is null,
                // the method returns an empty list early and sends nothing further.
                if (data == null || data.productInfoSet?.getOrNull(0) == null) {
                    return@runCatching emptyList()
                }

                // Only the first product in productInfoSet is considered. Any later products in
                // the reply are ignored.
                val productInfo = data.productInfoSet?.getOrNull(0)
                val saleItems = productInfo?.saleInfoSet ?: emptyList()

                val productId = productInfo?.id
                val productName = productInfo?.name

                // mapNotNull keeps an entry only when the product's id and name are non-null and
                // the item itself has non-null id, name and isShow. For example, three sale
                // entries where one has isShow = null and another is null itself produce two
                // SaleItem objects. Every SaleItem carries the same productId and productName.
                // rank is requested but not used.
                saleItems.mapNotNull {
                    val serverSaleId = it?.id
                    if (productId != null && productName != null) {
                        if (it != null) {
                            val name = it.name
                            val item = it.id
                            val status = it.isShow
                            // isShow is passed through as the SaleItem status. Its value is not
                            // checked, so hidden items are still included as long as the field is
                            // present.
                            if (item != null && name != null && status != null) {
                                return@mapNotNull SaleItem(
                                    productId,
                                    productName,
                                    item,
                                    name,
                                    status
                                )
                            }
                        }
                    }
                    return@mapNotNull null
                }
            }
        }
    }

    /**
     * Runs a filtered, paged media search and returns the parsed body unchanged, including the
     * pageInfo needed for the next page. Passing pageInfo.endCursor back as cursor continues from
     * where the previous page ended.
     */
    override suspend fun getFilteredMedia(
        mobileAppIds: List<Int>,
        mediaSourceTypes: List<Int>,
        authorMemberIds: List<Long>,
        mediaSaleTypes: List<Byte>,
        isVIP: Boolean?,
        mediaTagIds: List<Int>,
        displayPlatforms: List<Byte>,
        keyWord: String?,
        count: Int?,
        cursor: String?,
        sortBy: Int?,
        domain: String,
        url: String,
    ): Result<GetFilteredMediaResponseBody> {
        return withContext(dispatcher.io()) {
            return@withContext runCatching {
                // The filter fields are nested under a "request" object matching the
                // GetFilteredMediaRequestInput! variable. count, cursor and sortBy sit at the top
                // level beside it.
                val variables =
                    JsonObject().apply {
                        // gson.toJsonTree turns each list into a JSON array, for example listOf(1,
                        // 2) becomes [1,2]. Byte lists are written as numbers, and an empty list
                        // becomes [].
                        add("request", JsonObject().apply {
                            add("mobileAppIds", gson.toJsonTree(mobileAppIds))
                            add("mediaSourceTypes", gson.toJsonTree(mediaSourceTypes))
                            add("authorMemberIds", gson.toJsonTree(authorMemberIds))
                            add("mediaSaleTypes", gson.toJsonTree(mediaSaleTypes))
                            // JsonObject.addProperty stores a null isVIP or keyWord as JSON null,
                            // so the key is always present in the request object.
                            addProperty("isVIP", isVIP)
                            add("mediaTagIds", gson.toJsonTree(mediaTagIds))
                            add("displayPlatforms", gson.toJsonTree(displayPlatforms))
                            addProperty("keyWord", keyWord)
                        })
                        addProperty("count", count)
                        addProperty("cursor", cursor)
                        // Unlike count and cursor, which are written as JSON null when absent,
                        // sortBy is left out entirely when null. For a nullable GraphQL variable,
                        // both forms leave the value unset.
                        sortBy?.let {
                            addProperty("sortBy", it)
                        }
                    }
                // Both saleInfo and saleInfos are requested, so each media item can carry a single
                // sale entry and a list of them in the same reply.
                val query = GraphQLQuery(
                    """
                query (${'$'}request: GetFilteredMediaRequestInput!, ${'$'}count: Int, ${'$'}cursor: String, ${'$'}sortBy: Int) {
                    filteredMedia(request: ${'$'}request, count: ${'$'}count, cursor: ${'$'}cursor, sortBy: ${'$'}sortBy) {
                        mediaInfos {
                            mediaId
                            displayName
                            previewImageUrl
                            mediaDuration
                            viewCount
                            mediaSourceType
                            mediaSaleType
                            authorMemberId
                            mediaPlayUrl
                            mediaPlayPath
                            createUnixTimeMs
                            openUnixTimeMs
                            liveEndUnixTimeMs
                            authorizationInfo {
                                hasAuthorization
                                isPerpetual
                                expiredUnixTimeMs
                                unactivatedAuthDays
                            }
                            isVIP
                            mediaTags {
                                id
                                name
                            }
                            saleInfo {
                                price
                                originalPrice
                                salePath
                                checkoutUrlWithCart
                                salePlatform
                            }
                            saleInfos {
                                price
                                originalPrice
                                salePath
                                checkoutUrlWithCart
                                salePlatform
                            }
                        }
                        pageInfo {
                            endCursor
                            hasNextPage
                        }
                    }
                }
                    """.trimIndent(), variables
                )
                val response =
                    service.query(url, manager.accessToken.createAuthorizationBearer(), query)
                // The parsed body is the result, so a reply whose data is null still succeeds.
                // Callers have to check the body's fields themselves.
                response.checkResponseBody(gson).string().run {
                    gson.fromJson(this, GetFilteredMediaResponseBody::class.java)
                }
            }
        }
    }

    /**
     * Returns one page of media the current member holds an authorization for, filtered by source
     * type. The member is the one identified by the bearer token rather than by a parameter.
     */
    override suspend fun getMemberAuthorizedMedia(
        mediaSourceTypes: List<Int>,
        count: Int,
        cursor: String?,
        domain: String,
        url: String
    ): Result<GetMemberAuthorizedMediaResponseBody> {
        return withContext(dispatcher.io()) {
            return@withContext runCatching {
                // count is required (Int!) and always sent, while a null cursor goes out as JSON
                // null, which requests the first page.
                val variables =
                    JsonObject().apply {
                        add("mediaSourceTypes", gson.toJsonTree(mediaSourceTypes))
                        addProperty("cursor", cursor)
                        addProperty("count", count)
                    }
                val query =
                    GraphQLQuery(
                        """
                    query (${'$'}mediaSourceTypes: [Int!]!, ${'$'}cursor: String, ${'$'}count: Int!) {
                        memberAuthorizedMedia(mediaSourceTypes: ${'$'}mediaSourceTypes, cursor: ${'$'}cursor, count: ${'$'}count) {
                            mediaInfos {
                                mediaId
                                displayName
                                createUnixTimeMs
                                previewImageUrl
                                mediaDuration
                                viewCount
                                mediaSourceType
                                mediaSaleType
                                authorMemberId
                                openUnixTimeMs
                                liveEndUnixTimeMs
                                mediaPlayUrl
                                isVIP
                                mediaTags {
                                    id
                                    name
                                }
                                saleInfo {
                                    price
                                    checkoutUrlWithCart
                                }
                            }
                            pageInfo {
                                endCursor
                                hasNextPage
                            }
                        }
                    }
                    """.trimIndent(), variables
                    )
                val response =
                    service.query(url, manager.accessToken.createAuthorizationBearer(), query)
                response.checkResponseBody(gson).string().run {
                    gson.fromJson(this, GetMemberAuthorizedMediaResponseBody::class.java)
                }
            }
        }
    }

    /**
     * Fetches one author profile by member id.
     */
    override suspend fun getAuthorInfo(
        authorMemberId: Int,
        domain: String,
        url: String
    ): Result<AuthorInfo?> {
        return withContext(dispatcher.io()) {
            return@withContext runCatching {
                val variables =
                    JsonObject().apply { addProperty("id", authorMemberId) }
                val query = GraphQLQuery(
                    """
                query (${'$'}id: Int!) {
                    authorInfo(memberId: ${'$'}id) {
                        memberId
                        name
                        imagePath
                    }
                }
                    """.trimIndent(), variables
                )
                val response =
                    service.query(url, manager.accessToken.createAuthorizationBearer(), query)
                val innerResponseBody =
                    response.checkResponseBody(gson).string().run {
                        gson.fromJson(this, GetAuthorInfoResponseBody::class.java)
                    }
                val data = innerResponseBody.data
                // A reply with no data or no authorInfo gives a successful Result holding null.
                // This is distinct from a failed Result, which signals a request or parse error.
                data?.authorInfo
            }
        }
    }

    /**
     * Fetches several author profiles in one request. Each id in authorMemberIdList is sent in a
     * single JSON array under "memberIds".
     */
    override suspend fun getAuthorInfoList(
        authorMemberIdList: List<Int>,
        domain: String,
        url: String
    ): Result<List<AuthorInfo>> {
        return withContext(dispatcher.io()) {
            return@withContext runCatching {
                val variables = JsonObject().apply {
                    add("memberIds", gson.toJsonTree(authorMemberIdList))
                }
                val query = GraphQLQuery(
                    """
                query (${'$'}memberIds: [Int!]!) {
                    authorInfosByIds(memberIds: ${'$'}memberIds) {
                        memberId
                        name
                        imagePath
                    }
                }
                    """.trimIndent(), variables
                )
                val response =
                    service.query(url, manager.accessToken.createAuthorizationBearer(), query)
                val innerResponseBody =
                    response.checkResponseBody(gson).string().run {
                        gson.fromJson(this, GetAuthorInfoListResponseBody::class.java)
                    }
                // A missing data object or a missing authorInfoList gives an empty list, so an
                // unmatched lookup succeeds with an empty list.
                innerResponseBody.data?.authorInfoList ?: emptyList()
            }
        }
    }

    /**
     * Resolves a single URL string for mediaId. The query selects a scalar field, so there is no
     * sub-selection.
     */
    override suspend fun getMediaUrl(mediaId: Long, domain: String, url: String): Result<String?> {
        return withContext(dispatcher.io()) {
            return@withContext runCatching {
                val variables = JsonObject().apply {
                    addProperty("mediaId", mediaId)
                }
                val query = GraphQLQuery(
                    """
                query(${'$'}mediaId: Long!) {
                    mediaUrl(mediaId: ${'$'}mediaId)
                }
                    """.trimIndent(), variables
                )
                val response =
                    service.query(url, manager.accessToken.createAuthorizationBearer(), query)
                // The URL is taken straight from the parsed body, and a null data object or a null
                // mediaUrl yields a successful Result holding null.
                response.checkResponseBody(gson).string().run {
                    gson.fromJson(this, GetMediaUrlResponseBody::class.java)
                }.data?.mediaUrl
            }
        }
    }

    /**
     * Fetches the detail view of one media item, including sale, download and chatroom fields, and
     * returns the whole parsed body.
     */
    override suspend fun getMediaInfo(
        id: Long,
        domain: String,
        url: String
    ): Result<GetMediaInfoResponseBody> {
        return withContext(dispatcher.io()) {
            return@withContext runCatching {
                val variables =
                    JsonObject().apply { addProperty("id", id) }
                val query = GraphQLQuery(
                    """
                query (${'$'}id: Long!) {
                    mediaInfo(id: ${'$'}id) {
                        mediaId
                        displayName
                        authorMemberId
                        mediaOverview
                        shortDescription
                        saleInfo {
                            id
                            mediaId
                            price
                            originalPrice
                            checkoutUrlWithCart
                        }
                        previewImageUrl
                        openUnixTimeMs
                        downloadFileUrl
                        downloadFileExternalId
                        mediaSourceType
                        mediaPlayUrl
                        liveEndUnixTimeMs
                        mediaChatroom {
                            mediaId
                            chatRoomId
                        }
                        externalId
                    }
                }
                    """.trimIndent(), variables
                )
                val response =
                    service.query(url, manager.accessToken.createAuthorizationBearer(), query)
                val innerResponseBody =
                    response.checkResponseBody(gson).string().run {
                        gson.fromJson(this, GetMediaInfoResponseBody::class.java)
                    }
                // The body is returned without checking data, so a missing mediaInfo shows up as a
                // null field inside a successful Result.
                innerResponseBody
            }
        }
    }

    /**
     * Gathers everything needed to start playback in one round trip and returns the parsed body
     * as-is.
     */
    override suspend fun getMediaPlaybackUrls(
        mediaId: Long,
        domain: String,
        url: String
    ): Result<GetMediaPlaybackUrlsResponseBody> {
        return withContext(dispatcher.io()) {
            return@withContext runCatching {
                val variables =
                    JsonObject().apply { addProperty("mediaId", mediaId) }
                // Two root fields, mediaUrl and mediaInfo, are requested in one query, and both
                // read the same $mediaId variable. The reply therefore holds the resolved URL
                // alongside mediaPlayUrl, externalId, mediaSourceType and mediaYoutube for the
                // same item.
                val query = GraphQLQuery(
                    """
                query(${'$'}mediaId: Long!) {
                    mediaUrl(mediaId: ${'$'}mediaId)
                    mediaInfo(id: ${'$'}mediaId) {
                        mediaPlayUrl
                        externalId
                        mediaSourceType
                        mediaYoutube
                    }
                }
                    """.trimIndent(), variables
                )
                val response =
                    service.query(url, manager.accessToken.createAuthorizationBearer(), query)
                val innerResponseBody =
                    response.checkResponseBody(gson).string().run {
                        gson.fromJson(this, GetMediaPlaybackUrlsResponseBody::class.java)
                    }
                innerResponseBody
            }
        }
    }
}
