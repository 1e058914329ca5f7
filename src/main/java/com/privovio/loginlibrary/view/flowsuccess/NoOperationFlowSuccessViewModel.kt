/*
 * Fallback model with fixed default texts. Its setBundle and loginBy do nothing, so the success
 * screen can render without any flow data.
 */
package com.privovio.loginlibrary.view.flowsuccess

import android.os.Bundle
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.LoginModule

/**
 * 避免當不知道 [FlowType] 時用來処理假資料
 */
internal class NoOperationFlowSuccessViewModel : FlowSuccessViewModel() {

    override val flowSuccessText: Int = R.string.loginlibrary_flow_success_default

    override val completeButtonText: Int = R.string.loginlibrary_password_success_set
    override fun loginBy(loginModule: LoginModule?) {

    }

    override fun setBundle(bundle: Bundle) {

    }
}
