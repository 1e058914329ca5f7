package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import androidx.annotation.NonNull;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * Maps UsaStockCalculation to and from a fifteen-entry list. It holds two string keys,
 * internationalKey at 5 and commKey at 9, both copied without parsing.
 */
public final class DataParser_UsaStockCalculation_Impl implements DataParser {
    @Override
    @NonNull
    public AdditionalInformation parse(@NonNull List<String> input) {
        // Fewer than 15 entries throws IndexOutOfBoundsException. Every numeric field falls back
        // to its type's MIN_VALUE.
        final Long dealTimeInMillisParse = PrimitiveParser.INSTANCE.parseLongOrNull(input.get(0));
        final long dealTimeInMillis = dealTimeInMillisParse == null ? Long.MIN_VALUE : dealTimeInMillisParse;
        final Long serialNumberParse = PrimitiveParser.INSTANCE.parseLongOrNull(input.get(1));
        final long serialNumber = serialNumberParse == null ? Long.MIN_VALUE : serialNumberParse;
        final Double dealPriceParse = PrimitiveParser.INSTANCE.parseDoubleOrNull(input.get(2));
        // Double.MIN_VALUE is positive, about 4.9e-324. Missing prices such as dealPrice, low,
        // high or open therefore read as just above zero.
        final double dealPrice = dealPriceParse == null ? Double.MIN_VALUE : dealPriceParse;
        final Long dealAmountParse = PrimitiveParser.INSTANCE.parseLongOrNull(input.get(3));
        final long dealAmount = dealAmountParse == null ? Long.MIN_VALUE : dealAmountParse;
        final Integer countryCodeParse = PrimitiveParser.INSTANCE.parseIntOrNull(input.get(4));
        final int countryCode = countryCodeParse == null ? Integer.MIN_VALUE : countryCodeParse;
        final String internationalKey = input.get(5);
        final Long transactionAmountParse = PrimitiveParser.INSTANCE.parseLongOrNull(input.get(6));
        final long transactionAmount = transactionAmountParse == null ? Long.MIN_VALUE : transactionAmountParse;
        final Double lowParse = PrimitiveParser.INSTANCE.parseDoubleOrNull(input.get(7));
        final double low = lowParse == null ? Double.MIN_VALUE : lowParse;
        final Double highParse = PrimitiveParser.INSTANCE.parseDoubleOrNull(input.get(8));
        final double high = highParse == null ? Double.MIN_VALUE : highParse;
        final String commKey = input.get(9);
        final Double changeParse = PrimitiveParser.INSTANCE.parseDoubleOrNull(input.get(10));
        final double change = changeParse == null ? Double.MIN_VALUE : changeParse;
        final Double changeRateParse = PrimitiveParser.INSTANCE.parseDoubleOrNull(input.get(11));
        final double changeRate = changeRateParse == null ? Double.MIN_VALUE : changeRateParse;
        final Integer indexParse = PrimitiveParser.INSTANCE.parseIntOrNull(input.get(12));
        final int index = indexParse == null ? Integer.MIN_VALUE : indexParse;
        final Long totalAmountParse = PrimitiveParser.INSTANCE.parseLongOrNull(input.get(13));
        final long totalAmount = totalAmountParse == null ? Long.MIN_VALUE : totalAmountParse;
        final Double openParse = PrimitiveParser.INSTANCE.parseDoubleOrNull(input.get(14));
        final double open = openParse == null ? Double.MIN_VALUE : openParse;
        // The constructor order differs from the list order: open (index 14) follows changeRate,
        // and countryCode (index 4) comes last. Arguments of the same type can be swapped without
        // a compile error.
        return new UsaStockCalculation(serialNumber, commKey, index, dealPrice, change, changeRate, open, high, low,
                internationalKey, dealAmount, totalAmount, dealTimeInMillis, transactionAmount, countryCode);
    }

    @NonNull
    @Override
    public List<String> toOrigin(@NonNull AdditionalInformation input) {
        // Any other subtype throws ClassCastException.
        final UsaStockCalculation data = (UsaStockCalculation) input;
        // Must mirror parse's index order exactly, across all fifteen entries.
        return Arrays.asList(
                String.valueOf(data.getDealTimeInMillis()),
                String.valueOf(data.getSerialNumber()),
                String.valueOf(data.getDealPrice()),
                String.valueOf(data.getDealAmount()),
                String.valueOf(data.getCountryCode()),
                data.getInternationalKey(),
                String.valueOf(data.getTransactionAmount()),
                String.valueOf(data.getLow()),
                String.valueOf(data.getHigh()),
                data.getCommKey(),
                String.valueOf(data.getChange()),
                String.valueOf(data.getChangeRate()),
                String.valueOf(data.getIndex()),
                String.valueOf(data.getTotalAmount()),
                String.valueOf(data.getOpen())
        );
    }
}
