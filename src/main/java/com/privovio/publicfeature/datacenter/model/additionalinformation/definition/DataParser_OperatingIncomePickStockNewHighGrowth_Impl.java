/*
 * Converts a four-slot list into an OperatingIncomePickStockNewHighGrowth and back. The slots hold
 * year-month text, a new flag, an integer date and a comm key, and toOrigin writes them in the
 * same order parse reads them.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_OperatingIncomePickStockNewHighGrowth_Impl
    implements DataParser {

    @Override
    public AdditionalInformation parse(final List<String> informationRaw) {
        int index = 0;
        final String yearMonth = informationRaw.get(index++);

        // Boolean.parseBoolean yields true only for the text true in any letter case. Anything
        // else, including null, yields false.
        final boolean isNew = Boolean.parseBoolean(informationRaw.get(index++));

        final Integer dateValue = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(index++));
        // A missing date becomes Integer.MIN_VALUE, which toOrigin writes back as -2147483648.
        int date = dateValue == null ? Integer.MIN_VALUE : dateValue;

        final String commKey = informationRaw.get(index++);

        return new OperatingIncomePickStockNewHighGrowth(
            commKey,
            date,
            yearMonth,
            isNew
        );
    }

    @Override
    public List<String> toOrigin(final AdditionalInformation information) {
        final OperatingIncomePickStockNewHighGrowth origin = (OperatingIncomePickStockNewHighGrowth) information;
        // isNew renders as true or false, and parseBoolean reads that text back to the same value.
        return Arrays.asList(
            origin.getYearMonth(),
            String.valueOf(origin.isNew()),
            String.valueOf(origin.getDate()),
            origin.getCommKey()
        );
    }
}
