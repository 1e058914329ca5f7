package com.privovio.publicfeature.feature.club.view.club.club

/**
 * by default all items are the same type
 */
internal val ForumBoardPinItemNullContentType: (Any?) -> Nothing? = { null }
