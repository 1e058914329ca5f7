/*
 * Turns Play Billing ProductDetails into the module's own forms: a lookup that picks one
 * subscription offer, a JSON string built by hand, and a ModuleProductDetails model. The JSON path
 * uses the StringBuilder helpers, which write each key and value directly, so null fields come out
 * as JSON null. The model path maps the product type string through asProductType and returns null
 * when that type is unknown. Unknown recurrence modes fall back to INFINITE_RECURRING.
 */
package com.privovio.purchase.extension

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails
import com.privovio.purchase.model.product.ProductType
import com.privovio.purchase.model.product.ProductDetails as ModuleProductDetails

/**
 * True only when the billing product type equals the SUBS constant, and false for every other
 * type, including one-time products.
 */
internal val ProductDetails.isSubs: Boolean
    get() = productType == BillingClient.ProductType.SUBS

/**
 * Picks an offer in three tiers. An exact offerId match wins at once. Otherwise it takes the first
 * offer that has no offerId and whose basePlanId equals the argument, which is the base plan
 * itself. Otherwise it takes the first offer. The result is null only when the offer list is null
 * or empty.
 */
internal fun ProductDetails.getSubscriptionOfferDetails(offerId: String?): SubscriptionOfferDetails? {
    val offerDetails = this.subscriptionOfferDetails ?: return null
    val firstOffer: SubscriptionOfferDetails? = offerDetails.firstOrNull()
    // A null offerId skips matching and takes the first offer.
    offerId ?: return firstOffer
    var offerIdOffer: SubscriptionOfferDetails? = null
    // Example: for the offers [base plan p1 with offerId null, offer o1 on p1], asking for "o1"
    // returns the second offer at once, asking for "p1" returns the first as its base plan, and
    // asking for "zz" falls back to the first.
    offerDetails.forEach { subscriptionOffer ->
        if (subscriptionOffer.offerId == offerId) {
            return@getSubscriptionOfferDetails subscriptionOffer
        }

        // Only the first base-plan match is kept, but the scan goes on because a later exact
        // offerId match still takes priority over it.
        if (offerIdOffer == null
            && subscriptionOffer.offerId == null
            && subscriptionOffer.basePlanId == offerId
        ) {
            offerIdOffer = subscriptionOffer
        }
    }
    return if (offerIdOffer != null) {
        offerIdOffer
    } else {
        firstOffer
    }
}

internal fun ProductDetails.toJsonString(): String {
    // Each nested object is built into its own string first and then inserted raw by
    // appendJsonValue, so a missing part prints as null.
    return buildStringWithCurlyBracket {
        val oneTimePurchaseOfferDetailsJson: String? = oneTimePurchaseOfferDetails?.let { oneTimePurchaseOfferDetails ->
            buildStringWithCurlyBracket {
                it.appendJsonString("formattedPrice", oneTimePurchaseOfferDetails.formattedPrice)
                it.appendComma()
                it.appendJsonValue("priceAmountMicros", oneTimePurchaseOfferDetails.priceAmountMicros)
                it.appendComma()
                it.appendJsonString("priceCurrencyCode", oneTimePurchaseOfferDetails.priceCurrencyCode)
            }
        }
        // An empty offer list is treated like a missing one and gives JSON null rather than an
        // empty array.
        val subscriptionOfferDetailsJson: String? = subscriptionOfferDetails?.let { subscriptionOfferDetails ->
            if (subscriptionOfferDetails.isNotEmpty()) {
                buildStringWithBracket {
                    // For each offer, the tags become a quoted string array, and then the pricing
                    // phases and the optional installment plan are built. The innermost also block
                    // writes every field into the offer object once all three strings exist.
                    subscriptionOfferDetails.forEach { subscriptionOfferDetail ->
                        it.withCurlyBracket {
                            ("[" + subscriptionOfferDetail.offerTags.joinToString(
                                separator = ",",
                                transform = String::withEscapeQuotes
                            ) + "]").also { offerTagsJson ->
                                buildStringWithBracket { pricingPhases ->
                                    subscriptionOfferDetail.pricingPhases.pricingPhaseList.forEach { pricingPhase ->
                                        pricingPhases.withCurlyBracket { pricingPhaseJson ->
                                            pricingPhaseJson.appendJsonValue("billingCycleCount", pricingPhase.billingCycleCount)
                                            pricingPhaseJson.appendComma()
                                            pricingPhaseJson.appendJsonValue("recurrenceMode", pricingPhase.recurrenceMode)
                                            pricingPhaseJson.appendComma()
                                            pricingPhaseJson.appendJsonValue("priceAmountMicros", pricingPhase.priceAmountMicros)
                                            pricingPhaseJson.appendComma()
                                            pricingPhaseJson.appendJsonString("billingPeriod", pricingPhase.billingPeriod)
                                            pricingPhaseJson.appendComma()
                                            pricingPhaseJson.appendJsonString("formattedPrice", pricingPhase.formattedPrice)
                                            pricingPhaseJson.appendComma()
                                            pricingPhaseJson.appendJsonString("priceCurrencyCode", pricingPhase.priceCurrencyCode)
                                        }
                                    }
                                }.also { pricingPhasesJson ->
                                    subscriptionOfferDetail.installmentPlanDetails?.let { installmentPlanDetails ->
                                        buildStringWithCurlyBracket { installmentPlanDetailsJson ->
                                            installmentPlanDetailsJson.appendJsonValue(
                                                "installmentPlanCommitmentPaymentsCount",
                                                installmentPlanDetails.installmentPlanCommitmentPaymentsCount
                                            )
                                            installmentPlanDetailsJson.appendComma()
                                            installmentPlanDetailsJson.appendJsonValue(
                                                "subsequentInstallmentPlanCommitmentPaymentsCount",
                                                installmentPlanDetails.subsequentInstallmentPlanCommitmentPaymentsCount
                                            )
                                        }
                                    }.also { installmentPlanDetailsJson ->
                                        it.appendJsonString("offerToken", subscriptionOfferDetail.offerToken)
                                        it.appendComma()
                                        it.appendJsonValue("offerTags", offerTagsJson)
                                        it.appendComma()
                                        it.appendJsonValue("pricingPhases", pricingPhasesJson)
                                        it.appendComma()
                                        // Base-plan offers have no offerId, so this key can print
                                        // as an unquoted null.
                                        it.appendJsonString("offerId", subscriptionOfferDetail.offerId)
                                        it.appendComma()
                                        it.appendJsonString("basePlanId", subscriptionOfferDetail.basePlanId)
                                        it.appendComma()
                                        // When the installment plan is missing,
                                        // installmentPlanDetailsJson is null and this key prints
                                        // as null.
                                        it.appendJsonValue("installmentPlanDetails", installmentPlanDetailsJson)
                                    }
                                }
                            }
                        }
                    }
                }
            } else null
        }

        // Top-level fields come next; the nested strings built above are inserted without extra
        // quotes.
        it.appendJsonString("title", title)
        it.appendComma()
        it.appendJsonString("description", description)
        it.appendComma()
        it.appendJsonString("name", name)
        it.appendComma()
        it.appendJsonString("productId", productId)
        it.appendComma()
        it.appendJsonString("productType", productType)
        it.appendComma()
        it.appendJsonValue("oneTimePurchaseOfferDetails", oneTimePurchaseOfferDetailsJson)
        it.appendComma()
        it.appendJsonValue("subscriptionOfferDetails", subscriptionOfferDetailsJson)
    }
}

internal fun ProductDetails.asModuleProductDetails(): ModuleProductDetails? {
    // Both detail groups are mapped field by field, and a null source stays null rather than
    // becoming empty.
    val oneTimeDetail = oneTimePurchaseOfferDetails?.let { detail ->
        ModuleProductDetails.OneTimePurchaseOfferDetails(
            formattedPrice = detail.formattedPrice,
            priceAmountMicros = detail.priceAmountMicros,
            priceCurrencyCode = detail.priceCurrencyCode
        )
    }

    val subsDetail = subscriptionOfferDetails?.map { subscriptionOfferDetails ->
        ModuleProductDetails.SubscriptionOfferDetails(
            basePlanId = subscriptionOfferDetails.basePlanId,
            offerToken = subscriptionOfferDetails.offerToken,
            offerId = subscriptionOfferDetails.offerId,
            offerTags = subscriptionOfferDetails.offerTags,
            pricingPhases = subscriptionOfferDetails.pricingPhases.pricingPhaseList.map { pricingPhase ->
                ModuleProductDetails.SubscriptionOfferDetails.PricingPhase(
                    formattedPrice = pricingPhase.formattedPrice,
                    priceAmountMicros = pricingPhase.priceAmountMicros,
                    priceCurrencyCode = pricingPhase.priceCurrencyCode,
                    recurrenceMode = ModuleProductDetails.SubscriptionOfferDetails.PricingPhase.RecurrenceMode.entries.firstOrNull {
                        // Matches the raw integer mode against the value of each RecurrenceMode;
                        // any mode not listed falls back to INFINITE_RECURRING.
                        pricingPhase.recurrenceMode == it.value
                    } ?: ModuleProductDetails.SubscriptionOfferDetails.PricingPhase.RecurrenceMode.INFINITE_RECURRING,
                    billingPeriod = pricingPhase.billingPeriod,
                    billingCycleCount = pricingPhase.billingCycleCount
                )
            }
        )
    }
    val productId = productId
    // An unrecognised product type string makes the whole conversion return null and discards the
    // offers already mapped.
    val type = productType.asProductType() ?: return null
    val title = title
    val name = name
    val description = description

    return ModuleProductDetails(
        id = productId,
        productType = type,
        title = title,
        name = name,
        description = description,
        oneTimePurchaseOfferDetails = oneTimeDetail,
        subscriptionOfferDetails = subsDetail
    )
}

/**
 * Returns the first ProductType in ProductType.all whose origin equals this string, or null when
 * none does; if two types share an origin, the earlier one wins.
 */
internal fun String.asProductType(): ProductType? {
    return ProductType.all.firstOrNull { it.origin == this }
}
