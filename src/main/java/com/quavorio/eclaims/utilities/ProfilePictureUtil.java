package com.quavorio.eclaims.utilities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.utilities.tool.ImageUtils;

import java.io.File;
import java.io.IOException;

public class ProfilePictureUtil {

    /**
     * Asks where the picture comes from; the listener gets 0 for the camera, 1 for the gallery
     * and 2 for a file.
     */
    public static void showFileChooser(Activity activity, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"Camera", "Gallery", "File"}, listener)
                .show();
    }

    /**
     * Opens the camera at once. The photo is written to the capture file of imageName (see
     * ImageUtils.saveAttachmentImageToLocalStorage) and the result comes back to the activity
     * with Constants.REQUEST_CAMERA.
     */
    public static void showFileChooserForScanReceipt(Activity activity, String imageName) {
        File pictureFile = ImageUtils.saveAttachmentImageToLocalStorage(imageName);
        try {
            pictureFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "com.quavorio.eclaims.provider", pictureFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, Constants.REQUEST_CAMERA);
    }
}
