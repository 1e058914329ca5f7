/*
 * Wraps two remote services behind MediaRepository, running each call on the IO dispatcher and
 * turning any thrown error into a failed Result through runCatching. Media listings and the
 * purchase check go to the remote service on every call. Author and media lookups first check
 * in-memory maps, each guarded by its own mutex, so concurrent callers never touch a map at the
 * same time. Remote responses are converted into the Repo types by companion extension functions.
 */
package com.privovio.publicfeature.datacenter.repository.media

import com.privovio.backend2.authorization.service.AuthorizationWeb
import com.privovio.backend2.authorization.service.api.getexpiredtime.Type
import com.privovio.backend2.productdataprovider.service.ProductDataProviderWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.media.data.RepoMediaSaleType
import com.privovio.publicfeature.datacenter.repository.media.data.RepoMediaSourceType
import com.privovio.publicfeature.datacenter.repository.media.data.author.RepoAuthorInfo
import com.privovio.publicfeature.datacenter.repository.media.data.mediainfo.RepoMediaInfo
import com.privovio.publicfeature.datacenter.repository.media.data.product.RepoMemberAuthorizedMediaRes
import com.privovio.publicfeature.datacenter.repository.media.data.product.RepoProductMediaRes
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.privovio.publicfeature.datacenter.repository.media.data.author.RepoAuthorInfo.Companion.toRepoAuthorInfo
import com.privovio.publicfeature.datacenter.repository.media.data.mediainfo.RepoMediaInfo.Companion.toRepoMediaInfo
import com.privovio.publicfeature.datacenter.repository.media.data.product.RepoMemberAuthorizedMediaRes.Companion.toRepoMemberAuthorizedMediaRes
import com.privovio.publicfeature.datacenter.repository.media.data.product.RepoProductMediaRes.Companion.toRepoProductMediaRes

class MediaRepositoryImpl(
    private val productDataProviderWeb: ProductDataProviderWeb,
    private val authorizationWeb: AuthorizationWeb,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : MediaRepository {

    /**
     * Values are nullable so an author known to be absent can be cached; containsKey, not a null
     * check, decides whether a fetch is needed, so a missing author is fetched only once.
     */
    private val authorInfoCache = mutableMapOf<Int, RepoAuthorInfo?>()
    /**
     * Serializes every read and write of authorInfoCache, because the map is not thread-safe and
     * coroutines on the IO pool can run in parallel.
     */
    private val authorMutex = Mutex()

    /**
     * Unlike the author cache, values are non-null; a media that is not found is never stored, so
     * each later call for it fetches again.
     */
    private val mediaInfoCache = mutableMapOf<Long, RepoMediaInfo>()
    private val mediaMutex = Mutex()

    /**
     * 根據產品代號撈取媒體資料
     *
     * @param mobileAppIds 手機 APP 產品代號
     * @param sourceTypes 類型
     * @param saleTypes 銷售方案代號
     * @param fetchCount 查詢數量
     * @param pageCursor 分頁游標
     * */
    override suspend fun getProductMediaList(
        mobileAppIds: List<Int>,
        sourceTypes: List<RepoMediaSourceType>,
        saleTypes: List<RepoMediaSaleType>,
        fetchCount: Int,
        pageCursor: String?
    ): Result<RepoProductMediaRes> = withContext(dispatcherProvider.io()) {
        runCatching {
            // Enum lists are turned into their raw values for the remote filter; an empty list is
            // passed on as an empty list.
            val typeValues = sourceTypes.map(transform = RepoMediaSourceType::value)
            val saleTypeValues = saleTypes.map(transform = RepoMediaSaleType::value)

            val result = productDataProviderWeb.getFilteredMedia(
                mobileAppIds = mobileAppIds,
                mediaSourceTypes = typeValues,
                mediaSaleTypes = saleTypeValues,
                count = fetchCount,
                cursor = pageCursor
            ).getOrThrow()
            (result.data?.filteredMedia).toRepoProductMediaRes()
        }
    }

    /**
     * 取得用戶可觀看的媒體資料
     *
     * @param sourceTypes 媒體類型
     * @param fetchCount 查詢數量
     * @param pageCursor 分頁游標
     * */
    override suspend fun getMemberAuthorizedMediaList(
        sourceTypes: List<RepoMediaSourceType>,
        fetchCount: Int,
        pageCursor: String?
    ): Result<RepoMemberAuthorizedMediaRes> = withContext(dispatcherProvider.io()) {
        runCatching {
            val typeValues = sourceTypes.map(transform = RepoMediaSourceType::value)
            val result = productDataProviderWeb.getMemberAuthorizedMedia(
                mediaSourceTypes = typeValues,
                count = fetchCount,
                cursor = pageCursor
            ).getOrThrow()
            (result.data?.memberAuthorizedMedia).toRepoMemberAuthorizedMediaRes()
        }
    }

    /**
     * 取得作者資料
     *
     * 查詢結果會存入快取，查無作者時回傳 null
     * */
    override suspend fun getAuthorInfo(
        authorMemberId: Int
    ): Result<RepoAuthorInfo?> = withContext(dispatcherProvider.io()) {
        runCatching {
            // The lock is held across the network call, so a second caller waits instead of
            // sending a duplicate request for an author not yet cached.
            authorMutex.withLock {
                if (authorInfoCache.containsKey(authorMemberId)) {
                    authorInfoCache[authorMemberId]
                } else {
                    val authorInfo = productDataProviderWeb.getAuthorInfo(
                        authorMemberId = authorMemberId
                    ).getOrThrow()
                    // The mapped value is stored even when it is null, so an author the service
                    // did not return is remembered as absent.
                    authorInfo?.let { it.toRepoAuthorInfo() }.also { repoAuthorInfo ->
                        authorInfoCache[authorMemberId] = repoAuthorInfo
                    }
                }
            }
        }
    }

    override suspend fun getAuthorInfoList(
        authorMemberIdList: List<Int>
    ): Result<List<RepoAuthorInfo>> = withContext(dispatcherProvider.io()) {
        runCatching {
            authorMutex.withLock {
                // Only ids with no cache entry are requested; for example, for [1, 2, 3] with 2
                // cached, only [1, 3] are sent, and an empty remainder skips the call.
                val notCachedList = authorMemberIdList.filter { !authorInfoCache.containsKey(it) }
                if (notCachedList.isNotEmpty()) {
                    val authorInfoDtoList =
                        productDataProviderWeb.getAuthorInfoList(authorMemberIdList = notCachedList).getOrThrow()
                    authorInfoDtoList.forEach { authorInfoDto ->
                        val info = authorInfoDto.toRepoAuthorInfo()
                        if (info != null) {
                            // Entries are keyed by the memberId in the response, not by the
                            // requested id; responses that map to null are not stored, so those
                            // ids are requested again on the next call.
                            authorInfoCache[info.memberId.toInt()] = info
                        }
                    }
                }
                // The result follows the input order, keeps duplicate ids, and drops ids with no
                // entry or a null entry, including ids that getAuthorInfo cached as absent.
                authorMemberIdList.mapNotNull { authorInfoCache[it] }
            }
        }
    }

    /**
     * 取得媒體資料
     *
     * 查詢結果會存入快取
     * */
    override suspend fun getMediaInfo(
        mediaId: Long
    ): Result<RepoMediaInfo> = withContext(dispatcherProvider.io()) {
        runCatching {
            mediaMutex.withLock {
                // A cache hit returns without touching the network; on a miss the fetch runs while
                // mediaMutex is held.
                mediaInfoCache[mediaId] ?: run {
                    val mediaInfo = productDataProviderWeb.getMediaInfo(id = mediaId).getOrThrow()
                    val repoMediaInfo = mediaInfo.toRepoMediaInfo()
                        ?: throw NoSuchElementException("Media $mediaId not found")
                    mediaInfoCache[mediaId] = repoMediaInfo
                    repoMediaInfo
                }
            }
        }
    }

    /**
     * 取得是否訂購媒體
     * */
    override suspend fun getMediaAuthorization(
        mediaId: Long
    ): Result<Boolean> = withContext(dispatcherProvider.io()) {
        runCatching {
            authorizationWeb.hasAuth(
                type = Type.MEDIA_PAID,
                objectId = mediaId
            ).getOrThrow().hasAuthorization ?: false
        }
    }
}
