/*
 * Holds a composable preview of the post operation block, built from its default state.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostOperationState

private val operationBlockPreview963401395 = @Composable {
    // The three empty lambdas make every operation action a no-op, so taps change nothing.
    ForumPostOperationBlock(
        ForumPostOperationState.default,
        { },
        { },
        { }
    )
}

private val operationBlockPreview1506985978 = @Composable {

}
