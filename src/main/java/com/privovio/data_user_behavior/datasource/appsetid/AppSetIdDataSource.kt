/*
 * Fetches the Play services app set ID and returns it as a Result holding the domain AppSetId.
 * getAppSetId runs on the IO dispatcher, turns the client's Task into a suspending call through
 * the private await extension, and limits the wait to ten seconds. The numeric scope is then
 * mapped to AppSetIdScope, and create builds the client from a Context.
 */
package com.privovio.data_user_behavior.datasource.appsetid

import android.content.Context
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_user_behavior.data.appsetid.AppSetId
import com.privovio.domain_user_behavior.data.appsetid.AppSetIdScope
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdClient
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Task
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal class AppSetIdDataSource(
    private val appSetIdClient: AppSetIdClient,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * 取得 appset id
     *
     * @return [Result] 成功時回傳 [AppSetId]，失敗時會回傳錯誤。
     */
    suspend fun getAppSetId(): Result<AppSetId> = withContext(dispatcherProvider.io()) {
        runCatching {
            // If the task has not finished within APP_SET_ID_TIME_OUT, withTimeoutOrNull yields
            // null, so a timeout becomes a failed Result; exceptions thrown by await are also
            // wrapped by runCatching.
            val info = withTimeoutOrNull(timeMillis = APP_SET_ID_TIME_OUT) {
                appSetIdClient.appSetIdInfo.await()
            } ?: throw IllegalArgumentException("There is no app set id info received from google play services.")
            AppSetId(id = info.id ?: "", scope = info.scope.toAppSetIdScope())
        }
    }

    /**
     * Any scope value other than the two known constants falls back to UNKNOWN instead of
     * throwing.
     */
    private fun Int.toAppSetIdScope(): AppSetIdScope {
        return when (this) {
            AppSetIdInfo.SCOPE_APP -> AppSetIdScope.APP
            AppSetIdInfo.SCOPE_DEVELOPER -> AppSetIdScope.DEVELOPER
            else -> AppSetIdScope.UNKNOWN
        }
    }

    /**
     * 等待 [Task] 完成並回傳結果，取消時拋出 [AppSetIdTaskCanceledException]
     */
    private suspend fun <T> Task<T>.await(): T = suspendCancellableCoroutine { cont ->
        addOnSuccessListener { result: T ->
            if (cont.isActive) {
                // The isActive check skips resuming once the coroutine is no longer active, such
                // as after the timeout has cancelled it.
                cont.resume(result)
            }
        }
        addOnFailureListener { exception: Exception ->
            if (cont.isActive) {
                cont.resumeWithException(exception)
            }
        }
        // A cancelled Task resumes the caller with AppSetIdTaskCanceledException, so the caller
        // does not stay suspended until the timeout.
        addOnCanceledListener {
            if (cont.isActive) {
                cont.resumeWithException(AppSetIdTaskCanceledException())
            }
        }
    }

    companion object {
        // 等待 Google Service 回傳 app set id 的逾時時間
        private val APP_SET_ID_TIME_OUT = TimeUnit.SECONDS.toMillis(10)

        /**
         * Gets the client through AppSet.getClient, and the dispatcher default matches the
         * constructor's.
         */
        fun create(context: Context, dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider): AppSetIdDataSource {
            val appSetIdClient = AppSet.getClient(context)

            return AppSetIdDataSource(
                appSetIdClient = appSetIdClient,
                dispatcherProvider = dispatcherProvider
            )
        }
    }
}
