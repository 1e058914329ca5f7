/*
 * Declares PublicFeatureManager, an empty interface that the application module binds to a
 * singleton.
 */
package com.privovio.publicfeature.application.model.manager

interface PublicFeatureManager
