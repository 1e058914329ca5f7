package com.privovio.publicfeature.datacenter.repository.media

import com.privovio.publicfeature.datacenter.repository.media.data.RepoMediaSaleType
import com.privovio.publicfeature.datacenter.repository.media.data.RepoMediaSourceType
import com.privovio.publicfeature.datacenter.repository.media.data.author.RepoAuthorInfo
import com.privovio.publicfeature.datacenter.repository.media.data.mediainfo.RepoMediaInfo
import com.privovio.publicfeature.datacenter.repository.media.data.product.RepoMemberAuthorizedMediaRes
import com.privovio.publicfeature.datacenter.repository.media.data.product.RepoProductMediaRes

/**
 * 影音媒體資料處理層
 */
interface MediaRepository {

    /**
     * 取得特定資訊
     *
     * @param mediaId 影音id
     * @return Result
     */
    suspend fun getMediaInfo(mediaId: Long): Result<RepoMediaInfo>

    /**
     * 取得特定作者資訊
     *
     * @param authorMemberId 作者 member id
     * @return Result
     */
    suspend fun getAuthorInfo(authorMemberId: Int): Result<RepoAuthorInfo?>

    /***
     * 取得作者清單
     *
     * @param authorMemberIdList 作者 member id 清單
     * @return Result
     */
    suspend fun getAuthorInfoList(authorMemberIdList: List<Int>): Result<List<RepoAuthorInfo>>

    /**
     * 登入的會員是否擁有存取此影音內容的權限
     *
     * @param mediaId 影音id
     * @return 是否擁有權限
     */
    suspend fun getMediaAuthorization(mediaId: Long): Result<Boolean>

    /**
     * 根據 [mobileAppIds] 取得商品的影音列表，可指定影音來源及購買類型
     *
     * @param mobileAppIds mobile app id 清單
     * @param sourceTypes 影音來源
     * @param saleTypes 購買類型
     * @param fetchCount 數量
     * @param pageCursor 下一頁 token
     * @return Result<RepoProductMediaRes>
     */
    suspend fun getProductMediaList(
        mobileAppIds: List<Int>,
        sourceTypes: List<RepoMediaSourceType>,
        saleTypes: List<RepoMediaSaleType>,
        fetchCount: Int,
        pageCursor: String?
    ): Result<RepoProductMediaRes>

    /**
     * 根據登入的 MemberId 取得授權影音列表
     *
     * @param sourceTypes 影音來源
     * @param fetchCount 數量
     * @param pageCursor 下一頁 token
     * @return Result<RepoMemberAuthorizedMediaRes>
     */
    suspend fun getMemberAuthorizedMediaList(
        sourceTypes: List<RepoMediaSourceType>,
        fetchCount: Int,
        pageCursor: String?
    ): Result<RepoMemberAuthorizedMediaRes>
}
