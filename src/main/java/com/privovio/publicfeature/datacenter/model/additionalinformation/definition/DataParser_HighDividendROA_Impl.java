/*
 * Converts one high-dividend ROA record between a raw string list and a HighDividendROA. parse
 * reads condition, comm key and average ROA from positions 0 to 2, and toOrigin writes them back
 * in the same order, so the two must change together.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_HighDividendROA_Impl implements DataParser {
    @Override
    public AdditionalInformation parse(final List<String> informationRaw) {
        String condition = informationRaw.get(0);
        String commKey = informationRaw.get(1);
        // Average ROA stays a nullable Double with no fallback, so a null from the parser reaches
        // the object unchanged.
        Double averageROA = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(2));
        return new HighDividendROA(commKey, averageROA, condition);
    }

    @Override
    public List<String> toOrigin(final AdditionalInformation information) {
        HighDividendROA data = (HighDividendROA) information;
        return Arrays.asList(new String[]{data.getCondition(), data.getCommKey(), String.valueOf(data.getAverageROA())});
    }
}
