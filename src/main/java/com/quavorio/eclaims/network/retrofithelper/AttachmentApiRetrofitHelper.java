/*
 * Sends attachment delete and upload requests through Retrofit and reports each result to a
 * ServerResponseCallback. Both public calls build AttachmentApi from RetrofitClient, take the
 * access token from DataUtils and enqueue the request, so results arrive later through onSuccess
 * or onFail rather than as return values. Upload first resolves each AttachedFile to a file on
 * disk, either from a content URI, from a stored path or by writing its bitmap to a new file. It
 * then sends those files as multipart "file" parts followed by one "attachment" part that holds
 * the expense id as JSON.
 */
package com.quavorio.eclaims.network.retrofithelper;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.models.AttachedFile;
import com.quavorio.eclaims.network.RetrofitClient;
import com.quavorio.eclaims.network.apis.AttachmentApi;
import com.quavorio.eclaims.network.callbacks.ServerResponseCallback;
import com.quavorio.eclaims.network.responses.ServerResponse;
import com.quavorio.eclaims.utilities.FileUtils;
import com.quavorio.eclaims.utilities.tool.DataUtils;
import com.quavorio.eclaims.utilities.tool.ImageUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.BufferedSource;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AttachmentApiRetrofitHelper {

    private static final String TAG = "AttachmentApiRetrofit";

    /**
     * Numeric downloads document ids are appended to this base URI to query the file's data
     * column.
     */
    private static final String PATH_DOWNLOADS_PREFIX = "content://downloads/public_downloads";

    /**
     * Deletes the given attachments of an expense.
     */
    public static void deleteAttachment(Context context, List<String> attachmentIdList,
                                        String expenseId, final ServerResponseCallback callback){

        AttachmentApi attachmentApi = RetrofitClient.get(context).create(AttachmentApi.class);
        String accessToken = DataUtils.getAccessToken(context);

        Call<ServerResponse> call = attachmentApi.deleteAttachment(accessToken,attachmentIdList,expenseId);
        call.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                // If the response succeeds but both data and error are null, onFail gets a fixed
                // message.
                if(response.isSuccessful()){
                    if(response.body().data != null){
                        callback.onSuccess(response.body().data);
                    }else{
                        callback.onFail(response.body().error != null ? response.body().error.message : "No data response.");
                    }

                }else{
                    // Non-2xx responses get a fixed message, and the error body is not read.
                    callback.onFail("Fail to delete data.");
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                // Transport failures also reach onFail with the throwable's message, not
                // onConnectionFailure, so callers see them the same way as server errors.
                callback.onFail(t.getMessage());
            }
        });
    }



    /**
     * Uploads all attachments of one expense in a single multipart request. When the list is null
     * or empty nothing is sent and the callback is never called. Missing files are skipped, but
     * the request still goes out with only the "attachment" part if no file part remains.
     */
    public static void uploadAttachment(final Context context, List<AttachedFile> attachedFileList,
                                        String expenseId, final ServerResponseCallback callback){

        AttachmentApi attachmentApi = RetrofitClient.get(context).create(AttachmentApi.class);

        List<MultipartBody.Part> attachmentPartList = new ArrayList<>();

        String filePath;
        File imageFile;
        MultipartBody.Part imagePart;

        if(attachedFileList != null && attachedFileList.size() > 0){
            for (AttachedFile attachedFile : attachedFileList) {
                // Reset for each item, so a path from the previous attachment never carries over.
                filePath = "";

                // Path lookup order is fixed. A content URI comes first, handled by the downloads
                // provider or the general lookup. After that come stored paths that are raw
                // document paths or camera captures in the app's attachment images folder.
                if(attachedFile.getFileUri() != null){
                    if(isDownloadsDocument(attachedFile.getFileUri())){
                        filePath = getDocumentURIPath(context,attachedFile.getFileUri());
                    }else{
                        filePath = FileUtils.getPath(context,attachedFile.getFileUri());
                    }
                }else if(!TextUtils.isEmpty(attachedFile.getPath()) && attachedFile.getPath().startsWith("/document/raw:/")){
                    filePath = attachedFile.getPath();
                }else if(!TextUtils.isEmpty(attachedFile.getPath()) && attachedFile.getPath().contains(Constants.FILE_ATTACHMENT_IMAGES_PATH)){
                    filePath = attachedFile.getPath();
                }

                // A null or empty result from the URI lookups, or a stored path matching neither
                // pattern, falls back to writing the item's bitmap to a new file named by a random
                // UUID.
                if(filePath != null && !TextUtils.isEmpty(filePath)){
                    imageFile = new File(filePath);
                    // A resolved path whose file no longer exists is skipped rather than failing
                    // the whole upload.
                    if(!imageFile.exists()) continue;
                    // The media type comes from the item's type string, and every attachment
                    // reuses the form name "file".
                    imagePart = MultipartBody.Part.createFormData("file",imageFile.getName(), RequestBody.create(imageFile, MediaType.parse(attachedFile.getType())));
                }else{
                    String fileName = UUID.randomUUID().toString();
                    imageFile = ImageUtils.createFile(attachedFile.getBitmap(),fileName);
                    if(!imageFile.exists()) continue;
                    imagePart = MultipartBody.Part.createFormData("file",imageFile.getName(), RequestBody.create(imageFile, MediaType.parse(attachedFile.getType())));
                }

                attachmentPartList.add(imagePart);
            }

            // The expense id goes out as JSON text in its own form field, added after all file
            // parts, and a JSONException is only printed.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("expenseId",expenseId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            MultipartBody.Part bodyMultipartBody = MultipartBody.Part.createFormData("attachment",jsonObject.toString());
            attachmentPartList.add(bodyMultipartBody);


            Call<ServerResponse> call = attachmentApi.uploadAttachment(DataUtils.getAccessToken(context),attachmentPartList);
            call.enqueue(new Callback<ServerResponse>() {
                @Override
                public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                    if(response.isSuccessful()){
                        if(response.body().data != null){
                            callback.onSuccess(response.body().data);
                        }else{
                            callback.onFail(response.body().error != null ? response.body().error.message : "No data response.");
                        }
                    }else {
                        try {
                            // The error body is buffered and decoded, but the text is not passed
                            // on: onFail gets the fixed upload message, or the exception's message
                            // if reading throws.
                            BufferedSource source = response.errorBody().source();
                            source.request(Long.MAX_VALUE); // Buffer the entire body.
                            source.getBuffer().clone().readString(Charset.forName("UTF-8"));
                            callback.onFail("Fail to upload data.");
                        }catch (Exception e){
                            e.printStackTrace();
                            callback.onFail(e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ServerResponse> call, Throwable t) {
                    callback.onFail(t.getMessage());
                }
            });
        }


    }

    /**
     * Turns a downloads-provider document URI into a filesystem path, or returns null. A document
     * id starting with "raw:" already holds the path, for example "raw:/sdcard/a.pdf" gives
     * "/sdcard/a.pdf". A numeric id such as "42" is appended to PATH_DOWNLOADS_PREFIX and looked
     * up through FileUtils.getDataColumn.
     */
    private static String getDocumentURIPath(Context context, Uri fileUri){
        String selectedImagePath = null;
        // From API 23 on, an empty id returns null, and a non-numeric id falls back to stripping
        // the raw prefixes from the URI path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String wholeID = DocumentsContract.getDocumentId(fileUri);
            if(!TextUtils.isEmpty(wholeID)){
                if (wholeID.startsWith("raw:")) {
                    selectedImagePath = wholeID.replaceFirst("raw:", "");
                } else {
                    try {
                        Uri docUri = Uri.parse(PATH_DOWNLOADS_PREFIX);
                        docUri = ContentUris.withAppendedId(docUri, Long.parseLong(wholeID));
                        selectedImagePath = FileUtils.getDataColumn(context, docUri, null, null);
                    }catch (NumberFormatException e){
                        // Non-numeric id: strip the raw prefixes from the URI path
                        String uriPath = fileUri.getPath();
                        // Both patterns are anchored with ^, so only a leading "/document/raw:"
                        // and then a leading "raw:" are removed; "/document/raw:/sdcard/x.jpg"
                        // becomes "/sdcard/x.jpg".
                        String rawSegment = "^/document/raw:";
                        selectedImagePath = uriPath.replaceFirst(rawSegment, "");
                        uriPath = selectedImagePath;
                        selectedImagePath = uriPath.replaceFirst("^raw:", "");
                    }

                }
            }
        } else {
            // Below API 23 the id isn't checked for emptiness, and a non-numeric id leaves docUri
            // null, so the method returns null.
            String wholeID = DocumentsContract.getDocumentId(fileUri);

            if (wholeID.startsWith("raw:")) {
                wholeID = wholeID.replaceFirst("raw:", "");
                selectedImagePath = wholeID;
            }else{
                Uri docUri = null;
                try {
                    docUri = ContentUris.withAppendedId(Uri.parse(PATH_DOWNLOADS_PREFIX),
                            Long.valueOf(wholeID));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (docUri != null)
                    selectedImagePath = FileUtils.getDataColumn(context, docUri, null, null);
            }

        }

        return selectedImagePath;
    }

    /**
     * Only the downloads documents authority matches, and all other content URIs go through
     * FileUtils.getPath instead.
     */
    private static boolean isDownloadsDocument(Uri uri){
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

}
