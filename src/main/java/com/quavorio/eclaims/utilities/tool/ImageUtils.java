package com.quavorio.eclaims.utilities.tool;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.quavorio.eclaims.App;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.constants.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class ImageUtils {

    /**
     * JPEG quality used when a camera capture is compressed in place.
     */
    private static final int COMPRESS_QUALITY = 70;

    /**
     * The icon of a category logo, numbered as in the icon grid of AddEditNewCategoryActivity
     * (1 food ... 8 others). Any other number, such as 0 or -1 for unknown, gives the generic
     * icon.
     */
    public static int getCategoryImage(int logo) {
        switch (logo) {
            case 1:
                return R.drawable.category_food;
            case 2:
                return R.drawable.category_telephone;
            case 3:
                return R.drawable.category_travel;
            case 4:
                return R.drawable.category_automobile;
            case 5:
                return R.drawable.category_lodging;
            case 6:
                return R.drawable.category_it_internet;
            case 7:
                return R.drawable.category_misc;
            case 8:
                return R.drawable.category_others;
            default:
                return R.drawable.uncategorized_category;
        }
    }

    /**
     * The file for a camera capture named name: Constants.FILE_ATTACHMENT_IMAGES_PATH under the
     * app's external files directory, with the .jpg extension. The directories are created; the
     * file itself is not.
     */
    public static File saveAttachmentImageToLocalStorage(String name) {
        File root = App.getInstance().getExternalFilesDir(null);
        if (root == null) {
            root = App.getInstance().getFilesDir();
        }
        File directory = new File(root, Constants.FILE_ATTACHMENT_IMAGES_PATH);
        directory.mkdirs();
        return new File(directory, name + Constants.FILE_IMAGE_EXTENSION);
    }

    /**
     * Re-encodes the image at path as a JPEG into the capture file of that name. Nothing is
     * written when the image cannot be read.
     */
    public static void compressFile(String path, String name) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        writeJpeg(bitmap, saveAttachmentImageToLocalStorage(name), COMPRESS_QUALITY);
    }

    /**
     * Writes the bitmap as a JPEG named fileName into the cache directory. Without a bitmap
     * nothing is written, so the returned file does not exist.
     */
    public static File createFile(Bitmap bitmap, String fileName) {
        File file = new File(App.getInstance().getCacheDir(), fileName + Constants.FILE_IMAGE_EXTENSION);
        if (bitmap != null) {
            writeJpeg(bitmap, file, 100);
        }
        return file;
    }

    /**
     * Saves the bitmap to a file and returns its file Uri.
     */
    public static Uri getImageUri(Context context, Bitmap bitmap) {
        return Uri.fromFile(createFile(bitmap, UUID.randomUUID().toString()));
    }

    /**
     * The file path of a file Uri, or the media store's data column of a content Uri; null when
     * it has none.
     */
    public static String getRealPathFromURI(Activity activity, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void writeJpeg(Bitmap bitmap, File file, int quality) {
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
