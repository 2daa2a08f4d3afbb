/*
 * Checked exception carrying a server status code and its error text, both also embedded in the
 * message.
 */
package ru.weltelor.android.auto.api.auto;

public class AutoApiException extends Exception {
	public long errorCode;
	public String errorText;

	public AutoApiException(long paramLong, String paramString) {
		super("Status is " + paramLong + " and error text is '" + paramString + "'");
		this.errorCode = paramLong;
		this.errorText = paramString;
	}
}
