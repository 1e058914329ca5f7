/*
 * Declares suspend access to a teaching-dialog flag, and an observable expiry time in millis for
 * hiding the delegate confirm dialog.
 */
package com.privovio.publicfeature.order.repository.pocket.tw.flashorderdialog

import kotlinx.coroutines.flow.Flow

interface PocketFlashOrderDialogRepository {
    suspend fun getIsShowTeachingDialog(): Boolean

    suspend fun setIsShowTeachingDialog(isShow: Boolean)

    fun getNotShowDelegateConfirmDialogExpiredTimeFlow(): Flow<Long>

    suspend fun setNotShowDelegateConfirmDialogExpiredTime(timeInMillis: Long)
}
