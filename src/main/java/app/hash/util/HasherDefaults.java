/*
 * Static helpers that each feed one value into the given Guava Hasher and return what its put
 * method returns, typed as PrimitiveSink. Each put extends the hasher's input, so calling the
 * helpers in a different order feeds different input and generally yields a different hash.
 */
package app.hash.util;

import com.google.common.hash.Hasher;
import com.google.common.hash.PrimitiveSink;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Static forms of the default methods of {@link Hasher}.
 */
public final class HasherDefaults {

  public static PrimitiveSink $default$putByte(Hasher instance, byte b) {
    return instance.putByte(b);
  }

  public static PrimitiveSink $default$putBytes(Hasher instance, byte[] bytes) {
    return instance.putBytes(bytes);
  }

  /**
   * Feeds len bytes starting at index off; off plus len must lie within the array.
   */
  public static PrimitiveSink $default$putBytes(Hasher instance, byte[] bytes, int off, int len) {
    return instance.putBytes(bytes, off, len);
  }

  /**
   * Feeds the bytes lying between the buffer's position and its limit.
   */
  public static PrimitiveSink $default$putBytes(Hasher instance, ByteBuffer b) {
    return instance.putBytes(b);
  }

  public static PrimitiveSink $default$putShort(Hasher instance, short s) {
    return instance.putShort(s);
  }

  public static PrimitiveSink $default$putInt(Hasher instance, int i) {
    return instance.putInt(i);
  }

  public static PrimitiveSink $default$putLong(Hasher instance, long l) {
    return instance.putLong(l);
  }

  public static PrimitiveSink $default$putFloat(Hasher instance, float f) {
    return instance.putFloat(f);
  }

  public static PrimitiveSink $default$putDouble(Hasher instance, double d) {
    return instance.putDouble(d);
  }

  /**
   * Fed as a single byte: 1 for true and 0 for false.
   */
  public static PrimitiveSink $default$putBoolean(Hasher instance, boolean b) {
    return instance.putBoolean(b);
  }

  public static PrimitiveSink $default$putChar(Hasher instance, char c) {
    return instance.putChar(c);
  }

  /**
   * Feeds each char as two bytes without any character encoding, so the result differs from
   * putString for the same text.
   */
  public static PrimitiveSink $default$putUnencodedChars(Hasher instance, CharSequence charSequence) {
    return instance.putUnencodedChars(charSequence);
  }

  /**
   * Encodes the text with the given charset first, so the same text under UTF-8 and under UTF-16
   * feeds different bytes.
   */
  public static PrimitiveSink $default$putString(
      Hasher instance, CharSequence charSequence, Charset charset) {
    return instance.putString(charSequence, charset);
  }
}
