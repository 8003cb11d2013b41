/*
 * Converts between packed ARGB colors, CIE XYZ and CIE L* lightness. Channels are linearized with
 * the sRGB transfer curve and scaled to 0–100, then multiplied by rgbToXyzMatrix; the reverse path
 * builds a neutral XYZ from L* using the D65 white point in WHITE_POINT. Alpha is ignored in every
 * conversion.
 */
package o;

import android.graphics.Color;
import androidx.core.graphics.ColorUtils;

public final class ColorMath {
   public static final float[][] matrixA;
   public static final float[][] matrixB;
   static final float[] WHITE_POINT;
   private static float[][] rgbToXyzMatrix;
   static float minContrast(float first, float second, float third) {
      return 0.69F;
   }

   static {
      WHITE_POINT = new float[]{95.047F, 100.0F, 108.883F};
      matrixA = new float[][]{{0.401288F, 0.650173F, -0.051461F}, {-0.250268F, 1.204414F, 0.045854F}, {-0.002079F, 0.048952F, 0.953127F}};
      matrixB = new float[][]{{1.8620678F, -1.0112547F, 0.14918678F}, {0.38752654F, 0.62144744F, -0.00897398F}, {-0.0158415F, -0.03412294F, 1.0499644F}};
      // Row 1 holds the Rec. 709 luminance weights, so it alone gives Y; argbToLstar reads only
      // that row.
      rgbToXyzMatrix = new float[][]{{0.41233894F, 0.35762063F, 0.18051042F}, {0.2126F, 0.7152F, 0.0722F}, {0.01932141F, 0.11916382F, 0.9503448F}};
   }

   public static int lstarToArgb(float lstar) {
      if (lstar < 1.0F) {
         // Below L* 1 the result is opaque black (0xFF000000), and above 99 it is opaque white
         // (0xFFFFFFFF).
         return -16777216;
      } else if (lstar > 99.0F) {
         return -1;
      } else {
         float fy = (lstar + 16.0F) / 116.0F;
         float y;
         if (lstar > 8.0F) {
            y = fy * fy * fy;
         } else {
            y = lstar / 903.2963F;
         }

         float cube = fy * fy * fy;
         // The test cube > 0.008856452 holds exactly when L* > 8, so x, y and z always take the
         // same branch and the color is neutral. For example, L* 50 gives fy 0.569 and cube
         // 0.1842, which becomes XYZ (17.51, 18.42, 20.06), a mid gray.
         boolean aboveEpsilon = cube > 0.008856452F;
         float x;
         if (aboveEpsilon) {
            x = cube;
         } else {
            x = (fy * 116.0F - 16.0F) / 903.2963F;
         }

         float z;
         if (!aboveEpsilon) {
            z = (fy * 116.0F - 16.0F) / 903.2963F;
         } else {
            z = cube;
         }

         float[] whitePoint = WHITE_POINT;
         return ColorUtils.XYZToColor(x * whitePoint[0], y * whitePoint[1], z * whitePoint[2]);
      }
   }

   public static float[] argbToXyz(int argb) {
      float red = linearize(Color.red(argb));
      float green = linearize(Color.green(argb));
      float blue = linearize(Color.blue(argb));
      float[][] matrix = rgbToXyzMatrix;
      float[] row0 = matrix[0];
      float[] row1 = matrix[1];
      float[] row2 = matrix[2];
      return new float[]{row0[0] * red + row0[1] * green + row0[2] * blue,
              row1[0] * red + row1[1] * green + row1[2] * blue,
              red * row2[0] + green * row2[1] + blue * row2[2]};
   }

   static float cutoffY(float lstar) {
      double base = 0.5689655172413793D;
      return (float)Math.pow(base, 3.0D) * 100.0F;
   }

   private static float linearize(int channel) {
      // Example: channel 128 normalizes to 0.502, which is above 0.04045, so it takes the power
      // branch: ((0.502 + 0.055) / 1.055)^2.4 is about 0.216, and the method returns 21.6.
      float normalized = channel / 255.0F;
      float linear;
      if (normalized <= 0.04045F) {
         linear = normalized / 12.92F;
      } else {
         linear = (float)Math.pow((normalized + 0.055F) / 1.055F, 2.4000000953674316D);
      }

      return linear * 100.0F;
   }

   public static float argbToLstar(int argb) {
      float red = linearize(Color.red(argb));
      float green = linearize(Color.green(argb));
      float blue = linearize(Color.blue(argb));
      float[] row = rgbToXyzMatrix[1];
      // Dividing by 100 brings Y back to 0–1 before the L* curve. For gray 128, Y is about 0.216,
      // its cube root is about 0.600, and L* is 0.600 × 116 − 16, about 53.6.
      float y = (red * row[0] + green * row[1] + blue * row[2]) / 100.0F;
      if (y <= 0.008856452F) {
         return y * 903.2963F;
      }
      return (float)Math.cbrt(y) * 116.0F - 16.0F;
   }
}
