/*
 * Sealed set of rendering states: idle, rendering or completed, each a singleton object.
 */
package com.privovio.publicfeature.feature.aichat.model.status

sealed class RenderStatus {
     data object Idle : RenderStatus()
     data object Rendering : RenderStatus()
     data object Completed : RenderStatus()
}
