/*
 * Converts a sixteen-slot string list into an OperatingAppBasicInformation and back again. parse
 * reads the slots in a fixed order. Numeric slots go through PrimitiveParser and become Double or
 * Integer values, while the date and code slots stay as text. toOrigin writes the sixteen values
 * back in that same slot order, so its output lines up slot for slot with what parse expects. Slot
 * order is the only contract between the two methods: reordering one without the other shifts
 * every later field.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_OperatingAppBasicInformation_Impl
    implements DataParser {

    @Override
    public AdditionalInformation parse(final List<String> informationRaw) {
        // index is bumped after every read, so each get takes the next slot. A list shorter than
        // sixteen makes get throw IndexOutOfBoundsException, and slots after the sixteenth are
        // ignored.
        int index = 0;
        final Double closePriceAnnouncementTPlus4Value = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));
        // The local is a primitive double, so a null from parseDoubleOrNull becomes
        // Double.MIN_VALUE, the smallest positive double. toOrigin later writes that value back as
        // 4.9E-324.
        double closePriceAnnouncementTPlus4 = closePriceAnnouncementTPlus4Value == null ? Double.MIN_VALUE : closePriceAnnouncementTPlus4Value;

        // Unlike slots 0 and 2, this value and the other numeric locals below stay boxed, so a
        // null result reaches the constructor as null.
        final Double realGrowthRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));

        final Double quoteChangeAnnouncementTMinus3Value = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));
        double quoteChangeAnnouncementTMinus3 = quoteChangeAnnouncementTMinus3Value == null ? Double.MIN_VALUE : quoteChangeAnnouncementTMinus3Value;

        final String announcementDate = informationRaw.get(index++);

        final Double monthlyRevenueOf100MillionYuan = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));

        final String date = informationRaw.get(index++);

        final Double costPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));

        final Double monthlyRevenueYoy = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));

        final Double estimatedGrowthRate = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));

        final Integer revenueHitsNMonthHigh = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(index++));

        final Integer revenueHitsRecordHigh = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(index++));

        final Double accumulatedYoy = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));

        final Double accumulatedRevenueOf100MillionYuan = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));

        // Slots 13 and 14 are read as gtCode and indexStr. toOrigin fills the same two slots from
        // getCommKey and getCommName.
        final String gtCode = informationRaw.get(index++);

        final String indexStr = informationRaw.get(index++);

        final Double estimatedAccRevenue = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));

        // The constructor's argument order differs from the slot order. Each argument is matched
        // by variable name, not by its position in the list.
        return new OperatingAppBasicInformation(
                gtCode,
                indexStr,
                announcementDate,
                revenueHitsNMonthHigh,
                revenueHitsRecordHigh,
                monthlyRevenueOf100MillionYuan,
                accumulatedRevenueOf100MillionYuan,
                monthlyRevenueYoy,
                accumulatedYoy,
                date,
                realGrowthRate,
                estimatedGrowthRate,
                estimatedAccRevenue,
                costPrice,
                closePriceAnnouncementTPlus4,
                quoteChangeAnnouncementTMinus3
        );
    }

    @Override
    public List<String> toOrigin(final AdditionalInformation information) {
        // The cast throws ClassCastException for any other AdditionalInformation subtype, so each
        // object has to be paired with the parser of its own class.
        final OperatingAppBasicInformation origin = (OperatingAppBasicInformation) information;
        // String.valueOf turns a null boxed getter result into the text null. Arrays.asList
        // returns a fixed-size list, so adding to or removing from the result throws
        // UnsupportedOperationException.
        return Arrays.asList(
            String.valueOf(origin.getClosePriceAnnouncementTPlus4()),
            String.valueOf(origin.getRealGrowthRate()),
            String.valueOf(origin.getQuoteChangeAnnouncementTMinus3()),
            origin.getAnnouncementDate(),
            String.valueOf(origin.getMonthlyRevenueOf100MillionYuan()),
            origin.getDate(),
            String.valueOf(origin.getCostPrice()),
            String.valueOf(origin.getMonthlyRevenueYoy()),
            String.valueOf(origin.getEstimatedGrowthRate()),
            String.valueOf(origin.getRevenueHitsNMonthHigh()),
            String.valueOf(origin.getRevenueHitsRecordHigh()),
            String.valueOf(origin.getAccumulatedYoy()),
            String.valueOf(origin.getAccumulatedRevenueOf100MillionYuan()),
            origin.getCommKey(),
            origin.getCommName(),
            String.valueOf(origin.getEstimatedAccRevenue())
        );
    }
}
