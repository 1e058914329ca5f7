/*
 * Base class for success-screen view models. Subclasses supply the message and button resource ids
 * and decide what loginBy does. Call setBundle before loginBy, because subclasses read their login
 * data from the bundle.
 */
package com.privovio.loginlibrary.view.flowsuccess

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.privovio.loginlibrary.module.LoginModule

internal abstract class FlowSuccessViewModel : ViewModel() {

    /**
     * Success flow 主要文字，建議可依據[com.privovio.loginlibrary.view.flowsuccess.FlowSuccessFragment.FlowType]做區分
     */
    abstract val flowSuccessText: Int

    /**
     *  完成按鈕的文字
     */
    abstract val completeButtonText: Int

    /**
     * 透過[loginModule] 來有需求的快速登入
     */
    abstract fun loginBy(loginModule: LoginModule?)

    /**
     * 輸入檔, 部份 viewModel 會需要輸入檔判斷文字內容顯示
     */
    abstract fun setBundle(bundle: Bundle)
}
