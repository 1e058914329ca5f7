/*
 * Stores the flash-order dialog settings in PocketSharedPreferences, and runs the suspend reads
 * and writes on the dispatcher provider's io dispatcher. The expiry time is mirrored in a
 * MutableStateFlow that is seeded from the preferences when the object is built. Collectors
 * therefore get the stored value first, then each later value written through
 * setNotShowDelegateConfirmDialogExpiredTime.
 */
package com.privovio.publicfeature.order.repository.pocket.tw.flashorderdialog

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.order.local.PocketSharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

internal class PocketFlashOrderDialogRepositoryImpl constructor(
    private val pocketSharedPreferences: PocketSharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : PocketFlashOrderDialogRepository {
    /**
     * Read on the thread that builds this object, not on the io dispatcher. Only the setter below
     * updates this flow.
     */
    private val _notShowDelegateConfirmDialogExpiredTimeFlow: MutableStateFlow<Long> = MutableStateFlow(
        pocketSharedPreferences.notShowFlashOrderDelegateConfirmDialogExpiredTimeInMillis
    )

    override suspend fun getIsShowTeachingDialog(): Boolean = withContext(dispatcherProvider.io()) {
        pocketSharedPreferences.isShowFlashOrderTeachingDialog
    }

    override suspend fun setIsShowTeachingDialog(isShow: Boolean) {
        withContext(dispatcherProvider.io()) {
            pocketSharedPreferences.isShowFlashOrderTeachingDialog = isShow
        }
    }

    override fun getNotShowDelegateConfirmDialogExpiredTimeFlow(): Flow<Long> {
        return _notShowDelegateConfirmDialogExpiredTimeFlow
    }

    override suspend fun setNotShowDelegateConfirmDialogExpiredTime(timeInMillis: Long) {
        withContext(dispatcherProvider.io()) {
            pocketSharedPreferences.notShowFlashOrderDelegateConfirmDialogExpiredTimeInMillis =
                timeInMillis
            // Set after the preference write, so a collector reacting to a new value finds it
            // already stored. StateFlow skips a value equal to the current one, so writing the
            // same time again emits nothing.
            _notShowDelegateConfirmDialogExpiredTimeFlow.value = timeInMillis
        }
    }
}
