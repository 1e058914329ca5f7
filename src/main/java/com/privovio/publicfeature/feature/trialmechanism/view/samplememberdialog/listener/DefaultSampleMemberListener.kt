/*
 * Implements both sample-member dialog button callbacks with empty bodies, so a click on either
 * button does nothing.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.samplememberdialog.listener

import android.content.Context

/**
 * 預設實作
 */
class DefaultSampleMemberListener : SampleMemberListener {
    override fun onClickNegativeButton(context: Context) {}
    override fun onClickPositiveButton(context: Context) {}
}
