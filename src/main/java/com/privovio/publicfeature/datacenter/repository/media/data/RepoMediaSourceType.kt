/*
 * Maps integer source codes to source types and back. Each type holds its own code, and valueOf
 * turns a code that may be null into a type.
 */
package com.privovio.publicfeature.datacenter.repository.media.data

sealed class RepoMediaSourceType(
    val value: Int
) {

    /**
     * CMoney影音
     */
    data object CMoney : RepoMediaSourceType(0)

    /**
     * Youtube
     */
    data object Youtube : RepoMediaSourceType(1)

    /**
     * Ted Video
     */
    data object TedVideo : RepoMediaSourceType(2)

    /**
     * MDBS 直播
     */
    data object MDBSLive : RepoMediaSourceType(3)

    /**
     * STRAAS 直播
     */
    data object STRAASLive : RepoMediaSourceType(4)

    /**
     * LPlatform
     */
    data object LPlatform : RepoMediaSourceType(5)

    /**
     * Unit Media 影音
     */
    data object UnitMedia : RepoMediaSourceType(6)

    /**
     * CMoney Live 直播
     */
    data object CMoneyLive : RepoMediaSourceType(7)

    /**
     * valueOf has no branch for -1, so valueOf(-1) reaches Unknown only through the else branch.
     */
    data object Unknown : RepoMediaSourceType(-1)

    companion object {
        /**
         * Null or any code outside 0 through 7 gives Unknown. For example, 8 and null both map to
         * Unknown, whose own code is -1.
         */
        internal fun valueOf(value: Int?): RepoMediaSourceType {
            return when (value) {
                CMoney.value -> CMoney
                Youtube.value -> Youtube
                TedVideo.value -> TedVideo
                MDBSLive.value -> MDBSLive
                STRAASLive.value -> STRAASLive
                LPlatform.value -> LPlatform
                UnitMedia.value -> UnitMedia
                CMoneyLive.value -> CMoneyLive
                else -> Unknown
            }
        }
    }
}
