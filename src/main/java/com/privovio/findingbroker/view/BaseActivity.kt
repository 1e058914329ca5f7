package com.privovio.findingbroker.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.privovio.findingbroker.view.observer.TokenExpiredObserver
import org.koin.android.ext.android.get

/**
 * The base of the app's activities: each registers the [TokenExpiredObserver], so an expired member token
 * shows the alert that asks to log in again.
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(TokenExpiredObserver(get()))
    }
}
