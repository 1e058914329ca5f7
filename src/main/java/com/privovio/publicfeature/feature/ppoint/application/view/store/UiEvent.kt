/*
 * Sealed UI event type; RefreshAuthorizationFailed is a stateless singleton object.
 */
package com.privovio.publicfeature.feature.ppoint.application.view.store

sealed class UiEvent {
    object RefreshAuthorizationFailed : UiEvent()
}
