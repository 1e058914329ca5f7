/*
 * Loads one media item by id and builds a use-case MediaInfo on the compute dispatcher. The media
 * record is fetched first, and if the repository returns null, an empty Response is returned at
 * once. Otherwise the author info, sale count and authorization are fetched at the same time. Each
 * of these falls back to a default (an id-only author, 0, or false) when its call fails or gives
 * null. The private mappers then merge everything into one response.
 */
package com.privovio.publicfeature.domain.usecase.media.info

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.media.MediaRepository
import com.privovio.publicfeature.datacenter.repository.media.data.author.RepoAuthorInfo
import com.privovio.publicfeature.datacenter.repository.media.data.mediainfo.RepoMediaInfo
import com.privovio.publicfeature.datacenter.repository.officialproduct.OfficialProductRepository
import com.privovio.publicfeature.datacenter.repository.officialproduct.data.RepoOfficialProductType
import com.privovio.publicfeature.domain.usecase.media.data.MediaSourceType
import com.privovio.publicfeature.domain.usecase.media.info.data.MediaInfo
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * 依照媒體 id 拿取資訊
 * 若 service 不回傳資料，會回傳 success(data=[Response.mediaInfo] == null)，需自行判斷資料是否為null
 */
class GetMediaInfoUseCase(
    private val mediaRepository: MediaRepository,
    private val officialProductRepository: OfficialProductRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Product type sent with every sale-count request made by this use case.
     */
    companion object {
        private val OFFICIAL_PRODUCT_TYPE: RepoOfficialProductType = RepoOfficialProductType.MediaCourse
    }

    /**
     * Fails only when getMediaInfo fails, because getOrThrow rethrows inside runCatching, or when
     * another exception escapes the body. A missing media record gives a success whose mediaInfo
     * is null.
     */
    suspend operator fun invoke(mediaId: Long): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            runCatching {
                val mediaInfo: RepoMediaInfo = mediaRepository.getMediaInfo(mediaId).getOrThrow()
                    ?: return@runCatching Response()
                val authorInfoDeferred: Deferred<RepoAuthorInfo?> = async {
                    // The author lookup takes an Int id, so the Long member id from the media
                    // record is converted here.
                    val authorId = mediaInfo.authorMemberId.toInt()
                    mediaRepository.getAuthorInfo(authorId).getOrNull()
                }
                val sellCountMapDeferred: Deferred<Map<Long, Int>?> = async {
                    // Without a sale id, no count request is made and this deferred gives null,
                    // which later becomes a sell count of 0.
                    val mediaCourseSaleId = mediaInfo.saleInfo.saleId ?: return@async null
                    officialProductRepository.getSaleCount(
                        productType = OFFICIAL_PRODUCT_TYPE,
                        functionIds = listOf(mediaCourseSaleId)
                    ).getOrNull()
                }
                val authorizationDeferred: Deferred<Boolean?> = async {
                    mediaRepository.getMediaAuthorization(mediaId).getOrNull()
                }
                // The awaits come after all three async blocks are launched, so the requests
                // overlap; awaiting any of them earlier would run the requests one after another.
                // When no author was found, the fallback keeps the media's authorMemberId.
                val useCaseAuthorInfo = authorInfoDeferred.await()
                    .toUseCaseAuthorInfo(originalId = mediaInfo.authorMemberId)
                // Looks up the count under the same sale id used in the request. For example, a
                // map of {42 to 7} with saleId 42 gives 7, while a null map or a missing key gives
                // 0.
                val sellCount = sellCountMapDeferred.await()?.run {
                    get(mediaInfo.saleInfo.saleId)
                } ?: 0

                // Authorization that could not be read is treated as not authorized.
                val isAuthorized: Boolean = authorizationDeferred.await() ?: false
                val response = Response(
                    mediaInfo = mediaInfo.toUseCaseMediaInfo(
                        authorInfo = useCaseAuthorInfo,
                        sellCount = sellCount,
                        isAuthorized = isAuthorized
                    )
                )
                response
            }
        }

    /**
     * Copies repository fields one to one. Nullable millisecond timestamps go through taiwanTime,
     * and null stays null. The source type is converted with MediaSourceType.toUseCaseType. The
     * sale id itself is not carried into SaleInfo.
     */
    private fun RepoMediaInfo.toUseCaseMediaInfo(
        authorInfo: MediaInfo.AuthorInfo,
        sellCount: Int,
        isAuthorized: Boolean
    ): MediaInfo {
        return MediaInfo(
            mediaId = mediaId,
            displayName = displayName,
            authorInfo = authorInfo,
            shortDescription = shortDescription,
            mediaOverview = mediaOverview,
            saleInfo = MediaInfo.SaleInfo(
                price = saleInfo.price,
                originalPrice = saleInfo.originalPrice,
                checkoutUrlWithCart = saleInfo.checkoutUrlWithCart
            ),
            previewImageUrl = previewImageUrl,
            openTime = openTimeInMillis?.taiwanTime,
            liveEndTime = liveEndTimeInMillis?.taiwanTime,
            downloadFileUrl = downloadFileUrl,
            mediaSourceType = with(MediaSourceType) { mediaSourceType.toUseCaseType() },
            mediaPlayUrl = mediaPlayUrl,
            chatRoomId = chatRoomId,
            sellCount = sellCount,
            isAuthorized = isAuthorized
        )
    }

    /**
     * 將 [RepoAuthorInfo] 轉換成 use case model
     *
     * @param originalId 若 repoAuthorInfo 為 null 時替代 useCaseAuthorInfo 的 id
     */
    private fun RepoAuthorInfo?.toUseCaseAuthorInfo(originalId: Long): MediaInfo.AuthorInfo {
        // When an author record exists, its memberId and name are used.
        return this?.run {
            MediaInfo.AuthorInfo(
                authorMemberId = memberId,
                authorName = name
            )
        } ?: MediaInfo.AuthorInfo(
            authorMemberId = originalId,
            authorName = null
        )
    }

    /**
     * mediaInfo is null only when the media record itself was absent.
     */
    data class Response(
        val mediaInfo: MediaInfo? = null
    )
}
