/*
 * Converts between a positional list of fourteen strings and an InternationalFuturesCandlestick
 * record. parse reads indexes 0 to 13 in order and turns numeric entries into long, double or int
 * through PrimitiveParser. Whenever the parser yields null, it falls back to that type's
 * MIN_VALUE, and the symbol at index 8 is kept as given. The values then go to the constructor in
 * a different order. toOrigin casts the record and emits fourteen strings from its getters, and no
 * state is shared between the two methods.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition;

import com.privovio.data_additionalinformation.model.DataParser;
import com.privovio.data_additionalinformation.util.PrimitiveParser;
import com.privovio.domain_additionalinformation.data.AdditionalInformation;

import java.util.Arrays;
import java.util.List;

/**
 * Has no fields, so one instance can serve any number of calls.
 */
public final class DataParser_InternationalFuturesCandlestick_Impl implements DataParser {

	@Override
	public AdditionalInformation parse(List<String> originalData) {
		// Every entry is parsed twice, once for the null check and once for the value that is
		// unboxed. A list with fewer than fourteen elements fails with IndexOutOfBoundsException
		// at the first missing index.
		long compilationSequenceNumber = PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(0)) != null ? PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(0)) : Long.MIN_VALUE;
		long transactionAmount = PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(1)) != null ? PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(1)) : Long.MIN_VALUE;
		long compilationTotalPrice = PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(2)) != null ? PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(2)) : Long.MIN_VALUE;
		// Double.MIN_VALUE is the smallest positive double, about 4.9E-324. So a missing close,
		// low, high, change or average price becomes a tiny positive number, not a negative
		// marker.
		double closePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(originalData.get(3)) != null ? PrimitiveParser.INSTANCE.parseDoubleOrNull(originalData.get(3)) : Double.MIN_VALUE;
		long Time = PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(4)) != null ? PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(4)) : Long.MIN_VALUE;
		long product = PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(5)) != null ? PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(5)) : Long.MIN_VALUE;
		double lowestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(originalData.get(6)) != null ? PrimitiveParser.INSTANCE.parseDoubleOrNull(originalData.get(6)) : Double.MIN_VALUE;
		double highestPrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(originalData.get(7)) != null ? PrimitiveParser.INSTANCE.parseDoubleOrNull(originalData.get(7)) : Double.MIN_VALUE;
		// Not parsed, so a null entry stays null in the record.
		String referenceSymbol = originalData.get(8);
		double difference = PrimitiveParser.INSTANCE.parseDoubleOrNull(originalData.get(9)) != null ? PrimitiveParser.INSTANCE.parseDoubleOrNull(originalData.get(9)) : Double.MIN_VALUE;
		// The only int column here: a missing value becomes -2147483648.
		int order = PrimitiveParser.INSTANCE.parseIntOrNull(originalData.get(10)) != null ? PrimitiveParser.INSTANCE.parseIntOrNull(originalData.get(10)) : Integer.MIN_VALUE;
		long cumulativeTransactionVolume = PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(11)) != null ? PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(11)) : Long.MIN_VALUE;
		long cumulativeTransactionAmount = PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(12)) != null ? PrimitiveParser.INSTANCE.parseLongOrNull(originalData.get(12)) : Long.MIN_VALUE;
		double averagePrice = PrimitiveParser.INSTANCE.parseDoubleOrNull(originalData.get(13)) != null ? PrimitiveParser.INSTANCE.parseDoubleOrNull(originalData.get(13)) : Double.MIN_VALUE;
		// The constructor takes values in its own order. For example, the order read from index 10
		// is second and the symbol from index 8 is third.
		return new InternationalFuturesCandlestick(compilationSequenceNumber, order, referenceSymbol, closePrice, product, averagePrice, highestPrice, lowestPrice, difference, transactionAmount, cumulativeTransactionVolume, Time, compilationTotalPrice, cumulativeTransactionAmount);
	}

	@Override
	public List<String> toOrigin(AdditionalInformation processedData) {
		// Any other AdditionalInformation subtype throws ClassCastException at the first cast.
		// Numeric getters go through String.valueOf, so a Long.MIN_VALUE field is written as
		// "-9223372036854775808". getCommKey is added unchanged and can be null. The Arrays.asList
		// result allows set but not add or remove.
		return Arrays.asList(
				String.valueOf(((InternationalFuturesCandlestick) processedData).getSerialNumber()),
				String.valueOf(((InternationalFuturesCandlestick) processedData).getAmountInRange()),
				String.valueOf(((InternationalFuturesCandlestick) processedData).getTotalPriceInRange()),
				String.valueOf(((InternationalFuturesCandlestick) processedData).getClosePrice()),
				String.valueOf(((InternationalFuturesCandlestick) processedData).getTimestamp()),
				String.valueOf(((InternationalFuturesCandlestick) processedData).getTimeRange()),
				String.valueOf(((InternationalFuturesCandlestick) processedData).getLowestPrice()),
				String.valueOf(((InternationalFuturesCandlestick) processedData).getHighestPrice()),
				((InternationalFuturesCandlestick) processedData).getCommKey(),
				String.valueOf(((InternationalFuturesCandlestick) processedData).getPriceChange()),
				String.valueOf(((InternationalFuturesCandlestick) processedData).getIndex()),
				String.valueOf(((InternationalFuturesCandlestick) processedData).getTotalAmount()),
				String.valueOf(((InternationalFuturesCandlestick) processedData).getTotalPrice()),
				String.valueOf(((InternationalFuturesCandlestick) processedData).getOpenPrice())
		);
	}
}
