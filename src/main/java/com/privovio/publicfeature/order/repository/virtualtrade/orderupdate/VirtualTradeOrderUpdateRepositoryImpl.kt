/*
 * Relays order-update events through an in-memory shared flow and builds error messages,
 * preferring the parsed JSON error body of an HTTP failure.
 */
package com.privovio.publicfeature.order.repository.virtualtrade.orderupdate

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.publicfeature.order.usecase.orderupdate.OrderUpdate
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import retrofit2.HttpException

class VirtualTradeOrderUpdateRepositoryImpl : VirtualTradeOrderUpdateRepository {

    companion object {
        private const val BUFFER_CAPACITY = 16
    }

    /**
     * There is no replay, so collectors see only later events. The 16 buffer slots let emit return
     * without waiting on slow collectors until the buffer is full, after which emit suspends.
     */
    private val _events = MutableSharedFlow<OrderUpdate>(extraBufferCapacity = BUFFER_CAPACITY)

    override val events: SharedFlow<OrderUpdate> = _events.asSharedFlow()

    override suspend fun notify(event: OrderUpdate) {
        _events.emit(event)
    }

    private val errorBodyGson = Gson()

    override fun translateError(throwable: Throwable): String {
        // The fallback result is the throwable's message, or empty when it has none.
        var msg = ""

        throwable.message?.let { message ->
            msg = message
        }

        if (throwable is HttpException) {
            val errorStr = runCatching {
                throwable.response()?.errorBody()?.string()
            }.getOrNull()
            if (errorStr.isNullOrBlank()) return msg

            val cMoneyError = runCatching {
                errorBodyGson.fromJson(errorStr, CMoneyError::class.java)
            }.getOrNull() ?: return msg

            // A blank top-level message defers to detail.message, and if both are blank or null,
            // the fallback is used.
            val message =
                cMoneyError.message?.takeIf {
                    it.isNotBlank()
                } ?: cMoneyError.detail?.message?.takeIf {
                    it.isNotBlank()
                } ?: return msg

            // For example, message "Rejected" with no detail code on HTTP 400 yields
            // "Rejected(400)".
            val code = cMoneyError.detail?.code ?: throwable.code()

            return "$message($code)"
        }

        return msg
    }

}
