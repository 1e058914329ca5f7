/*
 * Domain marquee scroll direction, mapped one-to-one from the repository enum.
 */
package com.privovio.publicfeature.feature.cmreach.domain.data

import com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoMarqueeDirection

/** Scroll direction for the marquee text. */
enum class MarqueeDirection {
    Left,
    Right;

    companion object {
        /**
         * The when has no else branch, so a new repository value stops compilation until it is
         * mapped here.
         */
        internal fun RepoMarqueeDirection.toDomain(): MarqueeDirection = when (this) {
            RepoMarqueeDirection.Left -> Left
            RepoMarqueeDirection.Right -> Right
        }
    }
}
