/*
 * Domain marquee speed preset, converted one-to-one from the repository enum.
 */
package com.privovio.publicfeature.feature.cmreach.domain.data

import com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoMarqueeSpeed

/** Animation speed preset. */
enum class MarqueeSpeed {
    Slow,
    Normal,
    Fast;

    companion object {
        /**
         * The when has no else branch, and each repository preset maps to the domain constant of
         * the same name.
         */
        internal fun RepoMarqueeSpeed.toDomain(): MarqueeSpeed = when (this) {
            RepoMarqueeSpeed.Slow -> Slow
            RepoMarqueeSpeed.Normal -> Normal
            RepoMarqueeSpeed.Fast -> Fast
        }
    }
}
