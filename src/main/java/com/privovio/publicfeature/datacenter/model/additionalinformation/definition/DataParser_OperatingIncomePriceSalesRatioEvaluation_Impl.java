/*
 * Converts a seven-slot string list into an OperatingIncomePriceSalesRatioEvaluation and back. Six
 * slots hold the cheap, reasonable and expensive prices with their multiples, and each is parsed
 * to a primitive double, with null becoming Double.MIN_VALUE. Slot 4 is a date kept as text.
 * toOrigin writes the seven values in the slot order parse reads, which differs from the
 * constructor's argument order.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_OperatingIncomePriceSalesRatioEvaluation_Impl
    implements DataParser {

    @Override
    public AdditionalInformation parse(final List<String> informationRaw) {
        // The running index makes each read take the next slot, which places the date at slot 4,
        // between the reasonable and expensive pairs.
        int index = 0;
        final Double cheapPriceValue = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));
        // Because of the fallback, every price arrives as a double. For example, an unparseable
        // slot 0 gives a cheapPrice of 4.9E-324.
        double cheapPrice = cheapPriceValue == null ? Double.MIN_VALUE : cheapPriceValue;

        final Double cheapPriceMultipleValue = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));
        double cheapPriceMultiple = cheapPriceMultipleValue == null ? Double.MIN_VALUE : cheapPriceMultipleValue;

        final Double reasonablePriceValue = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));
        double reasonablePrice = reasonablePriceValue == null ? Double.MIN_VALUE : reasonablePriceValue;

        final Double reasonablePriceMultipleValue = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));
        double reasonablePriceMultiple = reasonablePriceMultipleValue == null ? Double.MIN_VALUE : reasonablePriceMultipleValue;

        // The date is the only slot that is not parsed, so its text, null included, passes
        // straight into the constructor.
        final String date = informationRaw.get(index++);

        final Double expensivePriceValue = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));
        double expensivePrice = expensivePriceValue == null ? Double.MIN_VALUE : expensivePriceValue;

        final Double expensivePriceMultipleValue = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));
        double expensivePriceMultiple = expensivePriceMultipleValue == null ? Double.MIN_VALUE : expensivePriceMultipleValue;

        // The arguments run date, then expensive, reasonable and cheap, which is the reverse of
        // the price order in the list.
        return new OperatingIncomePriceSalesRatioEvaluation(
            date,
            expensivePrice,
            expensivePriceMultiple,
            reasonablePrice,
            reasonablePriceMultiple,
            cheapPrice,
            cheapPriceMultiple
        );
    }

    @Override
    public List<String> toOrigin(final AdditionalInformation information) {
        // Any other subtype fails the cast with ClassCastException.
        final OperatingIncomePriceSalesRatioEvaluation origin = (OperatingIncomePriceSalesRatioEvaluation) information;
        // Each double is rendered with String.valueOf, so a fallback value comes back as 4.9E-324
        // rather than as an empty slot.
        return Arrays.asList(
            String.valueOf(origin.getCheapPrice()),
            String.valueOf(origin.getCheapPriceMultiple()),
            String.valueOf(origin.getReasonablePrice()),
            String.valueOf(origin.getReasonablePriceMultiple()),
            origin.getDate(),
            String.valueOf(origin.getExpensivePrice()),
            String.valueOf(origin.getExpensivePriceMultiple())
        );
    }
}
