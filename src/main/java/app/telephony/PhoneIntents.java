/*
 * Builds a view intent with a tel: URI for a number, or returns null when PhoneNumberUtils does
 * not accept it as a global phone number.
 */
package app.telephony;

import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

public class PhoneIntents {

  private static final String TEL_SCHEME = "tel:";

  public static Intent newDialIntent(String number) {
    if(!isGlobalNumber(number)) {
      return null;
    }
    return new Intent(Intent.ACTION_VIEW).setData(Uri.parse(TEL_SCHEME + number));
  }

  public static boolean isGlobalNumber(String number) {
    return PhoneNumberUtils.isGlobalPhoneNumber(number);
  }

}
