/*
 * Converts a nineteen-slot string list into an OperatingIncomeLastMonth and back. parse reads the
 * slots in a fixed order. Growth indices and high counts become nullable Integers, and the two
 * last-year income figures become doubles with a Double.MIN_VALUE fallback. The percentage,
 * income, industry and code slots are kept as raw text. toOrigin writes the nineteen values back
 * in the same order. DataParser_OperatingIncomeThisMonth_Impl reads an identical layout, but a
 * change to the slot order here does not carry over to it.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

public final class DataParser_OperatingIncomeLastMonth_Impl
    implements DataParser {

    @Override
    public AdditionalInformation parse(final List<String> informationRaw) {
        int index = 0;
        // The slots at positions 0, 1, 2, 8 and 10 are nullable Integers, and a null here reaches
        // the constructor unchanged.
        final Integer yoyGrowthIndex = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(index++));

        final Integer nMonthHigh = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(index++));

        final Integer innovativeHigh = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(index++));

        final Double lastYearMonthMergeIncomeValue = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));
        // Only these two income slots are forced to primitive doubles, so a null becomes
        // Double.MIN_VALUE and toOrigin renders it as 4.9E-324.
        double lastYearMonthMergeIncome = lastYearMonthMergeIncomeValue == null ? Double.MIN_VALUE : lastYearMonthMergeIncomeValue;

        final Double lastYearTotalMergeIncomeValue = PrimitiveParser.INSTANCE.parseDoubleOrNull(informationRaw.get(index++));
        double lastYearTotalMergeIncome = lastYearTotalMergeIncomeValue == null ? Double.MIN_VALUE : lastYearTotalMergeIncomeValue;

        // The year-over-year, income and month-over-month slots keep their raw string, with no
        // numeric parsing and no null substitution.
        final String monthYOY = informationRaw.get(index++);

        final String monthIncome = informationRaw.get(index++);

        final String MOMChange = informationRaw.get(index++);

        final Integer incomeGrowthIndex = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(index++));

        final String totalYOY = informationRaw.get(index++);

        final Integer totalYOYGrowthIndex = PrimitiveParser.INSTANCE.parseIntOrNull(informationRaw.get(index++));

        final String totalIncome = informationRaw.get(index++);

        final String industry = informationRaw.get(index++);

        // Slots 13 and 14 are read as gtCode and indexStr, but toOrigin writes them back from
        // getCommKey and getCommName.
        final String gtCode = informationRaw.get(index++);

        final String indexStr = informationRaw.get(index++);

        final String month_12YOY = informationRaw.get(index++);

        final String month_12Income = informationRaw.get(index++);

        final String month_3YOY = informationRaw.get(index++);

        final String month_3Income = informationRaw.get(index++);

        // The constructor starts with gtCode and indexStr, while the list starts with the growth
        // index, so the argument order cannot be copied from the slot order.
        return new OperatingIncomeLastMonth(gtCode,
            indexStr,
            innovativeHigh,
            nMonthHigh,
            monthYOY,
            totalYOY,
            month_12YOY,
            month_3YOY,
            MOMChange,
            monthIncome,
            totalIncome,
            month_12Income,
            month_3Income,
            incomeGrowthIndex,
            yoyGrowthIndex,
            totalYOYGrowthIndex,
            industry,
            lastYearMonthMergeIncome,
            lastYearTotalMergeIncome
        );
    }

    @Override
    public List<String> toOrigin(final AdditionalInformation information) {
        final OperatingIncomeLastMonth origin = (OperatingIncomeLastMonth) information;
        // Nullable Integer getters are rendered by String.valueOf and become the text null when
        // empty. The raw string getters are copied without any conversion.
        return Arrays.asList(
            String.valueOf(origin.getYOYGrowthIndex()),
            String.valueOf(origin.getN_MonthHigh()),
            String.valueOf(origin.getInnovativeHigh()),
            String.valueOf(origin.getLastYearMonthMergeIncome()),
            String.valueOf(origin.getLastYearTotalMergeIncome()),
            origin.getMonthYOY(),
            origin.getMonthIncome(),
            origin.getMOMChange(),
            String.valueOf(origin.getIncomeGrowthIndex()),
            origin.getTotalYOY(),
            String.valueOf(origin.getTotalYOYGrowthIndex()),
            origin.getTotalIncome(),
            origin.getIndustry(),
            origin.getCommKey(),
            origin.getCommName(),
            origin.getMonth_12YOY(),
            origin.getMonth_12Income(),
            origin.getMonth_3YOY(),
            origin.getMonth_3Income()
        );
    }
}
