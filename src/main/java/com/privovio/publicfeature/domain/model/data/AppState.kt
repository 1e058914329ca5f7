package com.privovio.publicfeature.domain.model.data

/**
 * The app status
 */
sealed class AppState {

    /**
     * The app status is in under review.
     */
    object UnderReview : AppState()

    /**
     * The app status is need update.
     */
    object NeedUpdate : AppState()

    /**
     * The app status is maintain.
     */
    data class Maintain(val message: String = "") : AppState()

    /**
     * The app status can use this app.
     */
    data class CanUse(val message: String = "") : AppState()
}
