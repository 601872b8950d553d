// Stand-in for the image-crop library's helper: builds the camera and gallery-crop Intents
// (request codes 127 = gallery crop, 128 = camera) and turns their results into CropHandler calls.
// A camera picture is cropped here to the CropParams size.
package org.baby.cropimage.library;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropHelper {

    public static final int REQUEST_CROP = 127;
    public static final int REQUEST_CAMERA = 128;

    public static Intent buildCaptureIntent(Uri uri) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
    }

    public static Intent buildCropFromGalleryIntent(CropParams params) {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra("crop", "true")
                .putExtra("aspectX", params.outputX)
                .putExtra("aspectY", params.outputY)
                .putExtra("outputX", params.outputX)
                .putExtra("outputY", params.outputY)
                .putExtra("scale", true)
                .putExtra("return-data", false)
                .putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
    }

    public static boolean clearCachedCropFile(Uri uri) {
        return new File(uri.getPath()).delete();
    }

    public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            handler.onCropCancel();
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CROP) {
            handler.onPhotoCropped(handler.getCropParams().uri);
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CAMERA) {
            cropCapturedPhoto(handler);
        }
    }

    /** Crops the middle of the captured picture to the params' aspect and scales it to their size, in place. */
    private static void cropCapturedPhoto(CropHandler handler) {
        CropParams params = handler.getCropParams();
        String path = params.uri.getPath();
        try {
            Bitmap photo;
            try (InputStream in = new FileInputStream(path)) {
                photo = BitmapFactory.decodeStream(in);
            }
            if (photo == null) {
                throw new IOException("Not a picture: " + path);
            }
            int width = Math.min(photo.getWidth(), photo.getHeight() * params.outputX / params.outputY);
            int height = width * params.outputY / params.outputX;
            Bitmap middle = Bitmap.createBitmap(photo, (photo.getWidth() - width) / 2, (photo.getHeight() - height) / 2, width, height);
            try (OutputStream out = new FileOutputStream(path)) {
                Bitmap.createScaledBitmap(middle, params.outputX, params.outputY, true).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException e) {
            handler.onCropFailed(e.getMessage());
            return;
        }
        handler.onPhotoCropped(params.uri);
    }
}
