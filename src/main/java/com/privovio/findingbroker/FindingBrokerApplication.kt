package com.privovio.findingbroker

import android.app.Application
import com.minevel.common.CoreSdkManager
import com.privovio.loginlibrary.di.loginServiceModule
import com.quantumgraph.sdk.QG
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module

/**
 * The program's start: starts Koin with the modules of every part in the build and calls the parts' hooks.
 */
class FindingBrokerApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@FindingBrokerApplication)
            modules(appModules)
        }
        // S02: the push SDK's core takes the events CoreSdkManager has queued and receives later ones.
        CoreSdkManager.get().updateCoreSdk(QG.getInstance(this))
    }

    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }

    companion object {
        /** The Koin modules of the parts in the build. */
        val appModules: List<Module> = listOf(
            // S08 login library
            loginServiceModule,
        )
    }
}
