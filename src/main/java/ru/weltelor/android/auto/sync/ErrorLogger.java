/*
 * Posts diagnostic events through the shared EventBus as QueryBuilder queries. The logLoadError
 * and logCallError overloads reduce an observable and its state to null flags and an error text.
 * sendErrorReport then posts only when one of these shows a problem. The logEmpty methods report a
 * missing field value for an ad, or a null or empty config map.
 */
package ru.weltelor.android.auto.sync;

import android.text.TextUtils;

import java.util.Map;
import java.util.Observable;

import ru.weltelor.android.auto.app.ResultObservable;
import ru.weltelor.android.auto.model.objects.ColorItem;
import ru.weltelor.android.utils.library.events.EventBus;
import ru.weltelor.android.utils.library.events.QueryBuilder;
import ru.weltelor.android.utils.library.versioning.Timestamped;
import ru.weltelor.android.utils.library.versioning.Versioned;

public final class ErrorLogger {
	public static void logLoadError(String paramString, Observable paramObservable, Timestamped paramTimestamped) {
		boolean bool = false;
		if (paramTimestamped == null)
			bool = true;
		String str1;
		if (paramObservable == null)
			str1 = "";
		else
			str1 = paramObservable.getClass().toString();
		String str2;
		// Timestamps 0 and -1 both count as no error, so no text is built; a timestamp of 42 gives
		// "Error code 42".
		if ((bool) || (paramTimestamped.timestamp == 0L) || (paramTimestamped.timestamp == -1L))
			str2 = "";
		else
			str2 = formatErrorText(paramTimestamped.timestamp, "");
		// Selected data is passed as false because this overload has no data to inspect.
		sendErrorReport(paramString, str1, bool, false, str2);
	}

	public static void logLoadError(String paramString, Observable paramObservable, Versioned paramVersioned) {
		boolean bool = false;
		if (paramVersioned == null)
			bool = true;
		String str1;
		if (paramObservable == null)
			str1 = "";
		else
			str1 = paramObservable.getClass().toString();
		String str2;
		// Same rule as the Timestamped overload, reading the version code instead.
		if ((bool) || (paramVersioned.code == 0L) || (paramVersioned.code == -1L))
			str2 = "";
		else
			str2 = formatErrorText(paramVersioned.code, "");
		sendErrorReport(paramString, str1, bool, false, str2);
	}

	public static void logCallError(String paramString, ResultObservable paramResultObservable) {
		boolean bool1 = false;
		// bool1 is true when the observable or its state is missing. bool2 is also true when the
		// state exists but holds no data.
		if ((paramResultObservable == null) || (paramResultObservable.state == null))
			bool1 = true;
		boolean bool2;
		if ((bool1) || (paramResultObservable.state.data == null))
			bool2 = true;
		else
			bool2 = false;
		String str1;
		if (paramResultObservable == null)
			str1 = "";
		else
			str1 = paramResultObservable.getClass().toString();
		String str2;
		if ((bool1) || (paramResultObservable.state.timestamp == 0L) || (paramResultObservable.state.timestamp == -1L))
			str2 = "";
		else
			str2 = formatErrorText(paramResultObservable.state.timestamp, paramResultObservable.state.errorMessage);
		sendErrorReport(paramString, str1, bool1, bool2, str2);
	}

	private static String formatErrorText(long paramLong, String paramString) {
		return String.format("Error code %s", new Object[] {
				String.valueOf(paramLong)
		}) + (TextUtils.isEmpty(paramString) ? "" : String.format(" and message \"%s\"", new Object[] {
				paramString
		}));
	}

	private static void sendErrorReport(String paramString1, String paramString2, boolean paramBoolean1, boolean paramBoolean2, String paramString3) {
		boolean bool1 = TextUtils.isEmpty(paramString2);
		boolean bool2 = TextUtils.isEmpty(paramString3);
		// Posts only when something is wrong: no observable name, missing data or selected data,
		// or a non-empty error text. A non-null observable with data and timestamp 0 posts
		// nothing.
		if ((bool1) || (paramBoolean1) || (paramBoolean2) || (!bool2)) {
			QueryBuilder localQueryBuilder = new QueryBuilder("Update Info v4");
			localQueryBuilder.addParam("Tag", paramString1);
			// This flag comes from the name being empty, which is how the callers encode a null
			// observable.
			localQueryBuilder.addParam("Observable is null", String.valueOf(bool1));
			localQueryBuilder.addParam("Data is null", String.valueOf(paramBoolean1));
			localQueryBuilder.addParam("Selected data is null", String.valueOf(paramBoolean2));
			if (!bool1)
				localQueryBuilder.addParam("Observable name", paramString2);
			if (!bool2)
				localQueryBuilder.addParam("Error text", paramString3);
			EventBus.getInstance().notifyQuery(localQueryBuilder);
		}
	}

	public static void logEmptyValue(String paramString1, String paramString2, Object paramObject, NullValueChecker paramNullValueChecker, long paramLong, String paramString3) {
		// Skips the report when paramString3 is non-empty and equals the key. Otherwise it reports
		// when the checker finds the value empty or the key is empty, and sends "empty" as the key
		// in that case.
		if ((TextUtils.isEmpty(paramString3)) || (!paramString3.equals(paramString2)))
			if ((paramNullValueChecker.isEmpty(paramObject)) || (TextUtils.isEmpty(paramString2))) {
				QueryBuilder localQueryBuilder = new QueryBuilder("Empty value info");
				localQueryBuilder.addNumberParam("advId", Long.valueOf(paramLong));
				localQueryBuilder.addParam("field", paramString1);
				localQueryBuilder.addParam("key", TextUtils.isEmpty(paramString2) ? "empty" : paramString2);
				EventBus.getInstance().notifyQuery(localQueryBuilder);
			}
	}

	public static void logEmptyString(String paramString1, String paramString2, String paramString3, long paramLong) {
		// With a null fifth argument the skip check never applies, so only value and key emptiness
		// decide.
		logEmptyString(paramString1, paramString2, paramString3, paramLong, null);
	}

	public static void logEmptyString(String paramString1, String paramString2, String paramString3, long paramLong, String paramString4) {
		// BlankStringChecker also counts "" as empty, whereas logEmptyItem counts only null.
		logEmptyValue(paramString1, paramString2, paramString3, new BlankStringChecker(), paramLong, paramString4);
	}

	public static void logEmptyItem(String paramString1, String paramString2, ColorItem paramColorItem, long paramLong, String paramString3) {
		logEmptyValue(paramString1, paramString2, paramColorItem, new NullValueChecker(), paramLong, paramString3);
	}

	public static void logEmptyMap(String paramString, Map paramMap) {
		// A null map and an empty map are both reported, and the state field tells them apart.
		if ((paramMap == null) || (paramMap.isEmpty())) {
			QueryBuilder localQueryBuilder = new QueryBuilder("Config info");
			localQueryBuilder.addParam("field", paramString);
			localQueryBuilder.addParam("state", paramMap == null ? "map is null" : "map is empty");
			EventBus.getInstance().notifyQuery(localQueryBuilder);
		}
	}
}
