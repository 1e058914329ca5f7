/*
 * Hosts the edit custom group screen in its own activity. Callers build the launch Intent with
 * createIntent, which stores a group id and an initial action as extras. On start, the activity
 * reads those extras back through getters that fall back to defaults. It then styles the window
 * for the current theme type and passes the values to EditCustomGroupContentScreen, finishing
 * itself when that screen reports dismissal.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit

import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.core.content.IntentCompat

import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupInitialAction
import com.privovio.publicfeature.ui.foundation.extension.setAppearanceLightByThemeType
import com.privovio.publicfeature.ui.foundation.extension.setBackgroundColorByThemeType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.setOnApplyWindowInsetsListenerCompat

class EditCustomGroupContentActivity : AppCompatActivity() {

    /**
     * Hands the superclass the context returned by applyAppFontSize rather than newBase, so this
     * activity resolves resources through that adjusted context.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    /**
     * 初始自選股群組 id
     */
    private val initialCustomGroupId: String
        get() = intent.getStringExtra(EXTRA_INITIAL_CUSTOM_GROUP_ID)
            .orEmpty()

    /**
     * 初始行為
     */
    private val initialAction: EditCustomGroupInitialAction
        get() = intent.let {
            // Each read of this getter unparcels the extra again from the current intent.
            try {
                // A missing extra returns null, and the elvis operator then turns that null into
                // EditCustomGroupInitialAction.Default.
                IntentCompat.getParcelableExtra(
                    it,
                    EXTRA_INITIAL_ACTION,
                    EditCustomGroupInitialAction::class.java
                )
            } catch (exception: BadParcelableException) {
                // An unreadable parcel is treated the same as a missing extra, so the screen still
                // opens with the Default action instead of crashing.
                null
            }
        } ?: EditCustomGroupInitialAction.Default

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge is enabled before the window colours and the insets listener are set up.
        enableEdgeToEdge()
        // The theme type is read once, so the window styling and PublicFeatureTheme both use the
        // same value.
        val themeType = publicFeatureThemeType

        window.apply {
            setAppearanceLightByThemeType(themeType)
            setBackgroundColorByThemeType(themeType)
            decorView.setOnApplyWindowInsetsListenerCompat()
        }

        setContent {
            PublicFeatureTheme(themeType = themeType) {
                // Closing the screen via onDismiss calls finish, which ends this activity.
                EditCustomGroupContentScreen(
                    modifier = Modifier
                        .fillMaxSize(),
                    initialCustomGroupId = initialCustomGroupId,
                    initialAction = initialAction,
                    onDismiss = {
                        this.finish()
                    }
                )
            }
        }
    }

    /**
     * The extra keys are private, so createIntent is the only way callers can fill them in.
     */
    companion object {
        private const val EXTRA_INITIAL_CUSTOM_GROUP_ID = "extra_initial_custom_group_id"
        private const val EXTRA_INITIAL_ACTION = "extra_initial_action"

        /**
         * @param initialCustomGroupId 初始群組 id
         * @param initialAction 初始行為
         */
        fun createIntent(
            context: Context,
            initialCustomGroupId: String,
            initialAction: EditCustomGroupInitialAction = EditCustomGroupInitialAction.Default
        ): Intent = Intent(context, EditCustomGroupContentActivity::class.java).apply {
            putExtra(EXTRA_INITIAL_CUSTOM_GROUP_ID, initialCustomGroupId)
            // When the caller omits initialAction, createIntent stores Default explicitly, which
            // matches the fallback on the reading side.
            putExtra(EXTRA_INITIAL_ACTION, initialAction)
        }
    }
}
