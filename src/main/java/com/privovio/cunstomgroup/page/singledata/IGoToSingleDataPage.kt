package com.privovio.cunstomgroup.page.singledata

import android.app.Activity
import android.os.Parcelable

/**
 * Opens the app's page of one stock when the user picks it; handed to the search page in its
 * arguments, so it is Parcelable.
 */
interface IGoToSingleDataPage : Parcelable {
    fun onClick(activity: Activity, key: String, name: String)
}
