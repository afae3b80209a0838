/*
 * A mix of static helpers for string building, small integer math and parcel or provider calls,
 * plus one instance role. The type field chooses one of several easing curves in getInterpolation.
 * The same object also receives Branch init
 * callbacks. None of the static helpers touch type or share state with one another.
 */
package unnamed;

import android.os.Parcel;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.io.IOException;
import java.text.DecimalFormat;

import org.json.JSONObject;
import org.spongycastle.asn1.ASN1TaggedObject;
import org.spongycastle.jcajce.provider.config.ConfigurableProvider;

public final class AmountWriter implements Branch.BranchReferralInitListener, Interpolator {
  /**
   * Selects the easing branch in getInterpolation: 13 to 18 each pick their own Transition curve
   * (standard, accelerate, decelerate, linear, anticipate, overshoot), and any other value bounce.
   */
  public final int type;

  public AmountWriter(int type) {
    this.type = type;
  }

   /**
    * Codes 1, 2 and 3 give false, and 4 and 5 give true. Any other code reaches throw null, which
    * throws NullPointerException, so callers must pass only 1 to 5.
    */
   public static boolean isFinalCode(int code) {
      boolean result;
      if(code != 1 && code != 2 && code != 3) {
         if(code != 4) {
            if(code == 5) {
               result = true;
            } else {
               throw null;
            }
         } else {
            result = true;
         }
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Uses integer math: the product is truncated by the division before the offset is added. For
    * example, 7*3/2+1 is 21/2+1, which is 11. A divisor of 0 throws ArithmeticException, and a
    * large product can overflow int.
    */
   public static int scaledQuotient(int value, int factor, int divisor, int offset) {
      return value * factor / divisor + offset;
   }

   /**
    * The sum and the product wrap on int overflow, so the result can be negative.
    */
   public static int hashScaled(int offset, int factor, String text) {
      return (text.hashCode() + offset) * factor;
   }

   /**
    * String.valueOf turns a null text into "null", so a null input counts as length 4 plus offset
    * instead of throwing.
    */
   public static int lengthPlus(int offset, String text) {
      return String.valueOf(text).length() + offset;
   }

   /**
    * The parcel is recycled here, so the caller must not read from or reuse it after this call.
    */
   public static IObjectWrapper readWrapper(Parcel parcel) {
      IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
      parcel.recycle();
      return wrapper;
   }

   /**
    * capacity only sets the builder's starting size. The result is text followed by number, for
    * example "id" and 7 give "id7".
    */
   public static String concatWithInts(int capacity, int number, String text) {
      return new StringBuilder(capacity).append(text).append(number).toString();
   }

   /**
    * Changes the caller's builder as well as returning its full text with the exception message
    * added; a null message appends "null".
    */
   public static String appendErrorMessage(IOException exception, StringBuilder builder) {
      builder.append(exception.getMessage());
      return builder.toString();
   }

   public static String buildPair(String prefix, int first, String separator, int second) {
      return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
   }

   public static String buildTriple(String first, int capacity, String second, String third) {
    return new StringBuilder(capacity)
            .append(first)
            .append(second)
            .append(third)
            .toString();
   }

   /**
    * The Class is appended through its toString, so String.class adds "class java.lang.String"
    * between prefix and suffix, not just the simple name.
    */
   public static String buildClassName(String prefix, String suffix, Class type) {
      return new StringBuilder(prefix).append(type).append(suffix).toString();
   }

   public static String appendTagNumber(ASN1TaggedObject object, StringBuilder builder) {
      builder.append(object.getTagNo());
      return builder.toString();
   }

   /**
    * Registering the algorithm and the returned text are independent; the result is only first
    * joined to second.
    */
   public static String registerAlgorithm(ConfigurableProvider provider, String key, String value, String first, String second) {
      provider.addAlgorithm(key, value);
      return first + second;
   }

   public static StringBuilder newBuilder(String first, String second, String third) {
      return new StringBuilder(first).append(second).append(third);
   }

   /**
    * Appends suffix to the caller's builder, registers the builder's whole text as the value for
    * key, then returns a new builder that starts with next. The caller's builder keeps the suffix
    * after this call.
    */
   public static StringBuilder registerAndBuild(String suffix, String key, String next, StringBuilder builder, ConfigurableProvider provider) {
      builder.append(suffix);
      provider.addAlgorithm(key, builder.toString());
      return new StringBuilder().append(next);
   }

   /**
    * Changes the caller's builder in place; nothing is returned.
    */
   public static void appendFormatted(DecimalFormat format, double value, StringBuilder builder, String suffix) {
      builder.append(format.format(value));
      builder.append(suffix);
   }

  @Override
  public final void onInitFinished(JSONObject params, BranchError error) {
      return;
  }

    @Override
    public final float getInterpolation(float fraction) {
        switch(this.type) {
        case 13:
           fraction = Transition.getInterpolator(0, null).getInterpolation(fraction);
           break;
        case 14:
           fraction = Transition.getInterpolator(1, null).getInterpolation(fraction);
           break;
        case 15:
           fraction = Transition.getInterpolator(2, null).getInterpolation(fraction);
           break;
        case 16:
           fraction = Transition.getInterpolator(3, null).getInterpolation(fraction);
           break;
        case 17:
           fraction = Transition.getInterpolator(6, null).getInterpolation(fraction);
           break;
        case 18:
           fraction = Transition.getInterpolator(5, null).getInterpolation(fraction);
           break;
        default:
           fraction = Transition.getInterpolator(4, null).getInterpolation(fraction);
        }

        return fraction;
    }

   /**
    * Math.sin takes radians. With angle pi/2, amplitude 2 and offset 1 the result is 1*2+1, which
    * is 3.
    */
   public static double sinWave(double angle, double amplitude, double offset) {
      return Math.sin(angle) * amplitude + offset;
   }

   /**
    * Codes 1 to 17 map in order to these status names, so 1 gives "OK" and 17 gives
    * "UNAUTHENTICATED". Any other code reaches throw null and throws NullPointerException.
    */
   public static String grpcStatusName(int code) {
      String name;
      switch(code) {
      case 1:
         name = "OK";
         break;
      case 2:
         name = "CANCELLED";
         break;
      case 3:
         name = "UNKNOWN";
         break;
      case 4:
         name = "INVALID_ARGUMENT";
         break;
      case 5:
         name = "DEADLINE_EXCEEDED";
         break;
      case 6:
         name = "NOT_FOUND";
         break;
      case 7:
         name = "ALREADY_EXISTS";
         break;
      case 8:
         name = "PERMISSION_DENIED";
         break;
      case 9:
         name = "RESOURCE_EXHAUSTED";
         break;
      case 10:
         name = "FAILED_PRECONDITION";
         break;
      case 11:
         name = "ABORTED";
         break;
      case 12:
         name = "OUT_OF_RANGE";
         break;
      case 13:
         name = "UNIMPLEMENTED";
         break;
      case 14:
         name = "INTERNAL";
         break;
      case 15:
         name = "UNAVAILABLE";
         break;
      case 16:
         name = "DATA_LOSS";
         break;
      case 17:
         name = "UNAUTHENTICATED";
         break;
      default:
         throw null;
      }

      return name;
   }
}
