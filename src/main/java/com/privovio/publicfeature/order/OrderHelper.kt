/*
 * Initializes the order feature: sets up optional logging, records the host app name in
 * OrderConstant, then loads the feature's Koin modules plus any caller-supplied ones.
 */
package com.privovio.publicfeature.order

import com.privovio.publicfeature.order.di.OrderAllModules
import com.privovio.publicfeature.order.model.OrderConstant
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import timber.log.Timber

object OrderHelper {
    /**
     * @param appName 此為各自己的app名稱
     */
    fun initialize(
        appName: String = "",
        enableLog: Boolean = false, overrideModules: List<Module> = emptyList()
    ) {
        // Logging needs both the DEBUG constant and enableLog set to true.
        if (OrderConstant.DEBUG && enableLog) {
            Timber.plant(Timber.DebugTree())
        }
        OrderConstant.appName = appName

        loadKoinModules(OrderAllModules() + overrideModules)
    }
}
