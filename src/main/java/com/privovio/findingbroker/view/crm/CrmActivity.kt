/*
 * Fetches a CRM chat URL through the view model and opens it in a browser, closing itself on every
 * exit path. While resumed, it collects the view model's events: a failure shows a toast and
 * finishes, and a success launches the URL. The URL goes to a Custom Tab pinned to the package
 * that CustomTabsHelper picks, or to a plain VIEW intent when it picks none. Both launches use a
 * request code, so onActivityResult can finish this screen when the browser returns. The companion
 * flag isActive is shared by all instances and tracks whether a created instance has not yet been
 * destroyed.
 */
package com.privovio.findingbroker.view.crm

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import android.widget.Toast
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.privovio.browser.CustomTabsHelper
import com.privovio.findingbroker.R
import com.privovio.findingbroker.ext.getColorCompat
import com.privovio.findingbroker.view.BaseActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class CrmActivity : BaseActivity() {
    private val viewModel by viewModel<CrmViewModel>()

    companion object {
        fun createIntent(context: Context) = Intent(context, CrmActivity::class.java)

        // Set in onCreate and cleared in onDestroy, so other code can check it without holding a
        // reference to the activity.
        var isActive: Boolean = false
        // Lets onActivityResult recognise the return from the launched browser and ignore other
        // results.
        private const val REQUEST_CODE_CRM: Int = 5656
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isActive = true
        lifecycleScope.launch {
            // Collection starts on each resume and is cancelled on pause. The shared flow replays
            // its latest event to the new collector, so eventIfNotHandled decides whether that
            // event is acted on again.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.event.collect { event ->

                        when (val value = event.eventIfNotHandled) {
                            is CrmViewEvent.RequestFailed -> {
                                Toast.makeText(
                                    this@CrmActivity,
                                    "取得客服聯繫失敗",
                                    Toast.LENGTH_SHORT
                                ).show()

                                // There is no URL to open, so the screen closes instead of staying
                                // empty.
                                finish()
                            }
                            is CrmViewEvent.RequestSuccess -> {
                                try {
                                    // This is built before the branch, but only the Custom Tabs
                                    // path below uses it.
                                    val customTabsIntent = CustomTabsIntent.Builder()
                                        .setShowTitle(false) //不显示标题
                                        .setDefaultColorSchemeParams(
                                            CustomTabColorSchemeParams.Builder()
                                                .setToolbarColor(
                                                    getColorCompat(
                                                        R.color.colorBrokerK
                                                    )
                                                )
                                                .build()
                                        )
                                        .build()

                                    // A null result here sends the URL down the plain VIEW intent
                                    // path instead of a Custom Tab.
                                    val packageName =
                                        CustomTabsHelper.getPackageNameToUse(this@CrmActivity)
                                    val uri = Uri.parse(value.url)
                                    if (packageName == null) {
                                        // package name为null，改用一般的 VIEW intent 開啟
                                        val intent = Intent(Intent.ACTION_VIEW, uri)
                                        // Tells the browser which app sent the intent, so it can
                                        // reuse that app's tab rather than opening a new one each
                                        // time.
                                        intent.putExtra(
                                            Browser.EXTRA_APPLICATION_ID,
                                            this@CrmActivity.packageName
                                        )
                                        // An inner catch covers the case where no activity handles
                                        // the VIEW intent, so the user sees the toast and the
                                        // screen closes.
                                        try {
                                            startActivityForResult(intent, REQUEST_CODE_CRM)
                                        } catch (e: ActivityNotFoundException) {
                                            Toast.makeText(
                                                this@CrmActivity,
                                                "聊天室開啟失敗",
                                                Toast.LENGTH_SHORT
                                            ).show()

                                            finish()
                                        }

                                    } else {
                                        // The intent is sent with startActivityForResult rather
                                        // than launchUrl, so the package and data are set by hand
                                        // and the return reaches onActivityResult.
                                        customTabsIntent.intent.setPackage(packageName)
                                        customTabsIntent.intent.data = uri
                                        startActivityForResult(
                                            customTabsIntent.intent,
                                            REQUEST_CODE_CRM
                                        )
                                    }
                                } catch (e: ActivityNotFoundException) {
                                    // This reached the outer catch because the Custom Tab launch
                                    // found no matching activity, so the screen closes the same
                                    // way as the VIEW path.
                                    Toast.makeText(
                                        this@CrmActivity,
                                        "聊天室開啟失敗",
                                        Toast.LENGTH_SHORT
                                    ).show()

                                    finish()
                                }
                            }
                            // eventIfNotHandled returned null, so there is nothing to act on.
                            null -> Unit
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy(){
        // Cleared before super so the flag is already false while teardown runs.
        isActive = false
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Closes the screen whenever the browser returns, whatever the resultCode, so the user
        // lands back on the previous screen.
        if (requestCode == REQUEST_CODE_CRM) {
            finish()
        }
    }
}
