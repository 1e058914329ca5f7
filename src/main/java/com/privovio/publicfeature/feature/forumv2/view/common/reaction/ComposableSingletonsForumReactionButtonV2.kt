/*
 * Holds seven fixed composable lambdas that each render ForumReactionButtonV2 with one reaction
 * type, a hard-coded number and two empty lambdas. Each value is built once on the object and
 * reused, so the button can be drawn without the caller supplying any state.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2

@Suppress("TestFunctionName", "ObjectPropertyName")
@Immutable
object ForumReactionButtonV2Lambdas {

    /**
     * Pairs NONE with 0, the only zero value here, while the other six use nonzero numbers; both
     * trailing lambdas have empty bodies, so invoking either one has no effect.
     */
    internal val `lambda$-2098702530` =
        @Composable {
            ForumReactionButtonV2(
                ForumReactionTypeV2.NONE,
                0,
                { },
                {}
            )
        }

    internal val `lambda$1526095167` =
        @Composable {
            ForumReactionButtonV2(
                ForumReactionTypeV2.LIKE,
                123,
                { },
                {}
            )
        }

    internal val `lambda$-1930194969` =
        @Composable {
            ForumReactionButtonV2(
                ForumReactionTypeV2.LAUGH,
                456,
                { },
                {}
            )
        }

    internal val `lambda$-637462502` =
        @Composable {
            ForumReactionButtonV2(
                ForumReactionTypeV2.RICH,
                789,
                { },
                {}
            )
        }

    internal val `lambda$-932373146` =
        @Composable {
            ForumReactionButtonV2(
                ForumReactionTypeV2.SHOCK,
                99,
                { },
                {}
            )
        }

    internal val `lambda$-977741070` =
        @Composable {
            ForumReactionButtonV2(
                ForumReactionTypeV2.SAD,
                55,
                { },
                {}
            )
        }

    /**
     * Follows the same shape as the entries above, varying only the type and number.
     */
    internal val `lambda$2072512300` =
        @Composable {
            ForumReactionButtonV2(
                ForumReactionTypeV2.DOUBT,
                33,
                { },
                {}
            )
        }
}
