/*
 * Converts an eight-slot string list into an OperatingIncomeDayInformation and back. parse reads
 * the slots in order and turns each one into a double or int through PrimitiveParser. Any null is
 * replaced with Double.MIN_VALUE or Integer.MIN_VALUE, so every field ends up a primitive.
 * toOrigin renders the eight getters with String.valueOf in the same slot order. The constructor
 * takes its arguments in a different order than the slots, so the slot order and the argument
 * order have to be kept in step separately.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_OperatingIncomeDayInformation_Impl
    implements DataParser {

    @Override
    public AdditionalInformation parse(final List<String> informationRaw) {
        // Slots 0 to 7 are all read. A shorter list throws IndexOutOfBoundsException partway
        // through, before any object is built.
        int index = 0;
        final Double remunerationSince2018Value = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));
        // The null fallback is Double.MIN_VALUE, a tiny positive number rather than zero. A
        // missing figure and a real 0.0 therefore remain distinguishable by comparing with that
        // constant.
        double remunerationSince2018 = remunerationSince2018Value == null ? Double.MIN_VALUE : remunerationSince2018Value;

        final Double yearRateSince2018Value = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));
        double yearRateSince2018 = yearRateSince2018Value == null ? Double.MIN_VALUE : yearRateSince2018Value;

        final Integer holdingDaysValue = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(index++));
        // Integer fields fall back to Integer.MIN_VALUE, which toOrigin later writes as
        // -2147483648 rather than as an empty slot.
        int holdingDays = holdingDaysValue == null ? Integer.MIN_VALUE : holdingDaysValue;

        final Integer conversionDateValue = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(index++));
        int conversionDate = conversionDateValue == null ? Integer.MIN_VALUE : conversionDateValue;

        final Double latestIndexValue = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));
        double latestIndex = latestIndexValue == null ? Double.MIN_VALUE : latestIndexValue;

        final Double currentRemunerationValue = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));
        double currentRemuneration = currentRemunerationValue == null ? Double.MIN_VALUE : currentRemunerationValue;

        final Double changeValue = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));
        double change = changeValue == null ? Double.MIN_VALUE : changeValue;

        final Double changeRangeValue = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));
        double changeRange = changeRangeValue == null ? Double.MIN_VALUE : changeRangeValue;

        // The arguments start with latestIndex, while the list starts with remunerationSince2018
        // at slot 0 and puts latestIndex at slot 4.
        return new OperatingIncomeDayInformation(
            latestIndex,
            change,
            changeRange,
            currentRemuneration,
            conversionDate,
            holdingDays,
            remunerationSince2018,
            yearRateSince2018
        );
    }

    @Override
    public List<String> toOrigin(final AdditionalInformation information) {
        // The cast rejects any other AdditionalInformation subtype with ClassCastException.
        final OperatingIncomeDayInformation origin = (OperatingIncomeDayInformation) information;
        // Each double is rendered by String.valueOf, so 1.5 becomes 1.5 and a fallback value
        // becomes 4.9E-324.
        return Arrays.asList(
                String.valueOf(origin.getRemunerationSince2018()),
                String.valueOf(origin.getYearRateSince2018()),
                String.valueOf(origin.getHoldingDays()),
                String.valueOf(origin.getConversionDate()),
                String.valueOf(origin.getLatestIndex()),
                String.valueOf(origin.getCurrentRemuneration()),
                String.valueOf(origin.getChange()),
                String.valueOf(origin.getChangeRange())
        );
    }
}
