/*
 * Converts a three-cell row to a MonthlyPriceNewRecordStock and back. Cell 1 is kept as text, cell
 * 2 is parsed as an int and cell 0 as a double, each with a MIN_VALUE fallback when parsing yields
 * null. toOrigin writes the cells back at the positions parse reads.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_MonthlyPriceNewRecordStock_Impl implements DataParser {

    @Override
    public AdditionalInformation parse(List<String> informationRaw) {
        // Needs at least three entries. A null from parseDoubleOrNull on cell 0 becomes
        // Double.MIN_VALUE, the smallest positive double, so this fallback is greater than zero.
        return new MonthlyPriceNewRecordStock(
            informationRaw.get(1),
            PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(2)) == null ? Integer.MIN_VALUE : PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(2)),
            PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0)) == null ? Double.MIN_VALUE : PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(0))
        );
    }

    @Override
    public List<String> toOrigin(AdditionalInformation information) {
        // Position 2 comes from getYyyyMMddDate and is read back by parseIntOrNull. commKey at
        // position 1 is added unchanged, and the list is fixed-size.
        return Arrays.asList(
            String.valueOf(((MonthlyPriceNewRecordStock)information).getClosePrice20DaysAgo()),
            ((MonthlyPriceNewRecordStock)information).getCommKey(),
            String.valueOf(((MonthlyPriceNewRecordStock)information).getYyyyMMddDate())
        );
    }
}
