package com.privovio.loginlibrary.module.variable.loginlibraryenum

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface

/**
 * 實作此 interface 來顯示出指定的 dialog
 */
interface IShowDialog {
    /**
     * 事件名稱
     */
    val eventName: Int

    /**
     * 設置 Dialog
     *
     * @param dialogBuilder dialog 建立者
     * @param confirmClickListener 使用者選擇確認之後會呼叫到得 callback
     * @param cancelClickListener 使用者選擇取消之後會呼叫到得 callback
     * @param serverMessage 伺服器回傳的訊息
     *
     * @return 用來顯示使用的 dialog
     */
    fun setDialog(
        dialogBuilder: AlertDialog.Builder,
        confirmClickListener: DialogInterface.OnClickListener,
        cancelClickListener: DialogInterface.OnClickListener,
        serverMessage: String? = null
    ) : Dialog
}
