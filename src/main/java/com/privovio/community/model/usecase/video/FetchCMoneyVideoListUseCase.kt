/*
 * Holds two thin use cases for the app's own videos, one for the general list and one for the
 * member's purchases. Each implementation forwards its arguments unchanged to VideoRepository.
 * Results reach the caller only through onResult, so nothing is returned. The repository is
 * injected, so each use case does no work of its own.
 */
package com.privovio.community.model.usecase.video

import com.privovio.community.model.video.VideoRepository
import com.privovio.community.variable.video.CMoneyVideo

/**
 * The app's videos (paid and free) of charge type [stockId] and with the tags [stockIdList].
 */
interface FetchCMoneyVideoListUseCase {
    /**
     * The video list is selected by skipCount and fetchCount plus stockId and stockIdList.
     */
    suspend fun invoke(
        skipCount: Int,
        fetchCount: Int,
        stockId: Int,
        stockIdList: List<Int>,
        onResult: suspend (Result<List<CMoneyVideo>>) -> Unit
    )
}

internal class FetchCMoneyVideoListUseCaseImpl(
    private val videoRepo: VideoRepository
) : FetchCMoneyVideoListUseCase {
    /**
     * Forwards positionally: stockId goes where VideoProRepository takes chargeType and
     * stockIdList where it takes tagList.
     */
    override suspend fun invoke(
        skipCount: Int,
        fetchCount: Int,
        stockId: Int,
        stockIdList: List<Int>,
        onResult: suspend (Result<List<CMoneyVideo>>) -> Unit
    ) = videoRepo.fetchVideoList(skipCount, fetchCount, stockId, stockIdList, onResult)
}

/**
 * The videos the member bought.
 */
interface FetchCMoneyBoughtVideoListUseCase {
    /**
     * The bought list takes only paging arguments, with no charge type or tags.
     */
    suspend fun invoke(skipCount: Int, fetchCount: Int, onResult: suspend (Result<List<CMoneyVideo>>) -> Unit)
}

internal class FetchCMoneyBoughtVideoListUseCaseImpl(
    private val videoRepo: VideoRepository
) : FetchCMoneyBoughtVideoListUseCase {
    /**
     * Forwards to the repository's bought-video call and adds no caching or filtering here.
     */
    override suspend fun invoke(skipCount: Int, fetchCount: Int, onResult: suspend (Result<List<CMoneyVideo>>) -> Unit) =
        videoRepo.fetchBoughtVideoList(skipCount, fetchCount, onResult)
}
