package com.privovio.publicfeature.order

import android.app.Activity
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.privovio.publicfeature.order.feature.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The settings contract opens the settings page for a brokerage and reads back whether the user
 * logged out there; a back press (cancel) or any other code is None.
 */
@RunWith(RobolectricTestRunner::class)
class SettingContractTest {

    @Test
    fun opensTheSettingsPageAndReadsTheLogout() {
        val contract = SettingActivity.Contract()
        val intent = contract.createIntent(
            ApplicationProvider.getApplicationContext<Context>(),
            SettingActivity.Contract.Param(Brokerage.VirtualTrade)
        )
        assertEquals(SettingActivity::class.java.name, intent.component?.className)

        assertEquals(SettingActivity.Contract.Result.Logout,
            contract.parseResult(SettingActivity.Contract.Result.Logout.code, null))
        assertEquals(SettingActivity.Contract.Result.None, contract.parseResult(Activity.RESULT_CANCELED, null))
        assertEquals(SettingActivity.Contract.Result.None, contract.parseResult(Activity.RESULT_OK, null))
    }
}
