/*
 * Reflects a WorkingState on screen. While the state is Loading it draws a loading layout. When
 * the state is an Error it shows a short toast, using the error's message or a string resource if
 * there is none. Loaded draws nothing. Three previews render one state each.
 */
package com.privovio.publicfeature.order.feature.delegate.component

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.common.LoadingLayout

@Composable
fun DelegateRefreshIndicator(
    state: WorkingState,
    modifier: Modifier = Modifier,
) {

    // Only Loading adds layout. Error gives feedback through the toast alone.
    if (state == WorkingState.Loading) {
        LoadingLayout(modifier = modifier)
    }

    val context = LocalContext.current
    // Keying the effect on state means the toast is shown once for each new state value, not on
    // every recomposition. A new state that compares equal to the previous one does not show it
    // again.
    LaunchedEffect(key1 = state) {
        if (state is WorkingState.Error) {
            // A throwable with a null message falls back to the string resource, so the toast is
            // never empty of text.
            val message = state.throwable.message ?: context.getString(R.string.pocket_error_occurred_please_try_again)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewDelegateRefreshIndicatorLoading() {
    DelegateRefreshIndicator(state = WorkingState.Loading)
}

@Preview(showBackground = true)
@Composable
private fun PreviewDelegateRefreshIndicatorLoaded() {
    DelegateRefreshIndicator(state = WorkingState.Loaded)
}

@Preview(showBackground = true)
@Composable
private fun PreviewDelegateRefreshIndicatorError() {
    // The error preview passes a throwable with a message, which exercises the toast branch rather
    // than the fallback.
    DelegateRefreshIndicator(state = WorkingState.Error(RuntimeException("網路連線逾時")))
}
