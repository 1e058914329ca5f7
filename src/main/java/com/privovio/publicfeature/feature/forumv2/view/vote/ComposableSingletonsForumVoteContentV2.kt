/*
 * Holds preview composables that each render ForumVoteContentV2 with a variant of the shared
 * previewContentV2 and previewOptionsV2 data. Each lambda builds a new option list, through
 * toMutableList or mapIndexed, and changes flags only on copies, so the shared preview data is not
 * modified between previews. Some variants also set endDate to taiwanTime. Every preview passes an
 * empty lambda as the second positional argument.
 */
package com.privovio.publicfeature.feature.forumv2.view.vote

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forumv2.model.article.VoteContentV2
import com.privovio.publicfeature.utils.android.extension.taiwanTime

internal object ComposableSingletonsForumVoteContentV2 {
    /**
     * Renders the shared content unchanged, as the baseline for the variants below.
     */
    val previewDefault: @Composable () -> Unit = {
        ForumVoteContentV2(content = previewContentV2, {})
    }

    /**
     * Reading index 0 requires previewOptionsV2 to be non-empty, otherwise it throws
     * IndexOutOfBoundsException. Swapping the copy into a fresh mutable list leaves the other
     * options as they are.
     */
    val previewFirstOptionSelected: @Composable () -> Unit = {
        val firstOption = previewOptionsV2[0].copy(
            selected = true
        )
        val options = previewOptionsV2.toMutableList()
        options[0] = firstOption
        val content = previewContentV2.copy(
            options = options
        )

        ForumVoteContentV2(
            content = content,
            {}
        )
    }

    /**
     * mapIndexed returns a new list. If there are fewer than two options, the missing cases simply
     * never match.
     */
    val previewIndexedOptions: @Composable () -> Unit = {
        val newOptions = previewOptionsV2.mapIndexed { index, optionV2 ->
            when (index) {
                0 -> optionV2.copy(
                    owner = true
                )
                1 -> optionV2.copy(
                    selected = true
                )
                else -> optionV2
            }
        }
        val content = previewContentV2.copy(
            options = newOptions,
            endDate = taiwanTime
        )
        ForumVoteContentV2(
            content = content,
            {}
        )
    }

    /**
     * Same as previewFirstOptionSelected, except that the first option also sets owner and endDate
     * is replaced.
     */
    val previewFirstOptionSelectedTime: @Composable () -> Unit = {
        val options = previewOptionsV2.toMutableList()
        val firstOption = previewOptionsV2[0].copy(
            selected = true,
            owner = true
        )
        options[0] = firstOption
        val content = previewContentV2.copy(
            options = options,
            endDate = taiwanTime
        )
        ForumVoteContentV2(
            content = content,
            {}
        )
    }

    /**
     * Sets only owner on the first option, so its selected flag keeps whatever value the shared
     * data holds.
     */
    val previewFirstOptionNotSelectedTime: @Composable () -> Unit = {
        val options = previewOptionsV2.toMutableList()
        val firstOption = previewOptionsV2[0].copy(
            owner = true
        )
        options[0] = firstOption
        val content = previewContentV2.copy(
            options = options,
            endDate = taiwanTime
        )
        ForumVoteContentV2(
            content = content,
            {}
        )
    }

    /**
     * With four options, index 0 gets owner; index 1 gets selected, owner and votePeople 25; index
     * 2 gets owner and votePeople 25; index 3 is unchanged.
     */
    val previewIndexedOptionsTime: @Composable () -> Unit = {
        val newOptions = previewOptionsV2.mapIndexed { index, optionV2 ->
            when (index) {
                0 -> optionV2.copy(
                    owner = true
                )
                1 -> optionV2.copy(
                    selected = true,
                    owner = true,
                    votePeople = 25
                )
                2 -> optionV2.copy(
                    owner = true,
                    votePeople = 25
                )
                else -> optionV2
            }
        }
        val content = previewContentV2.copy(
            options = newOptions,
            endDate = taiwanTime
        )

        ForumVoteContentV2(
            content = content,
            {}
        )
    }

    /**
     * Every option except the first gets votePeople 25, so three options give two options with 25.
     */
    val previewFirstOptionTime: @Composable () -> Unit = {
        val newOptions = previewOptionsV2.mapIndexed { index, optionV2 ->
            if (index == 0) {
                optionV2.copy(
                    selected = true
                )
            } else {
                optionV2.copy(
                    votePeople = 25
                )
            }
        }
        val content = previewContentV2.copy(
            options = newOptions,
            endDate = taiwanTime
        )
        ForumVoteContentV2(
            content = content,
            {}
        )
    }
}
