/*
 * Shows the inventory account edit screen and returns its outcome to the caller. Callers build the
 * Intent with createIntent, which attaches an InventoryEditParam. The activity reads that param
 * back twice: once to create the Koin view model and once to pass it to the Compose screen. In
 * onCreate it turns on edge-to-edge, themes the window, and installs an insets listener that pads
 * the root view and records how much the keyboard overlaps in Compose state. initView hosts
 * InventoryEditScreen. On an upload success, that screen's callback sets a result through
 * InventoryEditContract before finishing.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalDensity
import androidx.core.content.IntentCompat
import androidx.core.view.WindowInsetsCompat

import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.getPublicFeatureThemeType
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.edit.contract.InventoryEditContract
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditParam
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.extension.setBackgroundColorByThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.utils.android.extension.setOnApplyWindowInsetsListenerCompat

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 編輯帳號頁
 */
class InventoryEditActivity: AppCompatActivity() {

    companion object {
        private const val EXTRA_EDIT_PARAM = "extra_edit_param"

        /**
         * 建立編輯頁所需的 Intent。
         *
         * @param context 呼叫端 context。
         * @param editParam 編輯頁初始資料。
         * @return 指向 [InventoryEditActivity] 的 Intent。
         */
        fun createIntent(
            context: Context,
            editParam: InventoryEditParam
        ): Intent {
            // The param is put under EXTRA_EDIT_PARAM, the same key getEditParam reads. Without
            // this extra the activity fails when it starts.
            return Intent(
                context,
                InventoryEditActivity::class.java
            ).apply {
                putExtra(
                    EXTRA_EDIT_PARAM,
                    editParam
                )
            }
        }
    }

    /**
     * This is lazy, so the view model and its param are only resolved when the composition first
     * uses it.
     */
    private val viewModel: InventoryEditViewModel by viewModel {
        parametersOf(
            getEditParam()
        )
    }

    //軟鍵盤的高度(Px)
    private var keyboardOverlapHeightPx by mutableIntStateOf(0)

    /**
     * The base context is replaced by the one applyAppFontSize returns. This must happen before
     * super so that the activity's resources come from it.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(
            newBase.applyAppFontSize()
        )
    }

    /**
     * A parcel that fails to unmarshal is mapped to null. checkNotNull then turns both a missing
     * extra and an unreadable one into an IllegalStateException.
     */
    private fun getEditParam(): InventoryEditParam {
        val editParam = try {
            IntentCompat.getParcelableExtra(
                intent,
                EXTRA_EDIT_PARAM,
                InventoryEditParam::class.java
            )
        } catch (e: BadParcelableException) {
            null
        }
        return checkNotNull(editParam) {
            "editParam is null"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //全螢幕
        enableEdgeToEdge()

        // A single theme type is read here. It drives the status bar appearance, the window
        // background and the Compose theme, so all three agree.
        val publicFeatureThemeType =
            getPublicFeatureThemeType()

        window.setAppearanceLightByThemeType(publicFeatureThemeType)

        window.setBackgroundColorByThemeType(publicFeatureThemeType)

        val activity = this
        // The window listener handles insets for the whole tree. The root view is padded by the
        // system bars and cutout, and the keyboard is tracked separately.
        window.decorView.setOnApplyWindowInsetsListenerCompat { view, insets ->
            // 取得系統列與螢幕切角的位置/尺寸資訊。
            val insetsBars = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() or
                        WindowInsetsCompat.Type.displayCutout()
            )
            // 單獨取得鍵盤 inset。
            val keyboardInset = insets.getInsets(WindowInsetsCompat.Type.ime())
            view.setPadding(
                insetsBars.left,
                insetsBars.top,
                insetsBars.right,
                insetsBars.bottom
            )
            // The bottom bar is already covered by padding, so its height is subtracted. For
            // example, a keyboard inset of 900 with a bar of 120 gives 780 px. With the keyboard
            // hidden, 0 minus 120 is clamped to 0.
            val imeOverLapHeightPx = (
                keyboardInset.bottom - insetsBars.bottom // 鍵盤覆蓋 px
                ).coerceAtLeast(0)
            // Writing the int state recomposes the content that reads keyboardOverlapHeightPx. The
            // value is converted to dp there.
            activity.keyboardOverlapHeightPx = imeOverLapHeightPx
            // Consuming the insets stops them from reaching child views. This keeps children from
            // padding a second time.
            WindowInsetsCompat.CONSUMED
        }

        initView(themeType = publicFeatureThemeType)
    }

    @Suppress("ktlint")
    private fun initView(themeType: ThemeType) {
        // Each callback is remembered with the activity as key, so recompositions keep the same
        // lambda instances.
        setContent {
            PublicFeatureTheme(themeType = themeType) {
                val editParam = getEditParam()
                InventoryEditScreen(
                    param = editParam,
                    onClosePage = remember(this) {
                        {
                            finish()
                        }
                    },
                    onClosePageAfterUploadSuccess = remember(this) {
                        { inventoryBroker: InventoryBroker, isModify: Boolean, isShowPocketRedirectDialog: Boolean ->
                            InventoryEditContract.setResult(
                                activity = this,
                                result = InventoryEditContract.ResultData(
                                    broker = inventoryBroker,
                                    isModify = isModify,
                                    isShowPocketRedirectDialog = isShowPocketRedirectDialog
                                )
                            )
                            // setResult runs first, so the caller receives the broker, isModify
                            // and dialog flag once this activity finishes.
                            finish()
                        }
                    },
                    keyboardOverlapHeight = with(LocalDensity.current) { keyboardOverlapHeightPx.toDp() },
                    viewModel = viewModel
                )
            }
        }
    }
}
