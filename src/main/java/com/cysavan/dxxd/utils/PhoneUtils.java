package com.cysavan.dxxd.utils;

import java.util.regex.Pattern;

/**
 * @desc「手机号校验」: a mainland number (country code +86, or none picked) is 11 digits starting
 * with 1; numbers of other countries are 5 to 15 digits.
 */
public class PhoneUtils {

    private static final Pattern MAINLAND = Pattern.compile("^1\\d{10}$");
    private static final Pattern OTHER = Pattern.compile("^\\d{5,15}$");

    public static boolean isValidPhone(String phone, String countryCode) {
        if (phone == null) {
            return false;
        }
        String code = countryCode == null ? "" : countryCode.replace("+", "").trim();
        if (code.isEmpty() || code.equals("86")) {
            return MAINLAND.matcher(phone).matches();
        }
        return OTHER.matcher(phone).matches();
    }
}
