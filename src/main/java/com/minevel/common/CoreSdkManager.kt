/*
 * Routes event logging, flushing and geofence config lookups to an ICoreSdk that may only be
 * supplied later through updateCoreSdk. Events logged while no SDK is set are queued in
 * logEventCache and replayed in order once one arrives. The cache is only read and changed inside
 * MinevelUtil.runOnMainThread blocks. Exceptions thrown by the SDK are caught and logged, not
 * passed to callers.
 */
package com.minevel.common

import com.minevel.common.remoteconfig.GeofenceConfig
import org.json.JSONObject

class CoreSdkManager private constructor() {
    private var _coreSdk: ICoreSdk? = null
    private val logEventCache = mutableListOf<LogEventData>()

    /**
     * Logs a warning on every read while no SDK is set, so each null check made through this
     * getter also logs.
     */
    private val coreSdk: ICoreSdk?
        get() {
            if (this._coreSdk == null) {
                MinevelLogger.Loggers.w("core sdk is not ready")
            }
            return this._coreSdk
        }

    /**
     * Passing null clears the SDK, so later events queue again until another SDK is set.
     */
    fun updateCoreSdk(coreSdk: ICoreSdk?) {
        MinevelLogger.Loggers.d("core sdk: %s", coreSdk)
        this._coreSdk = coreSdk

        // Replay events that were logged before the core sdk became available
        MinevelUtil.runOnMainThread {
            if (logEventCache.isNotEmpty() && this._coreSdk != null) {
                for (data in logEventCache) {
                    internalLogEvent(data.eventName, data.parameters, data.valueToSum, data.valueToSumCurrency)
                }
                // Only replayed and cleared when a core sdk is set; otherwise the events stay
                // queued for a later update.
                logEventCache.clear()
            }
        }
    }

    /**
     * Without an SDK the call is queued rather than dropped, keeping its arguments for replay by
     * updateCoreSdk.
     */
    fun logEvent(eventName: String, parameters: JSONObject? = null, valueToSum: Double? = null, valueToSumCurrency: String? = null) {
        MinevelUtil.runOnMainThread {
            if (this.coreSdk == null) {
                MinevelLogger.Loggers.d("log event but core sdk is not ready: %s, %s, %s, %s", eventName, parameters, valueToSum, valueToSumCurrency)
                logEventCache.add(LogEventData(eventName, parameters, valueToSum, valueToSumCurrency))
                return@runOnMainThread
            }

            internalLogEvent(eventName, parameters, valueToSum, valueToSumCurrency)
        }
    }

    fun flush() {
        MinevelUtil.runOnMainThread {
            try {
                this.coreSdk?.flush()
            } catch (e: Throwable) {
                MinevelLogger.Loggers.d(e, "flush failed")
            }
        }
    }

    /**
     * Falls back to a default GeofenceConfig when fromJSON returns null or anything throws.
     */
    fun getGeofenceConfig(): GeofenceConfig {
        return try {
            GeofenceConfig.fromJSON(coreSdk?.getGeofenceConfig()) ?: GeofenceConfig()
        } catch (e: Throwable) {
            MinevelLogger.Loggers.d(e, "get geofence config failed")
            GeofenceConfig()
        }
    }

    private fun internalLogEvent(
        eventName: String,
        parameters: JSONObject? = null,
        valueToSum: Double? = null,
        valueToSumCurrency: String? = null
    ) {
        try {
            // The null check picks the method: a valueToSum of 9.99 with a currency goes to
            // logEventWithValueToSum. Parameters are sent as JSON text in both cases.
            if (valueToSum == null) {
                this.coreSdk?.logEvent(eventName, parameters?.toString())
            } else {
                this.coreSdk?.logEventWithValueToSum(eventName, parameters?.toString(), valueToSum, valueToSumCurrency)
            }
        } catch (e: Throwable) {
            MinevelLogger.Loggers.d(e, "log event failed: %s, %s, %s, %s", eventName, parameters, valueToSum, valueToSumCurrency)
        }
    }

    /**
     * Holds the arguments of one queued logEvent call until replay.
     */
    private class LogEventData(val eventName: String, val parameters: JSONObject?, val valueToSum: Double?, val valueToSumCurrency: String?)

    companion object {

        /**
         * Created eagerly; get only returns this single instance.
         */
        private val instance: CoreSdkManager = CoreSdkManager()

        @Synchronized
        fun get(): CoreSdkManager {
            return instance
        }
    }
}
