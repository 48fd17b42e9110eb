package com.valvilio.tech.mobile.analytics;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Utility class
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
final class RatUtil {

  private static final Logger logger = new Logger();

  /** Utility class has no instances. */
  private RatUtil() {
  }

  /**
   * Writes bytes to an application-specific file.
   *
   * @param context current context
   * @param filename used file name
   * @param bytes bytes to write to file
   */
  @SuppressWarnings("ConstantConditions")
  static void writeFileBytes(@NonNull Context context, @NonNull String filename,
      @NonNull byte[] bytes) {
    FileOutputStream outputStream = null;
    try {
      // Mode 0 is Context.MODE_PRIVATE, so the file is replaced rather than appended. Write
      // failures are logged, not rethrown.
      outputStream = context.openFileOutput(filename, 0);
      outputStream.write(bytes);
    } catch (IOException e) {
      logger.warn(e, "Failed to write guid to internal cache");
    } finally {
      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (IOException ignored) {
        }
      }
    }
  }

  /**
   * Reading file bytes from application-specific file as bytes.
   *
   * @param context current context
   * @param filename used file name
   * @param maxLength maximum number of bytes to read
   *
   * @return file content as a byte array
   *
   * @throws IOException in case of failure
   */
  @NonNull
  @SuppressFBWarnings("DE_MIGHT_IGNORE")
  // Errors during close are ignored.
  static byte[] readFileBytes(@NonNull Context context, @NonNull String filename, int maxLength)
      throws IOException {
    FileInputStream stream = null;
    try {
      stream = context.openFileInput(filename);
      // Reads at most maxLength bytes. An empty file gives a zero-length read and throws
      // IOException.
      int toRead = Math.min(stream.available(), maxLength);
      byte[] buf = new byte[toRead];
      if (stream.read(buf, 0, toRead) == 0) {
        throw new IOException("zero bytes read");
      }
      return buf;
    } finally {
      if (stream != null) {
        try {
          stream.close();
        } catch (IOException e) {
          // ignored
        }
      }
    }
  }

  /**
   * Both dates are truncated to local midnight before subtracting, so this counts day boundaries
   * crossed rather than 24-hour spans. The result is negative when date2 is earlier than date1.
   */
  static float daysBetween(Date date1, Date date2) {
    Calendar from1 = new GregorianCalendar(Locale.US);
    from1.setLenient(false);
    from1.setTime(date1);

    from1.set(Calendar.MILLISECOND, 0);
    from1.set(Calendar.SECOND, 0);
    from1.set(Calendar.MINUTE, 0);
    from1.set(Calendar.HOUR_OF_DAY, 0);

    Calendar from2 = new GregorianCalendar(Locale.US);
    from2.setLenient(false);
    from2.setTime(date2);

    from2.set(Calendar.MILLISECOND, 0);
    from2.set(Calendar.SECOND, 0);
    from2.set(Calendar.MINUTE, 0);
    from2.set(Calendar.HOUR_OF_DAY, 0);

    long diff = from2.getTimeInMillis() - from1.getTimeInMillis();
    return Math.round((double) diff / TimeUnit.DAYS.toMillis(1));
  }
}
