package com.privovio.community_white_list.callback

import android.app.Activity
import android.os.Parcelable

/**
 * What the bind-cellphone screens do once the phone is bound; handed to them in their arguments.
 */
interface BindCellphoneCallback : Parcelable {
    fun onSuccess(activity: Activity)
}
