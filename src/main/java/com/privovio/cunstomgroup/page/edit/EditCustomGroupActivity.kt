/*
 * Hosts the custom-group editing screen, where a tab bar switches between a stock-list editor and
 * a group editor. onCreate reads the position, style and two Parcelable callbacks from the Intent,
 * builds two tabs tagged with fragment types, and shows the first one. Each tab change goes
 * through showFragmentByType, which reuses fragments found by tag and hides the previously visible
 * one instead of replacing it. Back and the toolbar home button both finish the screen, setting
 * RESULT_OK only when the view model reports a data change. Contract and createIntent let callers
 * launch it and receive a non-null Intent only on RESULT_OK.
 */
package com.privovio.cunstomgroup.page.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.privovio.common.extension.setSystemBars
import com.privovio.cunstomgroup.ext.closeKeyBoard
import com.privovio.cunstomgroup.logevent.edit.EditCustomGroup
import com.privovio.cunstomgroup.model.analytics.CustomGroupLogger
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.page.transterdialog.ITransferEntry
import com.privovio.cunstomgroup.page.transterdialog.TransferEntryDialogFragment
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupViewStyle
import com.privovio.cunstomgroup.viewmodel.EditCustomGroupViewModel
import com.privovio.integration.R
import com.privovio.integration.databinding.ActivityEditCustomGroupBinding
import com.privovio.tools_android.extension.setOnApplyWindowInsetsListenerCompat
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditCustomGroupActivity : AppCompatActivity(), ITransferEntry {

    private val editViewModel: EditCustomGroupViewModel by viewModel()
    private lateinit var binding: ActivityEditCustomGroupBinding
    /**
     * Index passed through to the stock-list fragment; -1 is both the Intent default and the value
     * used when no position extra is present.
     */
    private var position = -1
    private lateinit var editCustomGroupViewStyle: EditCustomGroupViewStyle
    private lateinit var iSearchStock: ISearchStock
    private lateinit var iTransferStock: ITransferStock
    /**
     * Lets the first showFragmentByType call skip click logging, so only later tab switches are
     * logged as user clicks.
     */
    private var isPageFirstSet = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditCustomGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.setOnApplyWindowInsetsListenerCompat()
        setSupportActionBar(binding.editCustomGroupToolbar)

        CustomGroupLogger.onEvent(userEvent = EditCustomGroup.pageIn())

        // The style is read here, before setupActionBarAbout and setSystemBars, because both read
        // the lateinit editCustomGroupViewStyle. A missing search or transfer extra throws
        // IllegalArgumentException, while a missing style falls back to a default
        // EditCustomGroupViewStyle.
        intent?.let {
            position = it.getIntExtra(ARG_POSITION, -1)
            iSearchStock = IntentCompat.getParcelableExtra(it, ARG_GO_TO_SEARCH_STOCK, ISearchStock::class.java) ?: throw IllegalArgumentException("No ISearch Stock Implement Object")
            iTransferStock = IntentCompat.getParcelableExtra(it, ARG_I_TRANSFER, ITransferStock::class.java) ?: throw IllegalArgumentException("No ITransferStock Implement Object")
            editCustomGroupViewStyle = IntentCompat.getParcelableExtra(it, ARG_EDIT_VIEW_STYLE, EditCustomGroupViewStyle::class.java) ?: EditCustomGroupViewStyle()
        }
        setupActionBarAbout()
        setSystemBars(editCustomGroupViewStyle.isDarkSystemBar)
        title = ""
        initTabs()
        initStyle()

        editViewModel.fetchKeyNameMap()
        editViewModel.refreshUIFromCache()

        // Tabs must already exist from initTabs, because each tag is looked up again by
        // onTabSelected and cast to EditCustomGroupFragmentType.
        for (i in 0 until binding.editCustomGroupTabLayout.tabCount) {
            binding.editCustomGroupTabLayout.getTabAt(i)?.tag = EditCustomGroupFragmentType.getType(i)
        }
        // The listener is added after the tabs, so the automatic selection of the first added tab
        // fires no callback. The first fragment is shown explicitly on the next line, and nothing
        // is shown if getType(0) returns null.
        binding.editCustomGroupTabLayout.addOnTabSelectedListener(EditCustomGroupTabSelectedListener())
        showFragmentByType(nowType = EditCustomGroupFragmentType.getType(0) ?: return, beforeType = null)
    }

    override fun transferEntryToAnotherGroup(commKey: String, targetDocNo: String, fromDocNo: String) {
        // Maps the dialog's callback arguments onto the view model: fromDocNo becomes fromNo,
        // targetDocNo becomes toNo, and commKey becomes toKey.
        editViewModel.transferStockToAnotherGroup(fromNo = fromDocNo, toNo = targetDocNo, toKey = commKey)
    }

    override fun getCustomGroupData(): List<CustomGroupData> {
        // Returns an empty list rather than null while groupData holds no value.
        return editViewModel.groupData.value ?: emptyList()
    }

    /**
     * 設定 ActionBar 返回圖示、返回鍵監聽與選單
     */
    private fun setupActionBarAbout() {
        // The back icon is tinted with the style's color only when an action bar exists; the back
        // callback and menu provider are registered either way.
        supportActionBar?.let { actionBar ->
            ContextCompat.getDrawable(this, R.drawable.ic_back)?.apply {
                setTint(ContextCompat.getColor(this@EditCustomGroupActivity, editCustomGroupViewStyle.backButtonImageColor))
                actionBar.setHomeAsUpIndicator(this)
            }
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        // Registering with this activity as owner ties the callback to its lifecycle, so it is
        // removed automatically when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, EditCustomGroupOnBackPressedCallback())
        addMenuProvider(EditCustomGroupMenuProvider())
    }

    private fun initTabs() {
        val titles = listOf(
            getString(R.string.custom_group_kit_edit_page_edit_stocks),
            getString(R.string.custom_group_kit_edit_page_edit_stock_groups)
        )
        // Tab order matters: index 0 is the stock editor and index 1 the group editor, matching
        // EditCustomGroupFragmentType.getType(i) in onCreate.
        for (title in titles) {
            val newTab = binding.editCustomGroupTabLayout.newTab()
            newTab.text = title
            binding.editCustomGroupTabLayout.addTab(newTab)
        }
    }

    private fun initStyle() {
        val textColor = ContextCompat.getColor(this, editCustomGroupViewStyle.editToolbarTabLayoutStyle.unselectedTabTextColor)
        val selectedTextColor = ContextCompat.getColor(this, editCustomGroupViewStyle.editToolbarTabLayoutStyle.selectedTabTexColor)
        // The first argument is the normal (unselected) text color and the second is the selected
        // one.
        binding.editCustomGroupTabLayout.setTabTextColors(textColor, selectedTextColor)
        binding.editCustomGroupTabLayout.setTabRippleColorResource(editCustomGroupViewStyle.editToolbarTabLayoutStyle.tabRippleColor)
        binding.editCustomGroupTabLayout.setSelectedTabIndicatorColor(
            ContextCompat.getColor(
                this,
                editCustomGroupViewStyle.editToolbarTabLayoutStyle.tabIndicatorColor
            )
        )
    }

    private fun showFragmentByType(nowType: EditCustomGroupFragmentType, beforeType: EditCustomGroupFragmentType?) {
        when (nowType) {
            is EditCustomGroupStockList -> {  // 編輯股票頁面
                if (isPageFirstSet) {
                    isPageFirstSet = false
                } else {
                    CustomGroupLogger.onEvent(userEvent = EditCustomGroup.clickEditStockList())
                }
                // The fragment is created only once per tag; later switches show the cached
                // instance, so its state survives tab changes.
                supportFragmentManager.beginTransaction().run {
                    val oldFragment = supportFragmentManager.findFragmentByTag(nowType.tag)
                    if (oldFragment != null) {
                        addAndHideFragmentByType(this, oldFragment, beforeType)
                    } else {
                        val newFragment = nowType.getFragment(
                            EditStockListArgument(
                                position,
                                iSearchStock,
                                iTransferStock,
                                editCustomGroupViewStyle
                            )
                        )
                        // A null beforeType gives a null tag, so on the initial call nothing is
                        // found and nothing is hidden.
                        supportFragmentManager.findFragmentByTag(beforeType?.tag)?.let { hide(it) }
                        add(R.id.edit_customGroup_fragment_container_frameLayout, newFragment, nowType.tag)
                        commit()
                    }
                }
            }
            is EditCustomGroupGroup -> { // 編輯群組頁面
                if (isPageFirstSet) {
                    isPageFirstSet = false
                } else {
                    CustomGroupLogger.onEvent(userEvent = EditCustomGroup.clickEditGroup())
                }
                supportFragmentManager.beginTransaction().run {
                    val oldFragment = supportFragmentManager.findFragmentByTag(nowType.tag)
                    if (oldFragment != null) {
                        addAndHideFragmentByType(this, oldFragment, beforeType)
                    } else {
                        // The group editor gets only the style, unlike the stock editor, which
                        // also needs the position and both callbacks.
                        val newFragment = nowType.getFragment(EditGroupArgument(editCustomGroupViewStyle))
                        supportFragmentManager.findFragmentByTag(beforeType?.tag)?.let { hide(it) }
                        add(R.id.edit_customGroup_fragment_container_frameLayout, newFragment, nowType.tag)
                        commit()
                    }
                }
            }
        }
    }

    /**
     * Hides the previous tab's fragment if present, shows the cached one and commits the
     * transaction the caller opened, so the caller must not commit it again.
     */
    private fun addAndHideFragmentByType(transaction: FragmentTransaction, oldFragment: Fragment, beforeType: EditCustomGroupFragmentType?) {
        val oldBeforeFragment = supportFragmentManager.findFragmentByTag(beforeType?.tag)
        if (oldBeforeFragment != null) {
            transaction.hide(oldBeforeFragment)
        }
        transaction.show(oldFragment)
        transaction.commit()
    }

    class Contract : ActivityResultContract<Contract.ExtraData, Intent?>() {

        /**
         * iSearchStock has no default and must always be supplied; the other fields mirror the
         * defaults of createIntent.
         */
        data class ExtraData(
            val position: Int = -1,
            val editViewStyle: EditCustomGroupViewStyle = EditCustomGroupViewStyle(),
            val iTransfer: ITransferStock = TransferEntryDialogFragment.Factory(),
            val iSearchStock: ISearchStock
        )

        override fun createIntent(
            context: Context,
            input: ExtraData
        ): Intent = EditCustomGroupActivity.createIntent(
            context,
            input.position,
            input.editViewStyle,
            input.iTransfer,
            input.iSearchStock
        )

        /**
         * Collapses the result into a single signal. RESULT_OK yields a non-null Intent, an empty
         * one if none was returned, and any other code yields null. The back callback calls
         * setResult without data, so a change arrives as an empty Intent.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
            return when (resultCode) {
                Activity.RESULT_OK -> {
                    intent ?: Intent()
                }
                else -> null
            }
        }
    }

    companion object {

        /**
         * Each key is used for putExtra in createIntent and for the matching read in onCreate, so
         * the two sides must stay in sync.
         */
        private const val ARG_POSITION = "arg_position"
        private const val ARG_EDIT_VIEW_STYLE = "arg_edit_view_style"
        private const val ARG_I_TRANSFER = "arg_i_can_transfer"
        private const val ARG_GO_TO_SEARCH_STOCK = "arg_go_to_search_stock"

        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            position: Int = -1,
            editViewStyle: EditCustomGroupViewStyle = EditCustomGroupViewStyle(),
            iTransfer: ITransferStock = TransferEntryDialogFragment.Factory(),
            iSearchStock: ISearchStock
        ): Intent {
            return Intent(context, EditCustomGroupActivity::class.java).apply {
                putExtra(ARG_POSITION, position)
                // Both callback objects travel as Parcelable extras and are read back with
                // IntentCompat.getParcelableExtra using the same class.
                putExtra(ARG_GO_TO_SEARCH_STOCK, iSearchStock)
                putExtra(ARG_EDIT_VIEW_STYLE, editViewStyle)
                putExtra(ARG_I_TRANSFER, iTransfer)
            }
        }
    }

    private inner class EditCustomGroupTabSelectedListener : TabLayout.OnTabSelectedListener {

        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let {
                closeKeyBoard(this@EditCustomGroupActivity)
                val nowType = it.tag as? EditCustomGroupFragmentType
                nowType?.let { currentTabType ->
                    val index = (it.position + 1) % 2
                    showFragmentByType(nowType = currentTabType, beforeType = EditCustomGroupFragmentType.getType(index))
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }

    private inner class EditCustomGroupOnBackPressedCallback : OnBackPressedCallback(true) {
        /**
         * 返回鍵監聽，有資料異動時回傳 RESULT_OK
         */
        override fun handleOnBackPressed() {
            // When nothing changed, no result is set, so the caller's Contract.parseResult returns
            // null.
            if (editViewModel.hasDataChange()) {
                setResult(Activity.RESULT_OK)
            }
            // Finishing after the transition lets any shared-element exit transition run before
            // the activity closes.
            finishAfterTransition()
        }
    }

    private inner class EditCustomGroupMenuProvider : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        }

        /**
         * ToolBar點及事件
         */
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                android.R.id.home -> {
                    // Routes the toolbar home button through the back dispatcher, so it runs the
                    // same result logic as the system back gesture.
                    onBackPressedDispatcher.onBackPressed()
                    true
                }
                else -> {
                    // Returning false leaves other menu items for other handlers.
                    false
                }
            }
        }
    }
}
