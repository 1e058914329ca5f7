package com.privovio.publicfeature.feature.club.view.club.club

/**
 * View type for forum club content
 */
internal enum class ForumClubContent {
    /**
     * Main content entry, kept apart from the floating action button.
     */
    Content,

    /**
     * Floating action button
     */
    Fab
}
