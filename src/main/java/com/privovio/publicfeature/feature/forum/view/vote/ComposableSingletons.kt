/*
 * Builds seven fixed composable samples of ForumVoteContent. Each one starts from the shared
 * previewContent and previewOptions and changes only the flags or counts being shown. Every lambda
 * builds its option list fresh with toMutableList or mapIndexed, so the shared previewOptions list
 * itself is not modified. Every sample passes an empty onVoteClick, so taps do nothing. All
 * samples except the first two also replace expirationTime with taiwanTime.
 */
package com.privovio.publicfeature.feature.forum.view.vote

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.utils.android.extension.taiwanTime

// Preview samples of ForumVoteContent in different vote states.
@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletons {
    /**
     * Baseline sample: previewContent is used unchanged, with no option overrides.
     */
    internal val lambda_1 =
        @Composable {
            ForumVoteContent(
                contentForumVoteContent = previewContent,
                onVoteClick = {}
            )
        }
    internal val lambda_2 =
        @Composable {
            // Indexing [0] requires previewOptions to be non-empty, or composing this sample
            // throws IndexOutOfBoundsException.
            val newOptions = previewOptions.toMutableList()
            newOptions[0] =
                newOptions[0].copy(
                    isSelected = true
                )
            // Only the options are overridden here, so expirationTime stays whatever
            // previewContent holds.
            ForumVoteContent(
                contentForumVoteContent =
                    previewContent.copy(
                        options = newOptions
                    ),
                onVoteClick = {}
            )
        }
    internal val lambda_3 =
        @Composable {
            // mapIndexed keeps options past index 1 as they are, and with a one-item list the
            // index-1 branch never runs. The winner (index 0) and the selected option (index 1)
            // are different options here.
            val newOptions =
                previewOptions.mapIndexed { index, data ->
                    when (index) {
                        0 -> {
                            data.copy(
                                isWinner = true
                            )
                        }

                        1 -> {
                            data.copy(
                                isSelected = true
                            )
                        }

                        else -> {
                            data
                        }
                    }
                }
            ForumVoteContent(
                contentForumVoteContent =
                    previewContent.copy(
                        options = newOptions,
                        expirationTime = taiwanTime
                    ),
                onVoteClick = {}
            )
        }
    internal val lambda_4 =
        @Composable {
            val newOptions = previewOptions.toMutableList()
            // Reading from previewOptions[0] instead of newOptions[0] gives the same element,
            // since newOptions is an unmodified copy at this point. Option 0 ends up both selected
            // and the winner.
            newOptions[0] = previewOptions[0].copy(
                isSelected = true,
                isWinner = true
            )
            ForumVoteContent(
                contentForumVoteContent =
                    previewContent.copy(
                        options = newOptions,
                        expirationTime = taiwanTime
                    ),
                onVoteClick = {}
            )
        }
    internal val lambda_5 =
        @Composable {
            val newOptions = previewOptions.toMutableList()
            // Only isWinner is set, so option 0's isSelected keeps whatever value
            // previewOptions[0] already has.
            newOptions[0] = previewOptions[0].copy(
                isWinner = true
            )
            ForumVoteContent(
                contentForumVoteContent =
                    previewContent.copy(
                        options = newOptions,
                        expirationTime = taiwanTime
                    ),
                onVoteClick = {}
            )
        }
    internal val lambda_6 =
        @Composable {
            // Three options are flagged as winners, and only index 1 is also selected. Options 1
            // and 2 get voteCount 25, while option 0 keeps its own count.
            val newOptions =
                previewOptions.mapIndexed { index, data ->
                    when (index) {
                        0 -> {
                            data.copy(
                                isWinner = true
                            )
                        }

                        1 -> {
                            data.copy(
                                voteCount = 25,
                                isWinner = true,
                                isSelected = true
                            )
                        }

                        2 -> {
                            data.copy(
                                voteCount = 25,
                                isWinner = true
                            )
                        }

                        else -> {
                            data
                        }
                    }
                }
            ForumVoteContent(
                contentForumVoteContent =
                    previewContent.copy(
                        options = newOptions,
                        expirationTime = taiwanTime
                    ),
                onVoteClick = {}
            )
        }
    internal val lambda_7 =
        @Composable {
            // Option 0 is selected and keeps its original count. Every other option is set to 25
            // votes, and no winner flag is set in this sample.
            val newOptions =
                previewOptions.mapIndexed { index, data ->
                    when (index) {
                        0 -> {
                            data.copy(
                                isSelected = true
                            )
                        }

                        else -> {
                            data.copy(
                                voteCount = 25
                            )
                        }
                    }
                }
            ForumVoteContent(
                contentForumVoteContent =
                    previewContent.copy(
                        options = newOptions,
                        expirationTime = taiwanTime
                    ),
                onVoteClick = {}
            )
        }
}
