/*
 * Converts colors between packed integers, hex strings and HSL or HSV triples. Hue is in 0 to 360
 * and the other two values are in 0 to 100. The rgb2 functions truncate their results to two
 * decimals, and the 2rgb functions return 0xRRGGBB without alpha. Strings read by parse come back
 * as non-negative long ARGB values, and toHex writes that value in the # layout parse reads.
 */
package com.google.appinventor.components.runtime.util;

import com.google.appinventor.components.runtime.errors.YailRuntimeError;

import java.util.Random;

public class ColorUtil {
   private static Random random = new Random();
   private static String opaqueBlack = "FF000000";

   private static int packRgb(float red, float green, float blue) {
      // Each 0..1 channel is scaled to 0..255 and rounded half up, so 0.5 gives 128, then packed
      // as 0xRRGGBB.
      return (int)(red * 255.0F + 0.5) << 16 & -1 | (int)(green * 255.0F + 0.5) << 8 | (int)(blue * 255.0F + 0.5);
   }

   public static int hsl2rgb(float hue, float saturation, float lightness) {
      if (hue < 0.0F || hue > 360.0F || saturation < 0.0F || saturation > 100.0F || lightness < 0.0F || lightness > 100.0F) {
         throw new YailRuntimeError("输入不是有效的HSL(0~360, 0~100, 0~100)值：" + hue + ", " + saturation + ", " + lightness, "参数错误");
      }
      float h = hue / 360.0F;
      float s = saturation / 100.0F;
      float l = lightness / 100.0F;
      float q;
      if (l < 0.5) {
         q = l * (1.0F + s);
      } else {
         q = l + s - s * l;
      }

      float p = 2.0F * l - q;
      // Red and blue sample the hue a third of a turn either side of green, and the clamps keep
      // float drift inside 0..1. Example: hue 0, saturation 100, lightness 50 gives q 1 and p 0,
      // so the result is 0xFF0000.
      float red = Math.max(0.0F, hueChannel(p, q, h + 0.33333334F));
      float green = Math.max(0.0F, hueChannel(p, q, h));
      float blue = Math.max(0.0F, hueChannel(p, q, h - 0.33333334F));
      red = Math.min(red, 1.0F);
      green = Math.min(green, 1.0F);
      blue = Math.min(blue, 1.0F);
      return packRgb(red, green, blue);
   }

   public static int hsv2rgb(float hue, float saturation, float value) {
      if (hue < 0.0F || hue > 360.0F || saturation < 0.0F || saturation > 100.0F || value < 0.0F || value > 100.0F) {
         throw new YailRuntimeError("输入不是有效的HSV(0~360, 0~100, 0~100)值：" + hue + ", " + saturation + ", " + value, "参数错误");
      }
      float h = hue / 360.0F;
      float s = saturation / 100.0F;
      float v = value / 100.0F;
      // The sector is the sixth of the wheel the hue falls in, and fraction is the position inside
      // it. Example: hue 120 at full saturation and value gives sector 2, fraction 0, p 0, t 0, so
      // the result is 0x00FF00.
      int sector = (int)(h * 6.0F);
      float fraction = 6.0F * h - (float)sector;
      float p = (1.0F - s) * v;
      float q = (1.0F - fraction * s) * v;
      float t = (1.0F - (1.0F - fraction) * s) * v;
      switch(sector) {
      case 0:
      case 6:
         // a hue of 360 is the same as 0
         return packRgb(v, t, p);
      case 1:
         return packRgb(q, v, p);
      case 2:
         return packRgb(p, v, t);
      case 3:
         return packRgb(p, q, v);
      case 4:
         return packRgb(t, p, v);
      case 5:
         return packRgb(v, p, q);
      default:
         throw new YailRuntimeError("输入不是有效的HSV值：" + h + ", " + s + ", " + v, "参数错误");
      }
   }

   public static boolean isDark(int color) {
      int green = color >> 8 & 255;
      int red = color >> 16 & 255;
      int blue = color & 255;
      // Weighted luma under 192 of 255 counts as dark. Mid-grey 0x808080 scores 128 and is dark;
      // white scores 255 and is not.
      return (double)green * 0.587 + (double)red * 0.299 + (double)blue * 0.114 < 192.0;
   }

   /**
    * After t is wrapped into 0..1, the channel ramps from p up to q over the first sixth, holds q
    * up to one half, falls back to p by two thirds and stays at p for the rest.
    */
   private static float hueChannel(float p, float q, float t) {
      float channel = p;
      if (t < 0.0F) {
         t += 1.0F;
      }

      if (t > 1.0F) {
         t -= 1.0F;
      }

      if (6.0F * t < 1.0F) {
         channel = p + (q - p) * 6.0F * t;
      } else if (2.0F * t < 1.0F) {
         channel = q;
      } else if (3.0F * t < 2.0F) {
         channel = p + (0.6666667F - t) * ((q - p) * 6.0F);
      }

      return channel;
   }

   public static long parse(String color) {
      // "&H"/"0x" codes carry alpha first (AARRGGBB), "#" codes carry it last (RRGGBBAA)
      boolean alphaFirst = true;
      // An &H or 0x prefix drops two characters. Strings with no prefix are read as bare digits,
      // like the # form.
      if (color.charAt(0) == '#') {
         color = color.substring(1);
         alphaFirst = false;
      } else if (!color.startsWith("&H") && !color.startsWith("&h") && !color.startsWith("0x") && !color.startsWith("0X")) {
         alphaFirst = false;
      } else {
         color = color.substring(2);
      }

      String alpha;
      String rgb;
      // Only 8 digits carry alpha. Any other length gets opaque FF and must be exactly 6 digits.
      // Example: "#FF000080" gives 0x80FF0000.
      if (color.length() == 8) {
         rgb = alphaFirst ? color.substring(2) : color.substring(0, 6);
         alpha = alphaFirst ? color.substring(0, 2) : color.substring(6);
      } else {
         alpha = "FF";
         rgb = color;
      }

      if (rgb.length() == 6) {
         try {
            // Building the value in a long keeps a high alpha positive, so opaque red is
            // 4294901760 rather than a negative int.
            long argb = Long.parseLong(alpha, 16) << 24 | Integer.parseInt(rgb.substring(0, 2), 16) << 16 | Integer.parseInt(rgb.substring(2, 4), 16) << 8;
            int blue = Integer.parseInt(rgb.substring(4, 6), 16);
            return blue | argb;
         } catch (Exception e) {
         }
      }

      // This error is reached for a wrong length or for any pair that is not hex, because the
      // parse failure above is swallowed.
      throw new YailRuntimeError("不是有效的16进制颜色代码：" + color, "参数错误");
   }

   public static long random(boolean randomAlpha) {
      // Each channel is drawn from 100..254. A random alpha is 128..229; otherwise alpha is 255.
      long rgb = (long)(random.nextInt(155) + 100) << 16 | (long)(random.nextInt(155) + 100) << 8 | (long)(random.nextInt(155) + 100);
      long alpha;
      if (randomAlpha) {
         alpha = (long)(random.nextInt(102) + 128);
      } else {
         alpha = 255L;
      }

      return alpha << 24 | rgb;
   }

   public static float[] rgb2hsl(int color) {
      float saturation = 0.0F;
      float red = (float)(color >> 16 & 255) / 255.0F;
      float green = (float)(color >> 8 & 255) / 255.0F;
      float blue = (float)(color & 255) / 255.0F;
      float min = Math.min(red, Math.min(green, blue));
      float max = Math.max(red, Math.max(green, blue));
      // Lightness is (min + max) / 2 as a percentage; pure red gives 50.0.
      float lightness = (float)((int)((min + max) * 5000.0F)) / 100.0F;
      float hue;
      if (max != min) {
         // hue sector is chosen by the smallest channel
         float base = red == min ? 3.0F : (blue == min ? 1.0F : 5.0F);
         float delta = red == min ? green - blue : (blue == min ? red - green : blue - red);
         // Base minus delta over the range, times 60, gives degrees. For pure green, red is the
         // minimum, base is 3 and delta is 1, so the hue is 120.
         hue = (float)((int)((base - delta / (max - min)) * 6000.0F)) / 100.0F;
         // The range is divided by min + max up to 50% lightness and by 2 - max - min above it;
         // pure red gives 1 / 1, that is 100.
         saturation = (float)((int)((max - min) * 10000.0F / (lightness <= 50.0F ? min + max : 2.0F - max - min))) / 100.0F;
      } else {
         hue = 0.0F;
      }

      return new float[]{hue, saturation, lightness};
   }

   public static float[] rgb2hsv(int color) {
      float saturation = 0.0F;
      float red = (float)(color >> 16 & 255) / 255.0F;
      float green = (float)(color >> 8 & 255) / 255.0F;
      float blue = (float)(color & 255) / 255.0F;
      float min = Math.min(red, Math.min(green, blue));
      float max = Math.max(red, Math.max(green, blue));
      // Value is the largest channel as a percentage. Saturation below is the range relative to
      // that maximum, and the hue matches rgb2hsl.
      float value = (float)((int)(max * 10000.0F)) / 100.0F;
      float hue;
      if (min != max) {
         float base = red == min ? 3.0F : (blue == min ? 1.0F : 5.0F);
         float delta = red == min ? green - blue : (blue == min ? red - green : blue - red);
         hue = (float)((int)((base - delta / (max - min)) * 6000.0F)) / 100.0F;
         saturation = (float)((int)((max - min) * 10000.0F / max)) / 100.0F;
      } else {
         hue = 0.0F;
      }

      return new float[]{hue, saturation, value};
   }

   public static String toHex(long color) {
      String hex = Long.toHexString(color).toUpperCase();
      StringBuilder builder = new StringBuilder();
      // Short hex takes leading characters from opaqueBlack, so 336699 becomes FF336699. A
      // sign-extended negative keeps only its last eight digits.
      if (hex.length() < 8) {
         builder.append(opaqueBlack.substring(0, 8 - hex.length()));
         builder.append(hex);
      } else if (hex.length() > 8) {
         builder.append(hex.substring(hex.length() - 8));
      } else {
         builder.append(hex);
      }

      // An FF alpha is dropped. Any other alpha moves to the end, so 0x80FF0000 becomes #FF000080.
      if (builder.charAt(0) == 'F' && builder.charAt(1) == 'F') {
         builder.delete(0, 2);
      } else {
         builder.append(builder.substring(0, 2)).delete(0, 2);
      }

      builder.insert(0, '#');
      return builder.toString();
   }
}
