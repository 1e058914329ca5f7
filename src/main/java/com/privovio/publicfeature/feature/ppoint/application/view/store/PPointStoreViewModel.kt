package com.privovio.publicfeature.feature.ppoint.application.view.store

import com.privovio.publicfeature.domain.model.data.PPointProduct

internal fun PPointProduct.asApplicationProduct(): Product? {
    // A missing exchange ID yields null rather than a Product, since that ID becomes the product's
    // id.
    val productExchangeId = exchangeId ?: return null
    return Product(
        id = productExchangeId,
        bonus = bonus,
        title = name,
        imageLink = imageLink,
        productLink = productLink,
        condition = Product.Condition(
            loginDaysPerMonth = condition.loginDaysPerMonth,
            reacquireDays = condition.reacquireDays,
            supportVersion = condition.supportVersion
        ),
        extraInfo = Product.ExtraInfo(
            order = extraInfo.order,
            gainAlertInfo = extraInfo.gainAlertInfo?.run {
                // The alert reuses the product's exchange ID and its bonus widened to Long; a null
                // bonus stays null.
                Product.ExtraInfo.GainAlertInfo(
                    title = title,
                    message = message,
                    confirmTitle = confirmTitle,
                    deepLink = deepLink,
                    exchangeId = productExchangeId,
                    bonus = this@asApplicationProduct.bonus?.toLong()
                )
            }
        ),
        lastExchangeTime = lastExchangeTime,
        state = when (state) {
            // States map one-to-one; any new source state needs its own branch here.
            PPointProduct.State.ENABLE -> Product.State.ENABLE
            PPointProduct.State.UNABLE -> Product.State.UNABLE
            PPointProduct.State.OWNED -> Product.State.OWNED
        }
    )
}
