/*
 * Hosts the Compose login screen for importing inventory. onCreate reads the caller's from value
 * out of the intent and hands it to the screen. A finished login reports success through the
 * contract before closing, while a dismissal just closes. createIntent writes the extra under the
 * same EXTRA_FROM key that onCreate reads.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.importinventory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.order.application.pocket.tw.view.importinventory.contract.PocketImportInventoryContract
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 匯入庫存：登入口袋證券的頁面，由 [PocketImportInventoryContract] 開啟，登入完成後把結果帶回呼叫端。
 */
class PocketImportInventoryActivity : AppCompatActivity() {

    /**
     * Runs before onCreate, so the activity and its Compose content are built on the context
     * returned by applyAppFontSize.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null when the intent has no such extra, and it is passed to the screen
        // unchanged.
        val from = intent.getStringExtra(EXTRA_FROM)
        setContent {
            PublicFeatureTheme {
                PocketImportInventoryScreen(
                    onDismiss = { finish() },
                    onLoginFinished = {
                        PocketImportInventoryContract.setResult(
                            this,
                            PocketImportInventoryContract.ResultData(isLoginSuccess = true)
                        )
                        finish()
                    },
                    from = from
                )
            }
        }
    }

    companion object {
        private const val EXTRA_FROM = "extra_from"

        fun createIntent(context: Context, from: String?): Intent =
            Intent(context, PocketImportInventoryActivity::class.java).putExtra(EXTRA_FROM, from)
    }
}
