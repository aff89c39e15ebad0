/*
 * Upper-case image format names, in a fixed-size list from Arrays.asList.
 */
package app.common;

import java.util.Arrays;
import java.util.List;

public interface ImageFormats {

    List<String> FORMATS = Arrays.asList("PNG", "JPG", "JPEG", "IMG", "HEIF");
}
