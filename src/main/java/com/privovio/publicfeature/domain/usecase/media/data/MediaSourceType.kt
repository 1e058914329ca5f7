/*
 * Defines nine media sources as singletons and converts them both ways with the repository's
 * source type, so a source can be passed down to the repository and read back from it. Each object
 * maps to the repository value of the same name and back, so a round trip returns the same object.
 */
package com.privovio.publicfeature.domain.usecase.media.data

import com.privovio.publicfeature.datacenter.repository.media.data.RepoMediaSourceType

/**
 * 影音來源標籤
 */
sealed class MediaSourceType {

    /**
     * youtube 影片
     */
    data object Youtube : MediaSourceType()

    /**
     * Ted 影片
     */
    data object TedVideo : MediaSourceType()

    /**
     * STRAAS 直播
     */
    data object STRAASLive : MediaSourceType()

    /**
     * MDBS 直播
     */
    data object MDBSLive : MediaSourceType()

    /**
     * L-Platform
     */
    data object LPlatform : MediaSourceType()

    /**
     * Unit 影音
     */
    data object UnitMedia : MediaSourceType()

    /**
     * 自家影音
     */
    data object CMoney : MediaSourceType()

    /**
     * 直播間直播
     */
    data object CMoneyLive : MediaSourceType()

    /**
     * 其他來源
     */
    data object Unknown : MediaSourceType()

    companion object {
        internal fun MediaSourceType.toRepoType(): RepoMediaSourceType {
            // Cases match by equality rather than with is, which works because each case is a
            // single object; the lack of an else keeps the when exhaustive.
            return when (this) {
                CMoney -> RepoMediaSourceType.CMoney
                LPlatform -> RepoMediaSourceType.LPlatform
                MDBSLive -> RepoMediaSourceType.MDBSLive
                STRAASLive -> RepoMediaSourceType.STRAASLive
                TedVideo -> RepoMediaSourceType.TedVideo
                UnitMedia -> RepoMediaSourceType.UnitMedia
                // Unknown maps to Unknown rather than failing, so items from other sources still
                // convert.
                Unknown -> RepoMediaSourceType.Unknown
                Youtube -> RepoMediaSourceType.Youtube
                CMoneyLive -> RepoMediaSourceType.CMoneyLive
            }
        }

        /**
         * Keep this table in step with toRepoType: a source added on only one side breaks the
         * round trip, and a missing case stops compilation.
         */
        internal fun RepoMediaSourceType.toUseCaseType(): MediaSourceType {
            return when (this) {
                RepoMediaSourceType.CMoney -> CMoney
                RepoMediaSourceType.LPlatform -> LPlatform
                RepoMediaSourceType.MDBSLive -> MDBSLive
                RepoMediaSourceType.STRAASLive -> STRAASLive
                RepoMediaSourceType.TedVideo -> TedVideo
                RepoMediaSourceType.UnitMedia -> UnitMedia
                RepoMediaSourceType.Unknown -> Unknown
                RepoMediaSourceType.Youtube -> Youtube
                RepoMediaSourceType.CMoneyLive -> CMoneyLive
            }
        }
    }
}
