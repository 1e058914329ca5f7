/*
 * Shows a loading layout while the working state is Loading. When the state becomes an Error, it
 * shows a short toast with the throwable's message, or a generic error string if there is none.
 */
package com.privovio.publicfeature.order.feature.deal.component

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.common.LoadingLayout

@Composable
fun DealRefreshIndicator(
    workingState: WorkingState,
    modifier: Modifier= Modifier
) {
    if (workingState == WorkingState.Loading) {
        LoadingLayout(modifier)
    }

    val context = LocalContext.current
    // Keyed on workingState, so the toast shows once per new state value rather than on every
    // recomposition.
    LaunchedEffect(key1 = workingState) {
        if (workingState is WorkingState.Error) {
            // A null throwable or a null message falls back to the localized error string.
            val showMessage = workingState.throwable?.message
                ?: context.getString(R.string.pocket_error_occurred_please_try_again)

            Toast
                .makeText(context, showMessage, Toast.LENGTH_SHORT)
                .show()
        }
    }
}
