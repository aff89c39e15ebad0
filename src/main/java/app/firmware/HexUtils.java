/*
 * Formats bytes as two-digit hexadecimal text, lower case for arrays and upper case for single
 * bytes.
 */
package app.firmware;

import java.util.Locale;

public final class HexUtils {
    public static String toHexString(byte[] data, boolean pad) {
        byte[] bytes = data;
        if (data == null) {
            return "null";
        } else {
            int i = 0;
            String result;
            String hex;
            for (result = ""; i < bytes.length; ++i) {
                hex = Integer.toHexString(bytes[i] & 255);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }

                // With pad set, each byte gets a leading space, so {0x0A, 0xFF} becomes " 0a ff",
                // including the first space. A null array yields the text "null".
                if (pad) {
                    hex = result + " " + hex;
                } else {
                    hex = result + hex;
                }

                result = hex;
            }

            return result;
        }
    }

    public static String byteToHex(byte value) {
        String hexString = Integer.toHexString(value & 255);
        if (hexString.length() == 1) {
            hexString = "0" + hexString;
        }

        // Upper-casing uses the default locale; for example, byte -1 masks to 255 and returns
        // "FF".
        return hexString.toUpperCase(Locale.getDefault());
    }
}
