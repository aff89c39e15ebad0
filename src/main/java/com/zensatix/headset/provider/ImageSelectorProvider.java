/*
 * A FileProvider subclass that adds no behaviour of its own.
 */
package com.zensatix.headset.provider;

import androidx.core.content.FileProvider;

public class ImageSelectorProvider extends FileProvider {
}
