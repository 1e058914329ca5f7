/*
 * Routes an EditDelegateState to the caller's callbacks: Success calls onSuccess, and Failure
 * hands its throwable to onFailure. Other states do nothing, so a collector can call this on every
 * emission.
 */
package com.privovio.publicfeature.order.feature.delegate.edit.volume

import com.privovio.publicfeature.order.feature.delegate.edit.EditDelegateState

/**
 * 處理串單處理狀態
 *
 * @param onSuccess 成功
 * @param onFailure 錯誤處理
 */
internal suspend fun EditDelegateState.handle(
    onSuccess: () -> Unit,
    onFailure: (Throwable) -> Unit
) {
    when (this) {
        // 等待中或處理中不做事
        is EditDelegateState.Pending -> Unit
        is EditDelegateState.Loading -> Unit
        // 成功
        is EditDelegateState.Success -> onSuccess()
        // 失敗結果
        is EditDelegateState.Failure -> onFailure(throwable)
    }
}
