// Stand-in for the image-crop library's parameters: where the cropped picture goes (a file:// Uri
// of a file in the cache directory) and the size it is cropped to.
package org.baby.cropimage.library;

import android.net.Uri;

import java.io.File;

public class CropParams {

    public Uri uri;
    public int outputX = 300;
    public int outputY = 300;

    public CropParams() {
        // Android points java.io.tmpdir at the app's cache directory.
        uri = Uri.fromFile(new File(System.getProperty("java.io.tmpdir"), "crop_cache_file.jpg"));
    }
}
