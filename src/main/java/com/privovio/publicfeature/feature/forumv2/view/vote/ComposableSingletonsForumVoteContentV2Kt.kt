/*
 * Holds fixed composable lambdas that each render ForumVoteContentV2 from previewContentV2,
 * differing only in how the previewOptionsV2 entries are flagged through isSelected, isVoted and
 * percentage, and in whether end is replaced with taiwanTime. Each lambda builds a fresh option
 * list with copy plus toMutableList or mapIndexed, so the shared preview values stay unchanged
 * between lambdas. onAction is an empty lambda everywhere, so interactions do nothing. The lambdas
 * share no state and can run in any order.
 */
package com.privovio.publicfeature.feature.forumv2.view.vote

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.utils.android.extension.taiwanTime

/**
 * Every field is a val assigned once when the object initializes, so each call site reuses the
 * same lambda instance.
 */
internal object ComposableSingletonsForumVoteContentV2Kt {
    internal val lambda945467297: @Composable () -> Unit =
        @Composable {
            val index = 0
            // toMutableList yields a new list, so set can replace position 0 without touching
            // previewOptionsV2; set and the [index] read throw IndexOutOfBoundsException if
            // previewOptionsV2 is empty.
            val item = previewOptionsV2.toMutableList()
                .apply {
                    set(
                        index,
                        previewOptionsV2[index].copy(
                            isSelected = true
                        )
                    )
                }

            ForumVoteContentV2(
                content = previewContentV2.copy(
                    options = item
                ),
                onAction = {}
            )
        }

    internal val lambdaNeg553142197: @Composable () -> Unit =
        @Composable {
            // Renders previewContentV2 as is, with end left at its preview value and no option
            // flags changed.
            ForumVoteContentV2(
                content = previewContentV2,
                onAction = {}
            )
        }

    internal val lambdaNeg768699652: @Composable () -> Unit =
        @Composable {
            // Sets end to taiwanTime, selects option 0 and gives every later option a percentage
            // of 25; with four options, indices 1 to 3 each get 25 while option 0 keeps its own
            // percentage.
            ForumVoteContentV2(
                content = previewContentV2.copy(
                    end = taiwanTime,
                    options = previewOptionsV2.mapIndexed { index, voteOptionV2 ->
                        when (index) {
                            0 -> {
                                voteOptionV2.copy(
                                    isSelected = true
                                )
                            }

                            else -> {
                                voteOptionV2.copy(
                                    percentage = 25
                                )
                            }
                        }
                    }
                ),
                onAction = {}
            )
        }

    internal val lambdaNeg1588284566: @Composable () -> Unit =
        @Composable {
            // Options 0 to 2 are all voted, only option 1 is also selected, and 1 and 2 get
            // percentage 25; with four options, index 3 reaches the else branch and passes through
            // unchanged.
            ForumVoteContentV2(
                content = previewContentV2.copy(
                    end = taiwanTime,
                    options = previewOptionsV2.mapIndexed { index, voteOptionV2 ->
                        when (index) {
                            0 -> {
                                voteOptionV2.copy(
                                    isVoted = true
                                )
                            }

                            1 -> {
                                voteOptionV2.copy(
                                    isSelected = true,
                                    isVoted = true,
                                    percentage = 25
                                )
                            }

                            2 -> {
                                voteOptionV2.copy(
                                    isVoted = true,
                                    percentage = 25
                                )
                            }

                            else -> {
                                voteOptionV2
                            }
                        }
                    }
                ),
                onAction = {}
            )
        }

    internal val lambda1781810934: @Composable () -> Unit =
        @Composable {
            // Marks only option 0 as voted without selecting it, and sets end to taiwanTime; like
            // the first lambda, set needs at least one option.
            ForumVoteContentV2(
                content = previewContentV2.copy(
                    end = taiwanTime,
                    options = previewOptionsV2.toMutableList().apply {
                        set(
                            0,
                            previewOptionsV2[0].copy(
                                isVoted = true
                            )
                        )
                    }
                ),
                onAction = {}
            )
        }

    internal val lambdaNeg2135737449: @Composable () -> Unit =
        @Composable {
            // Same as the previous lambda except option 0 is both selected and voted, so the two
            // flags fall on one entry.
            ForumVoteContentV2(
                content = previewContentV2.copy(
                    end = taiwanTime,
                    options = previewOptionsV2.toMutableList().apply {
                        set(
                            0,
                            previewOptionsV2[0].copy(
                                isSelected = true,
                                isVoted = true
                            )
                        )
                    }
                ),
                onAction = {}
            )
        }

    internal val lambda1075151006: @Composable () -> Unit =
        @Composable {
            // The voted flag sits on option 0 while the selected flag sits on option 1, so the two
            // fall on different entries; mapIndexed leaves a shorter list as it is instead of
            // throwing.
            ForumVoteContentV2(
                content = previewContentV2.copy(
                    end = taiwanTime,
                    options = previewOptionsV2.mapIndexed { index, voteOptionV2 ->
                        when (index) {
                            0 -> {
                                voteOptionV2.copy(
                                    isVoted = true
                                )
                            }

                            1 -> {
                                voteOptionV2.copy(
                                    isSelected = true
                                )
                            }

                            else -> {
                                voteOptionV2
                            }
                        }
                    }
                ),
                onAction = {}
            )
        }
}
