// Stand-in for the image-crop library's callback: what CropHelper.handleResult reports to.
package org.baby.cropimage.library;

import android.app.Activity;
import android.net.Uri;

public interface CropHandler {

    void onPhotoCropped(Uri uri);

    void onCropCancel();

    void onCropFailed(String message);

    Activity getContext();

    CropParams getCropParams();
}
