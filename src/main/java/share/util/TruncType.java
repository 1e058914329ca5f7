/*
 * Seven constants, from Year down to Second, then None.
 */
package share.util;

public enum TruncType
{
	Year,
	Month,
	Day,
	Hour,
	Minute,
	Second,
	None;
}
