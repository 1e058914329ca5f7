/*
 * Forwards every delegate member to the injected model and gives the model's scope to ViewModel,
 * so the scope is closed when the view model is cleared.
 */
package com.privovio.publicfeature.feature.purchase.application.view.directpurchase

import androidx.lifecycle.ViewModel

internal class DirectPurchaseViewModel(directPurchaseModel: DirectPurchaseModelDelegate) :
    ViewModel(directPurchaseModel.directPurchaseCoroutineScope as AutoCloseable),
    DirectPurchaseModelDelegate by directPurchaseModel
