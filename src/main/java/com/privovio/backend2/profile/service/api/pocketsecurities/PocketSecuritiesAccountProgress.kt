package com.privovio.backend2.profile.service.api.pocketsecurities

/**
 * How far the member has got opening a securities account.
 */
enum class PocketSecuritiesAccountProgress {
    IN_PROGRESS,
    COMPLETED
}
