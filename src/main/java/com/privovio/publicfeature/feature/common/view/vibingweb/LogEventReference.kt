/*
 * Forwards each string call to the delegate's onLogEvent, bound at construction.
 */
package com.privovio.publicfeature.feature.common.view.vibingweb

internal class LogEventReference(
    delegate: CMoneyVibingModelDelegate,
) : (String) -> Unit by delegate::onLogEvent
