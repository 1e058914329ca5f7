/*
 * Shows an arena competition registration screen built with Compose. The intent extra supplies a
 * group id for the Koin-created view model, which is passed to ArenaCompetitionRegisterScreen
 * along with back and success callbacks.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.registration

import android.content.Context
import android.os.BadParcelableException
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.remember
import androidx.core.content.IntentCompat
import androidx.core.view.WindowCompat
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.competition.registration.contract.ArenaCompetitionRegisterContract
import com.privovio.publicfeature.utils.android.extension.setOnApplyWindowInsetsListenerCompat
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 報名賽事 Activity
 */
internal class ArenaCompetitionRegisterActivity : AppCompatActivity() {
    /**
     * When "extra_data" is missing or cannot be unparcelled, this throws on first access. Because
     * the view model factory reads it, that first access comes when the view model is created.
     */
    private val extraData: ArenaCompetitionRegisterContract.ExtraData by lazy {
        // A malformed parcel is treated the same as a missing extra
        val data = try {
            IntentCompat.getParcelableExtra(
                intent,
                "extra_data",
                ArenaCompetitionRegisterContract.ExtraData::class.java
            )
        } catch (e: BadParcelableException) {
            null
        }
        data ?: throw IllegalArgumentException("請使用 Contract 來開啟此頁面")
    }

    /**
     * The group id is resolved only when viewModel is first used.
     */
    private val viewModel: ArenaCompetitionRegisterViewModel by viewModel {
        parametersOf(extraData.groupId)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        WindowCompat.getInsetsController(window, window.decorView).apply {
            // With both flags false, the system bar icons are drawn light.
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }

        window.decorView.setOnApplyWindowInsetsListenerCompat()

        setContent {
            // remember keeps the same lambda instances across recompositions, so the screen always
            // gets the same callbacks.
            val onBack = remember { { finish() } }
            val onDone = remember {
                {
                    // The result must be set before finish() for the caller to see RESULT_OK;
                    // onBack leaves the default result.
                    setResult(RESULT_OK)
                    finish()
                }
            }
            ArenaCompetitionRegisterScreen(
                onBack = onBack,
                onSubmitSuccess = onDone,
                viewModel = viewModel,
            )
        }
    }
}
