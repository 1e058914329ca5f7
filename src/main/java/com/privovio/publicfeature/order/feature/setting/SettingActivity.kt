/*
 * Hosts a settings flow as a Compose navigation graph. Callers launch it through the nested
 * Contract, which puts a Brokerage and an optional start route into the intent. The activity reads
 * both extras lazily and starts on the Setting or Invite screen. It sends Logout back to the
 * caller as a result code, which Contract.parseResult maps to its Result enum; any other code
 * becomes None, including a cancelled activity's code 0. Back pops the nav stack first and
 * finishes the activity only when nothing is left to pop.
 */
package com.privovio.publicfeature.order.feature.setting

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.ext.logPocketMgmCodeClicked
import com.privovio.publicfeature.order.feature.invite.InviteCodeScreen
import com.privovio.tools_android.extension.setOnApplyWindowInsetsListenerCompat

/**
 * Setting activity
 */
class SettingActivity : AppCompatActivity() {

    class Contract : ActivityResultContract<Contract.Param, Contract.Result>() {

        data class Param(
            val brokerage: Brokerage,
            val navPath: SettingNavPath? = null
        )

        /**
         * navPath may be null here; settingNavPath then falls back to the Setting route.
         */
        override fun createIntent(context: Context, input: Param): Intent {
            return Intent(context, SettingActivity::class.java)
                .putExtra(ARG_BROKERAGE, input.brokerage)
                .putExtra(ARG_SETTING_NAV_PATH, input.navPath)
        }

        /**
         * The intent is ignored, and only the code is matched against the enum. For example, 2
         * gives Logout, while 0 or any unmatched code gives None.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Result {
            return Result.entries.find { result ->
                result.code == resultCode
            } ?: Result.None
        }

        /**
         * The codes must stay distinct and must match what the activity passes to setResult.
         */
        enum class Result(val code: Int) {
            None(1),
            Logout(2)
        }
    }

    companion object {
        private const val ARG_BROKERAGE = "brokerage"

        private const val ARG_SETTING_NAV_PATH = "settingNavPath"
    }

    /**
     * Read once, on first use inside setContent. API 33 and newer use the typed
     * getSerializableExtra; older versions cast the result. A missing extra or one of the wrong
     * type throws, so the activity must be started with a brokerage, as Contract does.
     */
    private val brokerage: Brokerage by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(ARG_BROKERAGE, Brokerage::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(ARG_BROKERAGE) as? Brokerage
        } ?: throw IllegalStateException("brokerage is null")
    }

    /**
     * The same read as brokerage, but an absent or unreadable extra falls back to Setting instead
     * of throwing.
     */
    private val settingNavPath: SettingNavPath by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(ARG_SETTING_NAV_PATH, SettingNavPath::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(ARG_SETTING_NAV_PATH) as? SettingNavPath
        } ?: SettingNavPath.Setting
    }

    /**
     * The base context is swapped, before onCreate runs, for the one returned by applyAppFontSize.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        // false on both bars means light-coloured icons, meant for a dark background behind the
        // edge-to-edge bars.
        WindowCompat.getInsetsController(window, window.decorView)
            .apply {
                // status bar 的 icon 與字的顏色
                // 只需要修改 isAppearanceLightStatusBars 這個屬性即可
                isAppearanceLightStatusBars = false

                // navigation bar 的 icon 與字的顏色
                // 只需要修改 isAppearanceLightNavigationBars 這個屬性即可
                isAppearanceLightNavigationBars = false
            }
        window.decorView.setOnApplyWindowInsetsListenerCompat()

        setContent {
            val navController = rememberNavController()
            // Each enum name is the route string. Every SettingNavPath value is registered below
            // under its name, so any start value has a destination.
            val startDestination = settingNavPath.name

            // Code 2 makes parseResult return Logout to the caller.
            val onLogout = {
                setResult(Contract.Result.Logout.code)
                finish()
            }
            // popBackStack returns false when there is nothing to pop. For example, a flow started
            // at Invite finishes on the first back press, because Setting was never on the stack.
            val onBack: () -> Unit = {
                val isPop = navController.popBackStack()
                if (!isPop) {
                    finish()
                }
            }
            val navigateTo: (SettingNavPath) -> Unit = { settingNavPath ->
                navController.navigate(settingNavPath.name)
            }

            NavHost(navController = navController, startDestination = startDestination) {
                composable(SettingNavPath.Setting.name) {
                    // The invite tap logs the analytics event before it navigates.
                    SettingScreen(
                        brokerage = brokerage,
                        onLogout = onLogout,
                        onNavInvite = {
                            analyticsAdapter.logPocketMgmCodeClicked()
                            navigateTo(SettingNavPath.Invite)
                        },
                        onBack = onBack
                    )
                }
                composable(SettingNavPath.Invite.name) {
                    InviteCodeScreen(
                        onBack = onBack
                    )
                }
            }
        }
    }
}
