/*
 * Default reaction to hitting a trial limit. If the context is a resumed ComponentActivity, it
 * opens the upper-limit dialog activity with the event name and a scene transition. Otherwise it
 * does nothing.
 */
package com.privovio.publicfeature.feature.trialmechanism.model.listener.upperlimit

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.privovio.publicfeature.feature.trialmechanism.view.upperlimit.UpperLimitDialogActivity
import com.privovio.publicfeature.feature.trialmechanism.view.upperlimit.data.UpperLimitDialogAnalysisEventParameter

internal class DefaultTrialMechanismUpperLimitListener : TrialMechanismUpperLimitListener {
    override fun onUpperLimit(
        context: Context, eventName: String
    ) {
        val componentActivity = context as? ComponentActivity
        componentActivity ?: return

        // Returns without launching anything when the screen is paused or in the background, so no
        // dialog appears over another screen.
        if (!componentActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }
        val data = UpperLimitDialogAnalysisEventParameter(eventName)
        val intent = UpperLimitDialogActivity.createIntent(context, data)
        // The cast cannot fail because a ComponentActivity is an Activity. The scene-transition
        // bundle animates the launch.
        val transform = ActivityOptions.makeSceneTransitionAnimation(context as Activity)
        componentActivity.startActivity(intent, transform.toBundle())
    }
}
