/*
 * Resolves a Uri to a file system path by its kind. A file Uri gives its own path, a document Uri
 * is decoded by the authority of the provider that owns it, and any other content Uri is queried
 * as is. Every query goes through getDataColumn, which reads the data column of the first row and
 * turns an empty or refused query into null, so a caller of getPath only needs to check for null.
 */
package com.quavorio.eclaims.utilities;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class FileUtils {

    /**
     * Authorities of the system document providers. getPath decodes documents from these three
     * only, and any other document Uri yields null.
     */
    private static final String EXTERNAL_STORAGE_DOCUMENTS = "com.android.externalstorage.documents";
    private static final String DOWNLOADS_DOCUMENTS = "com.android.providers.downloads.documents";
    private static final String MEDIA_DOCUMENTS = "com.android.providers.media.documents";

    /**
     * The file system path behind a file, document or content Uri, or null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            // The limit of 2 keeps later colons in the path part, e.g. "primary:a:b.pdf" splits
            // into "primary" and "a:b.pdf".
            String[] split = documentId.split(":", 2);
            switch (uri.getAuthority()) {
                case EXTERNAL_STORAGE_DOCUMENTS:
                    // "primary:Download/x.pdf" is on the primary shared storage
                    if (split.length == 2 && "primary".equalsIgnoreCase(split[0])) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                    return null;
                case DOWNLOADS_DOCUMENTS:
                    // A raw: id already carries the path after its prefix, so no query is needed.
                    if (documentId.startsWith("raw:")) {
                        return documentId.substring("raw:".length());
                    }
                    // Otherwise the id must be a numeric row of the public downloads; a
                    // non-numeric id makes parseLong throw, and that case gives null.
                    try {
                        Uri contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                        return getDataColumn(context, contentUri, null, null);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                case MEDIA_DOCUMENTS:
                    // "image:42" is row 42 of the images, and likewise for video and audio
                    Uri contentUri;
                    if ("image".equals(split[0])) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(split[0])) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        // Any other media type is looked up among all external files.
                        contentUri = MediaStore.Files.getContentUri("external");
                    }
                    // Without a row id after the colon there is nothing to select, so the result
                    // is null.
                    return split.length == 2 ? getDataColumn(context, contentUri, "_id=?", new String[]{split[1]}) : null;
                default:
                    return null;
            }
        }
        // A content Uri that is not a document is asked for its data column directly.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    /**
     * The "_data" column (the file path) of the first row the query finds, or null.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        // try-with-resources closes the cursor on every path, including the early return inside
        // it.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // getColumnIndex gives -1 when the provider lacks the column, which yields null
                // rather than an exception.
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (IllegalArgumentException | SecurityException e) {
            // A provider that rejects the column or denies access is treated as having no path.
            e.printStackTrace();
        }
        return null;
    }
}
