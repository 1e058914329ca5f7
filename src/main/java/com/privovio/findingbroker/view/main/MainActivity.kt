/*
 * Hosts the main tabs in a ViewPager2 fed from MainPage.displays, with swiping off so only tab
 * taps change pages. Redirect intents from the companion factories reuse the running instance
 * through CLEAR_TOP and SINGLE_TOP, and they arrive in either onCreate or onNewIntent. Both paths
 * call redirect, which selects the tab and then waits for its fragment before handing it the
 * monitor page or the combination bundle.
 */
package com.privovio.findingbroker.view.main

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.privovio.findingbroker.databinding.ActivityMainBinding
import com.privovio.findingbroker.ext.setupWithViewPager2
import com.privovio.findingbroker.stuff.viewpager.CommonFragmentStateAdapter
import com.privovio.findingbroker.view.BaseActivity
import com.privovio.findingbroker.view.main.brokercombination.BrokerCombinationBundle
import com.privovio.findingbroker.view.main.brokercombination.wrapper.BrokerCombinationWrapperFragment
import com.privovio.findingbroker.view.main.monitor.MonitorPage
import com.privovio.findingbroker.view.main.monitor.MonitorWrapperFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The main screen: [MainPage]'s six tabs in a ViewPager2. A redirect intent opens the monitor tab
 * on one of its pages, or the broker-combination tab with a bundle.
 */
class MainActivity : BaseActivity() {

    companion object {
        private const val EXTRA_MONITOR_PAGE = "extra_monitor_page"
        private const val EXTRA_BROKER_COMBINATION_BUNDLE = "extra_broker_combination_bundle"

        /**
         * The page travels as its enum name, and redirect turns it back into a MonitorPage,
         * ignoring names that no MonitorPage has.
         */
        fun createRedirectIntentMonitor(context: Context, destination: MonitorPage): Intent =
            Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(EXTRA_MONITOR_PAGE, destination.name)

        fun createRedirectIntentBrokerCombination(context: Context, bundle: BrokerCombinationBundle): Intent =
            Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(EXTRA_BROKER_COMBINATION_BUNDLE, bundle)
    }

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val pages = MainPage.displays
        val adapter = CommonFragmentStateAdapter(this)
        binding.viewPager2.isUserInputEnabled = false
        // Keeps one page on each side of the current one laid out; pages farther away may be
        // removed and recreated by the adapter.
        binding.viewPager2.offscreenPageLimit = 1
        binding.viewPager2.adapter = adapter
        // Tab position i is labelled from pages[i], the same list submitted to the adapter below,
        // so tabs and pages stay aligned.
        binding.tabLayout.setupWithViewPager2(binding.viewPager2, smoothScroll = false) { tab, position ->
            val page = pages[position]
            tab.tag = page
            tab.text = page.title
            tab.setIcon(page.icon)
        }
        adapter.submitList(pages)
        redirect(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        redirect(intent)
    }

    /**
     * Selects the tab that the intent names, then hands the page or bundle to that tab's fragment
     * once it is shown.
     */
    private fun redirect(intent: Intent) {
        val monitorPage = intent.getStringExtra(EXTRA_MONITOR_PAGE)
            ?.let { name -> MonitorPage.values().firstOrNull { it.name == name } }
        // API 33 added the typed getParcelableExtra; older versions use the untyped, deprecated
        // one.
        val bundle = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(EXTRA_BROKER_COMBINATION_BUNDLE, BrokerCombinationBundle::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(EXTRA_BROKER_COMBINATION_BUNDLE)
        }
        when {
            // The monitor extra wins when both are present. An intent with neither, such as the
            // one from the launcher, selects nothing.
            monitorPage != null -> showPage(MainPage.MONITOR) { fragment: MonitorWrapperFragment ->
                fragment.setPage(monitorPage)
            }
            bundle != null -> showPage(MainPage.BROKER_COMBINATION) { fragment: BrokerCombinationWrapperFragment ->
                fragment.setupBundle(bundle)
            }
        }
    }

    /**
     * Selects the tab without animation. It then polls every 16 ms on the lifecycle scope until
     * the activity's fragment manager holds a fragment of type T whose view exists. The loop has
     * no limit: it stops only when such a fragment is found or when the scope is cancelled with
     * the activity.
     */
    private inline fun <reified T> showPage(page: MainPage, crossinline action: (T) -> Unit) {
        binding.viewPager2.setCurrentItem(page.index, false)
        lifecycleScope.launch {
            // The page's fragment and its view exist a frame after the page is selected.
            var fragment: T? = null
            while (fragment == null) {
                delay(16)
                fragment = supportFragmentManager.fragments
                    .filterIsInstance<T>()
                    .firstOrNull { (it as androidx.fragment.app.Fragment).view != null }
            }
            action(fragment)
        }
    }
}
