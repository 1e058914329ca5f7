/*
 * Converts a 16-cell row to an OperatingAppBasicInformationNextMonth and back. Cells 13, 14, 3 and
 * 5 are kept as text, cells 9 and 10 are parsed as ints, and the rest as doubles. Only cells 0 and
 * 2 replace a null parse with Double.MIN_VALUE; every other parsed value is passed on as returned,
 * null included. toOrigin writes positions 0 to 15, so each getter lands in the cell that parse
 * reads for it.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_OperatingAppBasicInformationNextMonth_Impl implements DataParser {

    @Override
    public AdditionalInformation parse(List<String> informationRaw) {
        // Needs at least 16 entries. Argument order differs from cell order: the cells toOrigin
        // fills from getCommKey (13) and getCommName (14) come first, then the announcement date
        // text from cell 3. Example: a null parse of cell 0, written from
        // getClosePriceAnnouncementTPlus4, becomes Double.MIN_VALUE (about 4.9E-324). A null parse
        // of cell 15, written from getEstimatedAccRevenue, is passed on as null.
        return new OperatingAppBasicInformationNextMonth(
            informationRaw.get(13),
            informationRaw.get(14),
            informationRaw.get(3),
            PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(9)),
            PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(10)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(4)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(12)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(11)),
            informationRaw.get(5),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(1)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(8)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(15)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(6)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0)) == null ? Double.MIN_VALUE : PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2)) == null ? Double.MIN_VALUE : PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2))
        );
    }

    /**
     * The cast throws ClassCastException for other AdditionalInformation types.
     */
    @Override
    public List<String> toOrigin(AdditionalInformation information) {
        // The text fields at positions 3, 5, 13 and 14 go in without String.valueOf, so nulls stay
        // null. The returned list is fixed-size, and its order must stay in step with the get(i)
        // indices in parse.
        return Arrays.asList(
            String.valueOf(((OperatingAppBasicInformationNextMonth)information).getClosePriceAnnouncementTPlus4()),
            String.valueOf(((OperatingAppBasicInformationNextMonth)information).getRealGrowthRate()),
            String.valueOf(((OperatingAppBasicInformationNextMonth)information).getQuoteChangeAnnouncementTMinus3()),
            ((OperatingAppBasicInformationNextMonth)information).getAnnouncementDate(),
            String.valueOf(((OperatingAppBasicInformationNextMonth)information).getMonthlyRevenueOf100MillionYuan()),
            ((OperatingAppBasicInformationNextMonth)information).getDate(),
            String.valueOf(((OperatingAppBasicInformationNextMonth)information).getCostPrice()),
            String.valueOf(((OperatingAppBasicInformationNextMonth)information).getMonthlyRevenueYoy()),
            String.valueOf(((OperatingAppBasicInformationNextMonth)information).getEstimatedGrowthRate()),
            String.valueOf(((OperatingAppBasicInformationNextMonth)information).getRevenueHitsNMonthHigh()),
            String.valueOf(((OperatingAppBasicInformationNextMonth)information).getRevenueHitsRecordHigh()),
            String.valueOf(((OperatingAppBasicInformationNextMonth)information).getAccumulatedYoy()),
            String.valueOf(((OperatingAppBasicInformationNextMonth)information).getAccumulatedRevenueOf100MillionYuan()),
            ((OperatingAppBasicInformationNextMonth)information).getCommKey(),
            ((OperatingAppBasicInformationNextMonth)information).getCommName(),
            String.valueOf(((OperatingAppBasicInformationNextMonth)information).getEstimatedAccRevenue())
        );
    }
}
