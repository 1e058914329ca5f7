/*
 * A bound Android service that returns the same plain Binder to every client that binds, and
 * exposes no interface of its own.
 */
package com.privovio.browser

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

/**
 * Keep alive service dummy service class.
 */
class KeepAliveService : Service() {
    override fun onBind(intent: Intent): IBinder {
        return sBinder
    }

    companion object {
        private val sBinder = Binder()
    }
}
