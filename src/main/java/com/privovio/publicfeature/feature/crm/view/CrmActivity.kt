/*
 * This screen shows no content of its own: it waits for the view model's single CRM result and
 * turns it into navigation. On success it opens the URL in CMoneyCustomTabActivity and finishes
 * once that activity returns. On failure it shows a short toast and finishes at once. A companion
 * flag, set in onCreate and cleared in onDestroy, lets other code ask whether this screen
 * currently exists.
 */
package com.privovio.publicfeature.feature.crm.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.createDefaultCustomTabsIntent
import com.privovio.publicfeature.feature.common.view.web.customtab.CMoneyCustomTabActivity
import com.privovio.publicfeature.feature.common.view.web.data.WebLaunchMode
import com.privovio.publicfeature.feature.crm.view.data.CrmViewEvent
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class CrmActivity : AppCompatActivity() {
    companion object {
        fun createIntent(context: Context) = Intent(context, CrmActivity::class.java)

        /**
         * Process-wide rather than per instance, so it reflects whichever instance last ran
         * onCreate or onDestroy.
         */
        private var isActive = false
        fun isActive() = isActive
        fun setActive(boolean: Boolean) {
            this.isActive = boolean
        }
    }

    private val viewModel by viewModel<CrmViewModel>()

    /**
     * Registered as a property so it exists before the activity starts, as the result API
     * requires; the result itself is ignored.
     */
    private val registerForActivityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            finish()
        }

    /**
     * Wraps the base context so the app's font size setting applies to this screen.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActive(true)
        lifecycleScope.launch {
            // Collects only while RESUMED; the view model holds its single result until a
            // collector subscribes.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.event.collect { event ->
                        when (event) {
                            is CrmViewEvent.RequestSuccess -> {
                                val intent = CMoneyCustomTabActivity.createIntent(
                                    context = this@CrmActivity,
                                    url = event.url,
                                    launchMode = WebLaunchMode.Other,
                                    customTabsIntent = this@CrmActivity.createDefaultCustomTabsIntent()
                                )
                                // Because finish happens only in the result callback, this
                                // activity stays underneath the tab until it returns.
                                registerForActivityResult.launch(intent)
                            }

                            is CrmViewEvent.RequestFailed -> {
                                Toast.makeText(
                                    this@CrmActivity,
                                    "取得客服聯繫失敗",
                                    Toast.LENGTH_SHORT
                                ).show()
                                // Leaves immediately, so a failed lookup never leaves an empty
                                // screen open.
                                finish()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        setActive(false)
        super.onDestroy()
    }
}
