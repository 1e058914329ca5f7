/*
 * Models the states of a forum publish operation. The composable collects a flow of these states
 * and shows a short toast for Success or Failed, then calls the matching optional callback.
 * Default and Publishing show nothing.
 */
package com.privovio.publicfeature.feature.club.view.club.common.result

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.Flow

sealed class ForumOperationResult {
    /**
     * 預設值
     * */
    data object Default : ForumOperationResult()

    /**
     * 發送中
     * */
    data object Publishing : ForumOperationResult()

    data class Failed(val error: String?) : ForumOperationResult()

    data object Success : ForumOperationResult()
}

@Composable
fun Flow<ForumOperationResult>.ShowMessageWhenHappen(
    successText: String,
    onSuccess: (() -> Unit)? = null,
    failedDefaultText: String,
    onFailure: (() -> Unit)? = null
) {
    val context = LocalContext.current

    // Keyed on the flow instance, so collection restarts only when a different flow is passed, and
    // it stops when the composable leaves composition.
    LaunchedEffect(key1 = this) {
        this@ShowMessageWhenHappen.collect {
            when (it) {
                is ForumOperationResult.Failed -> {
                    // Failed(null) shows failedDefaultText instead.
                    val message = it.error ?: failedDefaultText
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    onFailure?.invoke()
                }
                is ForumOperationResult.Success -> {
                    Toast.makeText(context, successText, Toast.LENGTH_SHORT).show()
                    onSuccess?.invoke()
                }
                else -> {}
            }
        }
    }
}
