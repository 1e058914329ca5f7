/*
 * Hosts the point screen, with a Compose error dialog underneath and a view-binding layout added
 * on top that holds the balance text, the tab bar and a fragment container. The starting tab is
 * read from the launch intent before the view model is first used, because Koin passes it as a
 * creation parameter. Three collectors on uiState, each restarted whenever the activity reaches
 * STARTED, update the balance, rebuild the tabs when the tab list changes, and swap the fragment
 * when the selected tab changes. Tab clicks go back to the view model, and a store fragment result
 * can spend points and set RESULT_OK.
 */
package com.privovio.publicfeature.feature.ppoint.application.view.root

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.core.content.IntentCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.getPublicFeatureThemeType
import com.privovio.publicfeature.feature.ppoint.application.R
import com.privovio.publicfeature.feature.ppoint.application.databinding.PublicFeatureFeaturePPointActivityPPointRootBinding
import com.privovio.publicfeature.feature.ppoint.application.extension.logPPointHomePageViewed
import com.privovio.publicfeature.feature.ppoint.application.view.store.PPointStoreFragment
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.setOnApplyWindowInsetsListenerCompat
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class PPointRootActivity : AppCompatActivity() {

    /**
     * The delegate creates the view model lazily on first access, so initTab must already hold the
     * intent's tab by then; otherwise the view model is built with Store.
     */
    private val viewModel: PPointRootViewModel by viewModel { parametersOf(initTab) }

    /**
     * Stays Store when the intent has no tab extra or the extra cannot be unparceled.
     */
    private var initTab: PPointTab = PPointTab.Store

    private lateinit var binding: PublicFeatureFeaturePPointActivityPPointRootBinding

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setupComposeView and observeViewModel, the first code that reads
        // viewModel.
        initProperties()
        setupComposeView()

        binding = PublicFeatureFeaturePPointActivityPPointRootBinding.inflate(layoutInflater)
        binding.root.setOnApplyWindowInsetsListenerCompat()
        enableEdgeToEdge()
        window.setAppearanceLightByThemeType(themeType = getPublicFeatureThemeType())
        // The binding root is laid over the Compose content set earlier; -1 is MATCH_PARENT for
        // both width and height.
        addContentView(binding.root, ViewGroup.LayoutParams(-1, -1))
        setUpView()
        observeViewModel()
        analyticsAdapter.logPPointHomePageViewed()
    }

    private fun setupComposeView() {
        setContent {
            PublicFeatureTheme(themeType = getPublicFeatureThemeType()) {
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()

                // The dialog stays in composition only while showingError is true; dismissing and
                // confirming both call hideErrorDialog.
                if (uiState.showingError) {
                    val onDismiss = remember(this) {
                        return@remember { viewModel.hideErrorDialog() }
                    }
                    val title = stringResource(R.string.public_feature_feature_p_point_error)
                    val message = stringResource(R.string.public_feature_feature_p_point_cannot_get_correct_information)
                    // Wraps the message in a paragraph with 28sp line height and 16sp text.
                    val errorMessage = buildAnnotatedString {
                        withStyle(style = ParagraphStyle(lineHeight = 28.sp)) {
                            withStyle(style = SpanStyle(fontSize = 16.sp)) {
                                append(message)
                            }
                        }
                    }
                    val positiveText = stringResource(R.string.public_feature_feature_p_point_confirm)
                    val onConfirm = remember(this) {
                        return@remember { viewModel.hideErrorDialog() }
                    }
                    PublicFeatureCommonDialog(
                        onDismissRequest = onDismiss,
                        title = title,
                        annotatedText = errorMessage,
                        confirmText = positiveText,
                        onConfirmClick = onConfirm,
                    )
                }
            }
        }
    }

    private fun initProperties() {
        // A malformed extra throws BadParcelableException, which is swallowed so the screen still
        // opens on the default tab.
        try {
            val extraTab = IntentCompat.getParcelableExtra(intent, EXTRA_P_POINT_TAB, PPointTab::class.java)
            if (extraTab != null) {
                initTab = extraTab
            }
        } catch (_: BadParcelableException) {
        }
    }

    private fun setUpView() {
        binding.backView.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // The collector is cancelled below STARTED and restarted on return, so the label is
            // redrawn from the latest state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState
                    .map { it.pPoint }
                    .distinctUntilChanged()
                    .onEach { binding.pPointTextView.text = it.toString() }
                    .collect()
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                var tabSelectedListener: PPointTabLayoutOnTabSelectedListener? = null
                // Keyed only on the tab list, so a change of selection alone does not rebuild the
                // tabs; the third collector handles that.
                viewModel.uiState
                    .map { it.tabs to it.selectedTab }
                    .distinctUntilChangedBy { it.first }
                    .onEach { (tabs, selectedTab) ->
                        tabSelectedListener?.let {
                            // Dropping the old listener keeps clicks from being mapped by position
                            // against a stale tab list.
                            binding.rootTabLayout.removeOnTabSelectedListener(it)
                        }
                        tabSelectedListener = PPointTabLayoutOnTabSelectedListener(tabs) { viewModel.selectTab(it) }
                            .also { binding.rootTabLayout.addOnTabSelectedListener(it) }
                        // The new listener is attached before the tabs are re-added, so adding the
                        // selected tab with setSelected true goes through TabLayout's selection
                        // path and reports that tab to the view model again.
                        binding.rootTabLayout.removeAllTabs()
                        tabs.forEach { tab ->
                            binding.rootTabLayout.newTab()
                                .apply { setText(tab.tabText) }
                                .also { binding.rootTabLayout.addTab(it, tab == selectedTab) }
                        }
                        // For example, a single tab hides both the bar and its divider, while two
                        // or more show them.
                        val rootTabLayoutVisibility = if (tabs.size > 1) View.VISIBLE else View.GONE
                        binding.rootTabLayout.visibility = rootTabLayoutVisibility
                        binding.rootTabBottomDividerView.visibility = rootTabLayoutVisibility
                        // Reset on every rebuild; isUnderReview is read from the state at click
                        // time, not when the listener is set.
                        binding.introductionOfPPointView.setOnClickListener {
                            val underReview = viewModel.uiState.value.isUnderReview
                            IntroductionOfPPointDialogFragment.newInstance(underReview).show(
                                supportFragmentManager,
                                "com.privovio.publicfeature:feature.ppoint.application:IntroductionOfPPointFragment",
                            )
                        }
                    }
                    .collect()
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState
                    .map { it.selectedTab }
                    .distinctUntilChanged()
                    .onEach { selectTab(it) }
                    .collect()
            }
        }
    }

    private fun selectTab(tab: PPointTab) {
        // replace removes whatever fragment the container held, so only the selected tab's
        // fragment is shown.
        val fragment = tab.createFragment()
        supportFragmentManager.beginTransaction()
            .replace(binding.rootFragmentContainerView.id, fragment)
            .commit()
        when (tab) {
            is PPointTab.Store -> {
                // Tied to this activity's lifecycle; registering again under the same key replaces
                // the earlier listener.
                supportFragmentManager.setFragmentResultListener("p_point:store_fragment:request_key", this) { _, result ->
                    val bundle = PPointStoreFragment.getRequestBundle(result)
                    // -1 means nothing was spent. For example, costPPoint 300 is passed to the
                    // view model and RESULT_OK is set, while -1 sets RESULT_OK only if
                    // hasViewDetail is true.
                    val needSetResult = if (bundle.costPPoint != -1L) {
                        viewModel.costPPoint(bundle.costPPoint)
                        true
                    } else {
                        bundle.hasViewDetail
                    }
                    if (needSetResult) {
                        setResult(Activity.RESULT_OK)
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Turns a TabLayout position back into a PPointTab from the list the tabs were built from.
     */
    private class PPointTabLayoutOnTabSelectedListener(
        private val tabs: List<PPointTab>,
        private val onTabSelected: (PPointTab) -> Unit,
    ) : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // The index is valid because the tabs were added in the same order as this list.
            onTabSelected(tabs[tab.position])
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
        override fun onTabReselected(tab: TabLayout.Tab?) = Unit
    }

    companion object {
        private const val EXTRA_P_POINT_TAB = "extra_p_point_tab"

        /**
         * The cast picks the Parcelable overload of putExtra, matching the typed read in
         * initProperties under the same key.
         */
        internal fun createIntent(context: Context, initTab: PPointTab = PPointTab.Store): Intent {
            return Intent(context, PPointRootActivity::class.java)
                .putExtra(EXTRA_P_POINT_TAB, initTab as Parcelable)
        }
    }

}
