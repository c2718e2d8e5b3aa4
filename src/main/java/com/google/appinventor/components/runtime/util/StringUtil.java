/*
 * Text helpers: Base64, digests and HMACs as hex or Base64, regex matches as YailLists, numbered
 * placeholder substitution, and conversion between strings and byte lists in a named charset. Also
 * provides a 'u'-plus-four-hex escape whose decoder reads what the encoder writes. Unknown
 * charsets and algorithms are rethrown as YailRuntimeError. Plain getBytes calls and the String
 * constructor use the platform default charset.
 */
package com.google.appinventor.components.runtime.util;

import android.util.Base64;

import com.google.appinventor.components.runtime.errors.YailRuntimeError;

import gnu.lists.LList;
import gnu.lists.Pair;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StringUtil {
   /**
    * These digits are lowercase, so every hex output here is lowercase.
    */
   private static char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

   public static String base64Decode(String text) {
      // Null yields an empty string.
      return text == null ? "" : new String(Base64.decode(text, Base64.DEFAULT));
   }

   public static String base64Encode(String text) {
      // NO_WRAP keeps the output on one line with no trailing newline.
      return text == null ? "" : Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
   }

   public static String escapeUnicode(String text) {
      StringBuilder builder = new StringBuilder();
      char[] chars = text.toCharArray();
      int length = chars.length;

      for(int i = 0; i < length; ++i) {
         char c = chars[i];
         // Printable ASCII and newline pass through; anything else becomes 'u' plus four
         // lowercase hex digits, e.g. tab becomes "u0009".
         if (c >= ' ' && c <= '~' || c == '\n') {
            builder.append(c);
         } else {
            builder.append("u").append(String.format("%04x", (int) c));
         }
      }

      return builder.toString();
   }

   public static String fromBytesList(YailList bytes, String charset) {
      try {
         return new String(bytes.toByteArray(), charset);
      } catch (UnsupportedEncodingException e) {
         throw new YailRuntimeError("不能识别字符编码：" + charset, "列表转文本出错");
      }
   }

   public static String hash(String text, String algorithm) {
      try {
         MessageDigest digest = MessageDigest.getInstance(algorithm);
         // The digest is returned as hex: 32 characters for MD5, 64 for SHA-256.
         digest.update(text.getBytes());
         text = bytesToHex(digest.digest());
         return text;
      } catch (NoSuchAlgorithmException e) {
         throw new YailRuntimeError("不支持算法：" + algorithm, "计算文本哈希值");
      }
   }

   public static String hmac(String text, String key, String algorithm, boolean base64) {
      try {
         // The algorithm name is upper-cased and prefixed with Hmac, so "sha256" requests
         // HmacSHA256.
         Mac mac = Mac.getInstance("Hmac" + algorithm.toUpperCase());
         mac.init(new SecretKeySpec(key.getBytes(), mac.getAlgorithm()));
         byte[] result = mac.doFinal(text.getBytes());
         if (base64) {
            text = Base64.encodeToString(result, Base64.NO_WRAP);
         } else {
            text = bytesToHex(result);
         }

         return text;
      } catch (NoSuchAlgorithmException e) {
         throw new YailRuntimeError("不支持算法：" + algorithm, "计算文本HMAC");
      } catch (InvalidKeyException e) {
         throw new YailRuntimeError("初始化秘钥失败：" + e.getMessage(), "计算文本HMAC");
      }
   }

   private static final String bytesToHex(byte[] bytes) {
      int length = bytes.length;
      char[] chars = new char[length * 2];
      int pos = 0;

      for(int i = 0; i < length; ++i) {
         int next = pos + 1;
         // Each byte gives two characters, high nibble first. The mask drops the sign bits a
         // negative byte gains when widened, so (byte) 0xFF gives "ff" and 0x0A gives "0a".
         chars[pos] = hexDigits[bytes[i] >>> 4 & 15];
         pos = next + 1;
         chars[next] = hexDigits[bytes[i] & 15];
      }

      return new String(chars);
   }

   public static YailList matchesIndexList(String text, String regex) {
      ArrayList list = new ArrayList<>();
      Matcher matcher = Pattern.compile(regex).matcher(text);

      while(matcher.find()) {
         // Positions are 1-based, with end + 1 one past the last character, so "bc" in "abcabc"
         // gives [2, 4] and [5, 7].
         list.add(YailList.makeList(new Object[]{matcher.start() + 1, matcher.end() + 1}));
      }

      return YailList.makeList(list);
   }

   public static YailList matchesList(String text, String regex) {
      ArrayList list = new ArrayList<>();
      Matcher matcher = Pattern.compile(regex).matcher(text);

      while(matcher.find()) {
         // A pattern that can match empty adds empty strings.
         list.add(text.substring(matcher.start(), matcher.end()));
      }

      return YailList.makeList(list);
   }

   public static String md5(String text) {
      return hash(text, "MD5");
   }

   public static String replaceList(String text, YailList values) {
      StringBuilder builder = new StringBuilder();
      // copied marks how far the text has been moved into builder. It stays 0 until a placeholder
      // is consumed.
      int copied = 0;
      int size = values.size();

      int next;
      // replaces placeholders of the form \N with the N-th list item
      for(Matcher matcher = Pattern.compile("\\\\\\d+").matcher(text); matcher.find(); copied = next) {
         int index = Integer.parseInt(text.substring(matcher.start() + 1, matcher.end()));
         next = copied;
         // After position 0, the text before a placeholder is always flushed. Then item N is
         // written, or the placeholder unchanged if N is 0 or past the end.
         if (matcher.start() > 0) {
            builder.append(text.substring(copied, matcher.start()));
            if (index > 0 && index <= size) {
               builder.append(values.getString(index - 1));
            } else {
               builder.append(matcher.group());
            }

            next = matcher.end();
         } else if (index > 0 && index <= size) {
            builder.append(values.getString(index - 1));
            next = matcher.end();
         }
      }

      // If nothing was consumed, the input is returned as is. Example: "Hi \1, \3" with the single
      // item "Ann" gives "Hi Ann, \3".
      if (copied != 0) {
         builder.append(text.substring(copied));
         text = builder.toString();
      }

      return text;
   }

   public static String sha1(String text) {
      return hash(text, "SHA-1");
   }

   public static String sha256(String text) {
      return hash(text, "SHA-256");
   }

   public static YailList toBytesList(String text, String charset) {
      byte[] bytes;
      try {
         bytes = text.getBytes(charset);
      } catch (UnsupportedEncodingException e) {
         throw new YailRuntimeError("不能识别字符编码：" + charset, "列表转文本出错");
      }

      LList list = LList.Empty;
      int length = bytes.length;

      // Consing from the last byte backward leaves the list in byte order. The items are signed
      // Bytes from -128 to 127.
      while(--length >= 0) {
         list = new Pair(Byte.valueOf(bytes[length]), list);
      }

      return new YailList(list);
   }

   public static String unescapeUnicode(String text) {
      StringBuilder builder = new StringBuilder();
      char[] chars = text.toCharArray();
      // number of hex digits read after a 'u', or -1 outside an escape
      int digits = -1;
      int copied = 0;
      int escapeStart = 0;

      for(int i = 0; i < chars.length; ++i) {
         char c = chars[i];
         // Every 'u' restarts the escape, so in "uu0041" only the second 'u' counts, giving "uA".
         if (c == 'u') {
            digits = 0;
            escapeStart = i;
         } else if (digits >= 0 && (c >= '0' && c <= '9' || c >= 'a' && c <= 'f')) {
            if (++digits == 4) {
               // This copies the text since the last escape. Four hex digits always fit one char.
               // Example: "au0041b" gives "aAb".
               if (escapeStart > 0) {
                  builder.append(text.substring(copied, escapeStart));
               }

               copied = i + 1;
               builder.append(Character.toChars(Integer.valueOf(text.substring(escapeStart + 1, copied), 16).intValue())[0]);
               digits = -1;
            }
         } else {
            digits = -1;
         }
      }

      // With no complete escape, the input comes back unchanged.
      return copied > 0 ? builder.append(text.substring(copied)).toString() : text;
   }
}
