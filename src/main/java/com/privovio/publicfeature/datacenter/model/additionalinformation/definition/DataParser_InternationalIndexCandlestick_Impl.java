/*
 * Converts between a positional list of fourteen strings and an InternationalIndexCandlestick
 * record. parse walks indexes 0 to 13, parsing numeric entries with PrimitiveParser. A null result
 * is replaced by the MIN_VALUE of the target primitive type, and index 8 is used unchanged as the
 * symbol. The values are then handed to the constructor in its own parameter order. toOrigin casts
 * the record and builds fourteen strings from its getters, and the two methods share no state.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * Holds no fields, so a single instance can be reused freely.
 */
public final class DataParser_InternationalIndexCandlestick_Impl implements DataParser {

	@Override
	public AdditionalInformation parse(List<String> originalData) {
		// Each ternary calls the parser twice, once to test for null and once to unbox. If the
		// list is shorter than fourteen, get throws IndexOutOfBoundsException.
		long compilationSequenceNumber = PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(0)) != null ? PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(0)) : Long.MIN_VALUE;
		long transactionAmount = PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(1))!= null ? PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(1)) : Long.MIN_VALUE;
		long compilationTotalPrice = PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(2))!= null ? PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(2)) : Long.MIN_VALUE;
		// A missing double falls back to Double.MIN_VALUE. That is the smallest positive double,
		// about 4.9E-324, not a negative value, so it can pass as a real tiny price.
		double closePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(originalData.get(3)) != null ? PrimitiveParser.INSTANCE.parseDoubleOrNull(originalData.get(3)) : Double.MIN_VALUE;
		long Time = PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(4)) != null ? PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(4)) : Long.MIN_VALUE;
		long product = PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(5)) != null ? PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(5)) : Long.MIN_VALUE;
		double lowestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(originalData.get(6)) != null ? PrimitiveParser.INSTANCE.parseDoubleOrNull(originalData.get(6)) : Double.MIN_VALUE;
		double highestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(originalData.get(7)) != null ? PrimitiveParser.INSTANCE.parseDoubleOrNull(originalData.get(7)) : Double.MIN_VALUE;
		// Taken directly from the list, so a null entry stays null.
		String referenceSymbol = originalData.get(8);
		double difference = PrimitiveParser.INSTANCE.parseDoubleOrNull(originalData.get(9)) != null ? PrimitiveParser.INSTANCE.parseDoubleOrNull(originalData.get(9)) : Double.MIN_VALUE;
		// The one int field. If the parser returns null, it becomes -2147483648.
		int order = PrimitiveParser.INSTANCE.parseIntOrNull(originalData.get(10)) != null ? PrimitiveParser.INSTANCE.parseIntOrNull(originalData.get(10)) : Integer.MIN_VALUE;
		long cumulativeTransactionVolume = PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(11)) != null ? PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(11)) : Long.MIN_VALUE;
		long cumulativeTransactionAmount = PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(12)) != null ? PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(12)) : Long.MIN_VALUE;
		double averagePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(originalData.get(13)) != null ? PrimitiveParser.INSTANCE.parseDoubleOrNull(originalData.get(13)) : Double.MIN_VALUE;
		// The argument order differs from the list order. For example, the order from index 10 is
		// passed second, and the cumulative amount from index 12 is passed last.
		return new InternationalIndexCandlestick(compilationSequenceNumber, order, referenceSymbol, closePrice, product, averagePrice, highestPrice, lowestPrice, difference, transactionAmount, cumulativeTransactionVolume, Time, compilationTotalPrice, cumulativeTransactionAmount);

	}

	@Override
	public List<String> toOrigin(AdditionalInformation processedData) {
		// Passing a different AdditionalInformation subtype throws ClassCastException at the first
		// cast. String.valueOf writes sentinels as digits, for example Long.MIN_VALUE as
		// "-9223372036854775808" and Double.MIN_VALUE as "4.9E-324". getCommKey is inserted
		// unchanged and may be null. The list is fixed-size, so add and remove throw
		// UnsupportedOperationException.
		return Arrays.asList(
				String.valueOf(((InternationalIndexCandlestick) processedData).getSerialNumber()),
				String.valueOf(((InternationalIndexCandlestick) processedData).getAmountInRange()),
				String.valueOf(((InternationalIndexCandlestick) processedData).getTotalPriceInRange()),
				String.valueOf(((InternationalIndexCandlestick) processedData).getClosePrice()),
				String.valueOf(((InternationalIndexCandlestick) processedData).getTimestamp()),
				String.valueOf(((InternationalIndexCandlestick) processedData).getTimeRange()),
				String.valueOf(((InternationalIndexCandlestick) processedData).getLowestPrice()),
				String.valueOf(((InternationalIndexCandlestick) processedData).getHighestPrice()),
				((InternationalIndexCandlestick) processedData).getCommKey(),
				String.valueOf(((InternationalIndexCandlestick) processedData).getPriceChange()),
				String.valueOf(((InternationalIndexCandlestick) processedData).getIndex()),
				String.valueOf(((InternationalIndexCandlestick) processedData).getTotalAmount()),
				String.valueOf(((InternationalIndexCandlestick) processedData).getTotalPrice()),
				String.valueOf(((InternationalIndexCandlestick) processedData).getOpenPrice())
		);
	}
}
