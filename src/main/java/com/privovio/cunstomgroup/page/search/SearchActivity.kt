/*
 * Hosts a search screen: the activity reads its launch options from intent extras, styles its
 * toolbar and, on first creation, places a SearchFragment built from those options. Callers start
 * it through createIntent or through Contract, which turns an OK result into an Intent and any
 * other result into null. The activity also acts as the IAddStockToCustomGroup callback. It logs
 * add requests and passes adds and removes to a lazily built CustomGroupProvider, in coroutines
 * that keep running after the activity's lifecycle ends.
 */
package com.privovio.cunstomgroup.page.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import com.privovio.backend2.customgroup2.service.CustomGroup2Web
import com.privovio.common.extension.setSystemBars
import com.privovio.cunstomgroup.ext.closeKeyBoard
import com.privovio.cunstomgroup.logevent.search.Search
import com.privovio.cunstomgroup.model.analytics.CustomGroupLogger
import com.privovio.cunstomgroup.model.group.CustomGroupApi
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.group.CustomGroupProvider
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import com.privovio.cunstomgroup.page.singledata.IGoToSingleDataPage
import com.privovio.cunstomgroup.stylesetting.search.SearchViewStyle
import com.privovio.cunstomgroup.view.addstock.AddStockDialogFragment
import com.privovio.cunstomgroup.view.addstock.IAddStockToCustomGroup
import com.privovio.integration.R
import com.privovio.integration.databinding.ActivitySearchBinding
import com.privovio.tools_android.extension.setOnApplyWindowInsetsListenerCompat
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.get

class SearchActivity : AppCompatActivity(), IAddStockToCustomGroup {

    companion object {

        private const val ARG_GOTO_SINGLE_DATA_PAGE = "arg_go_to_single_data_page"
        private const val ARG_I_ADD_DIALOG = "arg_i_add_stock_dialog"
        private const val ARG_POSITION = "arg_position"
        private const val ARG_SEARCH_VIEW_STYLE = "arg_search_viewStyle"
        private const val ARG_EXCLUDE_HOT_SEARCH_LIST = "arg_exclude_hot_search_list"
        private const val ARG_IS_SHOW_POPULATE = "arg_is_show_populate"

        /**
         * Stores each option under its own key, and onCreate reads them back with the same keys
         * and defaults. JvmOverloads gives Java callers overloads that drop trailing defaulted
         * arguments. A position of -1 is the value onCreate also uses when the extra is absent.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, position: Int = -1, iGoToSingleDataPage: IGoToSingleDataPage?, searchStyle: SearchViewStyle = SearchViewStyle(), iAddStock: IAddStock? = AddStockDialogFragment.Factory(), excludeHotSearchList : ArrayList<String> = arrayListOf(),isShowPopularSearch : Boolean = true): Intent {
            return Intent(context, SearchActivity::class.java).apply {
                putExtra(ARG_GOTO_SINGLE_DATA_PAGE, iGoToSingleDataPage)
                putExtra(ARG_POSITION, position)
                putExtra(ARG_SEARCH_VIEW_STYLE, searchStyle)
                putExtra(ARG_I_ADD_DIALOG, iAddStock)
                putStringArrayListExtra(ARG_EXCLUDE_HOT_SEARCH_LIST,excludeHotSearchList)
                putExtra(ARG_IS_SHOW_POPULATE,isShowPopularSearch)
            }
        }
    }

    /**
     * Inflated at the start of onCreate, before setToolbar or showFragment touch it.
     */
    private lateinit var binding: ActivitySearchBinding
    /**
     * Assigned on both branches of onCreate before setToolbar and setSystemBars read it, so it
     * must be set before either call.
     */
    private lateinit var searchViewStyle: SearchViewStyle


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.setOnApplyWindowInsetsListenerCompat()
        title = ""

        if (intent != null) {
            val goToSearchKey = IntentCompat.getParcelableExtra(intent, ARG_GOTO_SINGLE_DATA_PAGE, IGoToSingleDataPage::class.java)
            val position = intent.getIntExtra(ARG_POSITION, -1)
            // A missing or unreadable style falls back to a default SearchViewStyle, so later
            // reads of its colours and title never see null.
            searchViewStyle = IntentCompat.getParcelableExtra(intent,ARG_SEARCH_VIEW_STYLE, SearchViewStyle::class.java) ?: SearchViewStyle()
            val iAddDialog = IntentCompat.getParcelableExtra(intent, ARG_I_ADD_DIALOG, IAddStock::class.java)
            val excludeList = intent.getStringArrayListExtra(ARG_EXCLUDE_HOT_SEARCH_LIST) ?: ArrayList()
            val isShowPopular = intent.getBooleanExtra(ARG_IS_SHOW_POPULATE,true)
            setToolbar()
            // Only on a fresh start; after recreation the fragment manager restores the existing
            // SearchFragment, and replacing it again would discard its restored state.
            if (savedInstanceState == null) {
                showFragment(position, goToSearchKey, iAddDialog,excludeList,isShowPopular)
            }
        } else {
            searchViewStyle = SearchViewStyle()
            setToolbar()
        }
        // Runs on both branches, so the system bar appearance always follows the style that was
        // resolved.
        this.setSystemBars(searchViewStyle.isDarkSystemBar)
    }

    private fun showFragment(position: Int, intentCreator: IGoToSingleDataPage?, iAddStock: IAddStock?, excludeHotSearchList: ArrayList<String>, isNeedToShowPopularSearch : Boolean) {
        val searchKeyWordFragment = SearchFragment.newInstance(position, intentCreator, searchViewStyle, iAddStock, true,excludeHotSearchList, isNeedToShowPopularSearch)
        supportFragmentManager.beginTransaction().apply {
            // The fixed tag lets the fragment be found again by tag after recreation.
            replace(R.id.search_fragmentContainerView, searchKeyWordFragment, "CustomGroup_SearchFragment")
            commit()
        }
    }


    private fun setToolbar() {

        // If the drawable cannot be loaded, apply is skipped but run still executes and sets the
        // navigation icon to null.
        ContextCompat.getDrawable(this@SearchActivity, R.drawable.ic_back)?.apply {
            setTint(ContextCompat.getColor(this@SearchActivity, searchViewStyle.backImageColor))
        }.run {
            binding.searchToolbar.navigationIcon = this
        }
        binding.searchToolbar.setNavigationOnClickListener {
            // Routes the toolbar's back arrow through the back dispatcher, so any registered back
            // callbacks run as they would for the system back action.
            onBackPressedDispatcher.onBackPressed()
        }

        // Tapping the toolbar itself only hides the soft keyboard.
        binding.searchToolbar.setOnClickListener {
            closeKeyBoard(this@SearchActivity)
        }

        binding.toolbarTitleTextView.apply {
            setText(searchViewStyle.title)
            setTextColor(ContextCompat.getColor(this@SearchActivity, searchViewStyle.titleColor))
        }

    }

    class Contract : ActivityResultContract<Contract.ExtraData, Intent?>() {
        override fun createIntent(context: Context, input: ExtraData): Intent {
            // Calls the companion's seven-argument createIntent, passing every ExtraData field
            // through unchanged.
            return createIntent(context, input.position, input.iGoToSingleDataPage, input.searchStyle, input.iAddStock, input.excludeHotSearchList, input.isShowPopularSearch)
        }

        /**
         * For an OK result with no data Intent, an empty Intent is returned, so a non-null value
         * always means success and null means any other result code.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
            return if (resultCode == Activity.RESULT_OK) {
                intent ?: Intent()
            } else {
                null
            }
        }

        /**
         * Defaults match those of createIntent, so both launch paths build the same intent when
         * optional fields are omitted.
         */
        data class ExtraData(val position: Int = -1, val iGoToSingleDataPage: IGoToSingleDataPage?, val searchStyle: SearchViewStyle = SearchViewStyle(), val iAddStock: IAddStock? = AddStockDialogFragment.Factory(), val excludeHotSearchList: ArrayList<String> = arrayListOf(), val isShowPopularSearch : Boolean = true)
    }

    /*------------------------------------------- 加入自選股相關------------------------------------------------------*/
    private val customGroupProvider: CustomGroupProvider by lazy {
        // Built on first access, from an add, a remove or getCustomGroupData, with its web service
        // and settings fetched from Koin.
        CustomGroupProvider(
            iCustomGroupApi = CustomGroupApi(get<CustomGroup2Web>()),
            customGroupSetting = get<CustomGroupSetting>()
        )
    }

    /**
     * Logs a different analytics event depending on whether the entry came from history or from
     * search, then adds the stock by docNo and commKey.
     */
    override fun addEntryToCustomGroup(isFromHistory: Boolean, docNo: String, commKey: String, commName: String, language: Language, marketType: MarketType) {
        if (isFromHistory) {
            CustomGroupLogger.onEvent(Search.addStockSuccessFromHistory())
        } else {
            CustomGroupLogger.onEvent(Search.addStockSuccessFromSearch())
        }
        lifecycleScope.launch {
            // NonCancellable lets the add finish even if lifecycleScope is cancelled because the
            // activity is destroyed mid-request.
            withContext(NonCancellable) {
                customGroupProvider.addStockInGroup(docNo, commKey)
            }
        }
    }


    /**
     * Unlike adding, removal logs no analytics event; the delete also runs under NonCancellable so
     * it completes past activity destruction.
     */
    override fun removeEntryFromCustomGroup(isFromHistory: Boolean, docNo: String, commKey: String, commName: String, language: Language, marketType: MarketType) {
        lifecycleScope.launch {
            withContext(NonCancellable) {
                customGroupProvider.deleteStockInGroup(docNo, commKey)
            }
        }
    }

    /**
     * Returns the provider's cached list as it stands, which may be null; a first call here also
     * creates the provider.
     */
    override fun getCustomGroupData(): List<CustomGroupData>? {
        return customGroupProvider.cacheData
    }
}
