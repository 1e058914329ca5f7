/*
 * Converts a four-cell row to a MonthlyPriceNewRecordCount and back. Cells 1 and 3 stay as text,
 * cell 2 is parsed as a long and cell 0 as an int, each falling back to its MIN_VALUE when parsing
 * yields null. toOrigin writes the same four positions in order.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_MonthlyPriceNewRecordCount_Impl implements DataParser {

    @Override
    public AdditionalInformation parse(List<String> informationRaw) {
        // Example: if parseIntOrNull yields null for cell 0, the last argument is
        // Integer.MIN_VALUE, and toOrigin later writes it from getBreakCount as "-2147483648".
        return new MonthlyPriceNewRecordCount(
            informationRaw.get(1),
            PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(2)) == null ? Long.MIN_VALUE : PrimitiveParser.INSTANCE.parseLongOrNull(informationRaw.get(2)),
            informationRaw.get(3),
            PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0)) == null ? Integer.MIN_VALUE : PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(0))
        );
    }

    @Override
    public List<String> toOrigin(AdditionalInformation information) {
        // The cast throws ClassCastException for other types. commKey and type are added without
        // String.valueOf, so null text stays null in the fixed-size list.
        return Arrays.asList(
            String.valueOf(((MonthlyPriceNewRecordCount)information).getBreakCount()),
            ((MonthlyPriceNewRecordCount)information).getCommKey(),
            String.valueOf(((MonthlyPriceNewRecordCount)information).getTimestampInMilliSecond()),
            ((MonthlyPriceNewRecordCount)information).getType()
        );
    }
}
