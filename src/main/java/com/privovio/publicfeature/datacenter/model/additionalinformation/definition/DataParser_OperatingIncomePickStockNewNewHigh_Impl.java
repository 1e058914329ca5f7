/*
 * Converts a four-slot list into an OperatingIncomePickStockNewNewHigh and back. The slots hold
 * year-month text, a new flag, an integer date and a comm key, and toOrigin emits them in the
 * order parse consumes them.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_OperatingIncomePickStockNewNewHigh_Impl
    implements DataParser {

    @Override
    public AdditionalInformation parse(final List<String> informationRaw) {
        int index = 0;
        final String yearMonth = informationRaw.get(index++);

        // The flag is true only when the slot reads true, ignoring case. Any other text, or null,
        // gives false.
        final boolean isNew = Boolean.parseBoolean(informationRaw.get(index++));

        final Integer dateValue = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(index++));
        // A date slot with no parsed value falls back to Integer.MIN_VALUE, which is rendered
        // later as -2147483648.
        int date = dateValue == null ? Integer.MIN_VALUE : dateValue;

        final String commKey = informationRaw.get(index++);

        return new OperatingIncomePickStockNewNewHigh(
            commKey,
            date,
            yearMonth,
            isNew
        );
    }

    @Override
    public List<String> toOrigin(final AdditionalInformation information) {
        final OperatingIncomePickStockNewNewHigh origin = (OperatingIncomePickStockNewNewHigh) information;
        // The boolean is rendered as true or false, so a round trip through parse keeps the flag
        // unchanged.
        return Arrays.asList(
            origin.getYearMonth(),
            String.valueOf(origin.isNew()),
            String.valueOf(origin.getDate()),
            origin.getCommKey()
        );
    }
}
