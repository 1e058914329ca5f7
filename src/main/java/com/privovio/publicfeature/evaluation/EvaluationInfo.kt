/*
 * Defines a sealed family of immutable evaluation records that all carry two parallel sets of five
 * price tiers (the "Original" set and a second set), a trust rate, and one variant-specific value.
 * The base class declares these shared values as open properties and offers one check,
 * isAllPriceValid, which reads only the second price set. Each of the five data subclasses
 * overrides every shared property and passes it straight to the base constructor, then adds its
 * own field. Because the hierarchy is sealed, a `when` over EvaluationInfo can be exhaustive
 * across exactly these five variants.
 */
package com.privovio.publicfeature.evaluation

/**
 * Subclasses override every one of these properties, so calls made through an EvaluationInfo
 * reference, including those inside isAllPriceValid, go to the subclass getters, which return the
 * same values passed to this constructor.
 */
sealed class EvaluationInfo(
    open val superCheapPriceOriginal: Double,
    open val cheapPriceOriginal: Double,
    open val middlePriceOriginal: Double,
    open val expensivePriceOriginal: Double,
    open val superExpensivePriceOriginal: Double,
    open val superCheapPrice: Double,
    open val cheapPrice: Double,
    open val middlePrice: Double,
    open val expensivePrice: Double,
    open val superExpensivePrice: Double,
    open val trustRate: Double
) {
    /**
     * Returns true only when each of the five non-Original prices is neither NaN nor zero; the
     * Original prices and trustRate are never examined. For example, cheapPrice = 0.0 gives false,
     * and middlePrice = Double.NaN gives false. Negative values and infinities pass. Because these
     * are non-null Doubles compared with IEEE rules, -0.0 != 0.0 is false, so a negative zero is
     * rejected as well.
     */
    fun isAllPriceValid(): Boolean {
        // The NaN tests cannot be dropped in favour of the zero tests alone, because NaN != 0.0
        // evaluates to true and would let NaN through.
        return superCheapPrice.isNaN().not() &&
                cheapPrice.isNaN().not() &&
                middlePrice.isNaN().not() &&
                expensivePrice.isNaN().not() &&
                superExpensivePrice.isNaN().not() &&
                superCheapPrice != 0.0 &&
                cheapPrice != 0.0 &&
                middlePrice != 0.0 &&
                expensivePrice != 0.0 &&
                superExpensivePrice != 0.0
    }

    /**
     * Variant that adds eps. Declaring the shared values again as overriding constructor
     * properties puts all twelve into the generated equals, hashCode, toString, copy and
     * componentN functions. Two Eps instances are therefore equal only when every price, the trust
     * rate and eps all match.
     */
    data class Eps(
        override val superCheapPriceOriginal: Double,
        override val cheapPriceOriginal: Double,
        override val middlePriceOriginal: Double,
        override val expensivePriceOriginal: Double,
        override val superExpensivePriceOriginal: Double,
        override val superCheapPrice: Double,
        override val cheapPrice: Double,
        override val middlePrice: Double,
        override val expensivePrice: Double,
        override val superExpensivePrice: Double,
        override val trustRate: Double,
        val eps: Double
    ) : EvaluationInfo(
        superCheapPriceOriginal = superCheapPriceOriginal,
        cheapPriceOriginal = cheapPriceOriginal,
        middlePriceOriginal = middlePriceOriginal,
        expensivePriceOriginal = expensivePriceOriginal,
        superExpensivePriceOriginal = superExpensivePriceOriginal,
        superCheapPrice = superCheapPrice,
        cheapPrice = cheapPrice,
        middlePrice = middlePrice,
        expensivePrice = expensivePrice,
        superExpensivePrice = superExpensivePrice,
        trustRate = trustRate
    )

    /**
     * Same shape as Eps, with dividend as the twelfth property. Data-class equality and copy cover
     * dividend together with all shared values.
     */
    data class Dividend(
        override val superCheapPriceOriginal: Double,
        override val cheapPriceOriginal: Double,
        override val middlePriceOriginal: Double,
        override val expensivePriceOriginal: Double,
        override val superExpensivePriceOriginal: Double,
        override val superCheapPrice: Double,
        override val cheapPrice: Double,
        override val middlePrice: Double,
        override val expensivePrice: Double,
        override val superExpensivePrice: Double,
        override val trustRate: Double,
        val dividend: Double
    ) : EvaluationInfo(
        superCheapPriceOriginal = superCheapPriceOriginal,
        cheapPriceOriginal = cheapPriceOriginal,
        middlePriceOriginal = middlePriceOriginal,
        expensivePriceOriginal = expensivePriceOriginal,
        superExpensivePriceOriginal = superExpensivePriceOriginal,
        superCheapPrice = superCheapPrice,
        cheapPrice = cheapPrice,
        middlePrice = middlePrice,
        expensivePrice = expensivePrice,
        superExpensivePrice = superExpensivePrice,
        trustRate = trustRate
    )

    /**
     * Same shape as Eps, with roe as the twelfth property. Data-class equality and copy cover roe
     * together with all shared values.
     */
    data class Roe(
        override val superCheapPriceOriginal: Double,
        override val cheapPriceOriginal: Double,
        override val middlePriceOriginal: Double,
        override val expensivePriceOriginal: Double,
        override val superExpensivePriceOriginal: Double,
        override val superCheapPrice: Double,
        override val cheapPrice: Double,
        override val middlePrice: Double,
        override val expensivePrice: Double,
        override val superExpensivePrice: Double,
        override val trustRate: Double,
        val roe: Double
    ) : EvaluationInfo(
        superCheapPriceOriginal = superCheapPriceOriginal,
        cheapPriceOriginal = cheapPriceOriginal,
        middlePriceOriginal = middlePriceOriginal,
        expensivePriceOriginal = expensivePriceOriginal,
        superExpensivePriceOriginal = superExpensivePriceOriginal,
        superCheapPrice = superCheapPrice,
        cheapPrice = cheapPrice,
        middlePrice = middlePrice,
        expensivePrice = expensivePrice,
        superExpensivePrice = superExpensivePrice,
        trustRate = trustRate
    )

    /**
     * Same shape as Eps, with netValue as the twelfth property. Data-class equality and copy cover
     * netValue together with all shared values.
     */
    data class NetValue(
        override val superCheapPriceOriginal: Double,
        override val cheapPriceOriginal: Double,
        override val middlePriceOriginal: Double,
        override val expensivePriceOriginal: Double,
        override val superExpensivePriceOriginal: Double,
        override val superCheapPrice: Double,
        override val cheapPrice: Double,
        override val middlePrice: Double,
        override val expensivePrice: Double,
        override val superExpensivePrice: Double,
        override val trustRate: Double,
        val netValue: Double
    ) : EvaluationInfo(
        superCheapPriceOriginal = superCheapPriceOriginal,
        cheapPriceOriginal = cheapPriceOriginal,
        middlePriceOriginal = middlePriceOriginal,
        expensivePriceOriginal = expensivePriceOriginal,
        superExpensivePriceOriginal = superExpensivePriceOriginal,
        superCheapPrice = superCheapPrice,
        cheapPrice = cheapPrice,
        middlePrice = middlePrice,
        expensivePrice = expensivePrice,
        superExpensivePrice = superExpensivePrice,
        trustRate = trustRate
    )

    /**
     * Unlike the other variants, the extra field here is a ComprehensiveSource object rather than
     * a Double. The generated equals and hashCode therefore depend on how ComprehensiveSource
     * defines its own equality.
     */
    data class Comprehensive(
        override val superCheapPriceOriginal: Double,
        override val cheapPriceOriginal: Double,
        override val middlePriceOriginal: Double,
        override val expensivePriceOriginal: Double,
        override val superExpensivePriceOriginal: Double,
        override val superCheapPrice: Double,
        override val cheapPrice: Double,
        override val middlePrice: Double,
        override val expensivePrice: Double,
        override val superExpensivePrice: Double,
        override val trustRate: Double,
        val comprehensiveSource: ComprehensiveSource,
    ) : EvaluationInfo(
        superCheapPriceOriginal = superCheapPriceOriginal,
        cheapPriceOriginal = cheapPriceOriginal,
        middlePriceOriginal = middlePriceOriginal,
        expensivePriceOriginal = expensivePriceOriginal,
        superExpensivePriceOriginal = superExpensivePriceOriginal,
        superCheapPrice = superCheapPrice,
        cheapPrice = cheapPrice,
        middlePrice = middlePrice,
        expensivePrice = expensivePrice,
        superExpensivePrice = superExpensivePrice,
        trustRate = trustRate
    )
}
