/*
 * Converts between a 10-string list and a WarrantCommodity record. parse reads fixed indices,
 * parsing numbers through PrimitiveParser and using each type's MIN_VALUE when the helper returns
 * null. toOrigin writes the getters back to the same positions. The index table is shared by both
 * methods and must change in both together.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_WarrantCommodity_Impl implements DataParser {
    /**
     * Needs at least 10 entries, or List.get throws IndexOutOfBoundsException.
     */
    @Override public AdditionalInformation parse(List<String> informationRaw) {

        Double referencePriceParsed = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0));
        double referencePrice = referencePriceParsed == null ? Double.MIN_VALUE : referencePriceParsed;
        // Two entries are kept as raw text: the name at index 1 and the key at index 4. Neither is
        // parsed or checked for null.
        String commName = informationRaw.get(1);
        // marketType, industryType and advancedCategory are ints with an Integer.MIN_VALUE
        // fallback. The two times are longs with a Long.MIN_VALUE fallback. Prices fall back to
        // Double.MIN_VALUE, which is a tiny positive number.
        Integer marketTypeParsed = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(2));
        int marketType = marketTypeParsed == null ? Integer.MIN_VALUE : marketTypeParsed;
        Long marketCloseTimeParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(3));
        long marketCloseTime = marketCloseTimeParsed == null ? Long.MIN_VALUE : marketCloseTimeParsed;
        String commKey = informationRaw.get(4);
        Double limitUpParsed = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(5));
        double limitUp = limitUpParsed == null ? Double.MIN_VALUE : limitUpParsed;
        Integer industryTypeParsed = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(6));
        int industryType = industryTypeParsed == null ? Integer.MIN_VALUE : industryTypeParsed;
        Double limitDownParsed = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(7));
        double limitDown = limitDownParsed == null ? Double.MIN_VALUE : limitDownParsed;
        Integer advancedCategoryParsed = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(8));
        int advancedCategory = advancedCategoryParsed == null ? Integer.MIN_VALUE : advancedCategoryParsed;
        Long marketOpenTimeParsed = PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(9));
        long marketOpenTime = marketOpenTimeParsed == null ? Long.MIN_VALUE : marketOpenTimeParsed;
        // The constructor groups the values by meaning, not by list index. For example,
        // marketOpenTime comes from index 9 but is passed before marketCloseTime, which comes from
        // index 3.
        return new WarrantCommodity(
                commKey,
                commName,
                marketType,
                industryType,
                advancedCategory,
                referencePrice,
                limitUp,
                limitDown,
                marketOpenTime,
                marketCloseTime
        );
    }

    /**
     * Casts to WarrantCommodity, so any other type throws ClassCastException. The two text fields
     * are written unchanged and the rest go through String.valueOf.
     */
    @Override public List<String> toOrigin(AdditionalInformation information) {
        WarrantCommodity warrantCommodity = (WarrantCommodity) information;
        return Arrays.asList(
                /*0*/String.valueOf(warrantCommodity.getReferencePrice()),
                /*1*/warrantCommodity.getCommName(),
                /*2*/String.valueOf(warrantCommodity.getMarketType()),
                /*3*/String.valueOf(warrantCommodity.getMarketCloseTime()),
                /*4*/warrantCommodity.getCommKey(),
                /*5*/String.valueOf(warrantCommodity.getLimitUp()),
                /*6*/String.valueOf(warrantCommodity.getIndustryType()),
                /*7*/String.valueOf(warrantCommodity.getLimitDown()),
                /*8*/String.valueOf(warrantCommodity.getAdvancedCategory()),
                /*9*/String.valueOf(warrantCommodity.getMarketOpenTime())
        );
    }
}
