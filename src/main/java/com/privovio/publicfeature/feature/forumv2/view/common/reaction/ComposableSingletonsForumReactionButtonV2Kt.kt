/*
 * Holds seven fixed composable lambdas, one per ForumReactionTypeV2 value, each drawing
 * ForumReactionButtonV2 with a constant count and two no-op lambda arguments. Each lambda is built
 * once when the object initialises and kept in a private field. An internal getter then returns
 * that same instance every time, so callers reuse one object instead of creating a new lambda on
 * each composition.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.reaction

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2

// One reaction button sample per reaction type, each with its own count.
internal object `ComposableSingletons$ForumReactionButtonV2Kt` {
    /**
     * composableLambdaInstance wraps the block under the given integer key, and false passes the
     * tracked flag as off. The NONE sample uses a count of 0, unlike the other samples.
     */
    private val _lambdaNone=  composableLambdaInstance(-2098702530,
        false) @Composable {
        ForumReactionButtonV2(
            ForumReactionTypeV2.NONE,
            0,
            {},
            {}
        )
    } as @Composable () -> Unit
    private val _lambdaLaugh =composableLambdaInstance(-1930194969,
        false) @Composable {
        ForumReactionButtonV2(
            ForumReactionTypeV2.LAUGH,
            456,
            {},
            {}
        )
    } as @Composable () -> Unit
    private val _lambdaRich = composableLambdaInstance(-637462502,
        false) @Composable {
        ForumReactionButtonV2(
            ForumReactionTypeV2.RICH,
            789,
            {},
            {}
        )
    } as @Composable () -> Unit
    private val _lambdaShock = composableLambdaInstance(
        -932373146,
        false
    ) @Composable {
        ForumReactionButtonV2(
            ForumReactionTypeV2.SHOCK,
            99,
            {},
            {}
        )
    } as @Composable () -> Unit
    /**
     * The counts differ between samples (456, 789, 99, 55, 123, 33), so each type shows its own
     * number.
     */
    private val _lambdaSad= composableLambdaInstance(-977741070,
        false) @Composable {
        ForumReactionButtonV2(
            ForumReactionTypeV2.SAD,
            55,
            {},
            {}
        )
    } as @Composable () -> Unit
    private val _lambdaLike = composableLambdaInstance(1526095167,
        false) @Composable {
        ForumReactionButtonV2(
            ForumReactionTypeV2.LIKE,
            123,
            {},
            {}
        )
    } as @Composable () -> Unit
    private val _lambdaDoubt =composableLambdaInstance(2072512300,
        false) @Composable {
        ForumReactionButtonV2(
            ForumReactionTypeV2.DOUBT,
            33,
            {},
            {}
        )
    } as @Composable () -> Unit
    /**
     * Each getter name carries the key of the lambda it returns, with a leading minus written as
     * an underscore, so -2098702530 becomes _2098702530.
     */
    internal val `lambda$_2098702530`: @Composable () -> Unit
        get() = _lambdaNone
    internal val `lambda$_1930194969`: @Composable () -> Unit
        get() = _lambdaLaugh
    internal val `lambda$_637462502`: @Composable () -> Unit
        get() = _lambdaRich
    internal val `lambda$_932373146`: @Composable () -> Unit
        get() = _lambdaShock
    internal val `lambda$_977741070`: @Composable () -> Unit
        get() = _lambdaSad
    /**
     * Positive keys keep their plain digits, as with 1526095167 here.
     */
    internal val `lambda$1526095167`: @Composable () -> Unit
        get() = _lambdaLike
    /**
     * Every getter is read-only, so the set of samples cannot be replaced from outside.
     */
    internal val `lambda$2072512300`: @Composable () -> Unit
        get() = _lambdaDoubt
}
