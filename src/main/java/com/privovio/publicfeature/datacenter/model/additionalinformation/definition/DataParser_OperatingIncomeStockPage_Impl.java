/*
 * Converts a twelve-slot string list into an OperatingIncomeStockPage and back. Slot 0 is a
 * remark, and slots 10 and 11 are codes kept as text. The date is an int with an Integer.MIN_VALUE
 * fallback, while the revenue, price, growth and high-count slots stay nullable Double or Integer
 * values. toOrigin emits the twelve values in the order parse reads them.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_OperatingIncomeStockPage_Impl
    implements DataParser {

    @Override
    public AdditionalInformation parse(final List<String> informationRaw) {
        // Reads run from slot 0 to slot 11. A shorter list throws IndexOutOfBoundsException, and
        // no object is built.
        int index = 0;
        final String remark = informationRaw.get(index++);

        final Double monthlyRevenueOf100MillionYuan = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));

        final Integer dateValue = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(index++));
        // Only the date is forced to a primitive. An unparseable date slot gives
        // Integer.MIN_VALUE, which is later rendered as -2147483648.
        int date = dateValue == null ? Integer.MIN_VALUE : dateValue;

        // Unlike the date, this value and the numeric values after it keep null when parsing
        // yields nothing.
        final Double monthClosePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));

        final Double monthlyRevenueMOM = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));

        final Double monthlyRevenueYOY = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));

        final Integer revenueHitsNMonthHigh = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(index++));

        final Integer revenueHitsRecordHigh = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(index++));

        final Double accumulatedYOY = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));

        final Double accumulatedRevenueOf100MillionYuan = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));

        // Slots 10 and 11 are read as gtCode and indexStr, and toOrigin fills them from getCommKey
        // and getCommName.
        final String gtCode = informationRaw.get(index++);

        final String indexStr = informationRaw.get(index++);

        // The constructor takes the date first, even though the date sits at slot 2 in the list.
        return new OperatingIncomeStockPage(
            date,
            monthClosePrice,
            monthlyRevenueMOM,
            remark,
            gtCode,
            indexStr,
            revenueHitsNMonthHigh,
            revenueHitsRecordHigh,
            monthlyRevenueOf100MillionYuan,
            accumulatedRevenueOf100MillionYuan,
            monthlyRevenueYOY,
            accumulatedYOY
        );
    }

    @Override
    public List<String> toOrigin(final AdditionalInformation information) {
        final OperatingIncomeStockPage origin = (OperatingIncomeStockPage) information;
        // String.valueOf renders a null boxed getter result as the text null.
        return Arrays.asList(
            origin.getRemark(),
            String.valueOf(origin.getMonthlyRevenueOf100MillionYuan()),
            String.valueOf(origin.getDate()),
            String.valueOf(origin.getMonthClosePrice()),
            String.valueOf(origin.getMonthlyRevenueMOM()),
            String.valueOf(origin.getMonthlyRevenueYOY()),
            String.valueOf(origin.getRevenueHitsNMonthHigh()),
            String.valueOf(origin.getRevenueHitsRecordHigh()),
            String.valueOf(origin.getAccumulatedYOY()),
            String.valueOf(origin.getAccumulatedRevenueOf100MillionYuan()),
            origin.getCommKey(),
            origin.getCommName()
        );
    }
}
