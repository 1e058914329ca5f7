/*
 * Supplies the default bind-cellphone callback, which on success closes the calling activity with
 * its exit transition. It is Parcelable but carries no state, so each copy read back from a Parcel
 * is simply a fresh instance.
 */
package com.privovio.community_white_list.model

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import com.privovio.community_white_list.callback.BindCellphoneCallback

class DefaultBindCellphoneCallbackImpl() : BindCellphoneCallback {
    override fun onSuccess(activity: Activity) {
        activity.finishAfterTransition()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes a single int that createFromParcel reads and ignores, so writing and reading stay
        // in step.
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<DefaultBindCellphoneCallbackImpl> {
        override fun createFromParcel(parcel: Parcel): DefaultBindCellphoneCallbackImpl {
            parcel.readInt()
            return DefaultBindCellphoneCallbackImpl()
        }

        override fun newArray(size: Int): Array<DefaultBindCellphoneCallbackImpl?> {
            return arrayOfNulls(size)
        }
    }
}
