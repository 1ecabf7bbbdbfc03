/*
 * Shows one receipt attachment, either as an image through Glide or as a PDF in a PDFView. The
 * choice is driven by the "SELECT_ATTACHMENT" extra (a String, a Uri, or absent) and the
 * "file_type" extra. initComponent picks the route: a PDF Uri is read from a local file stream,
 * and a PDF String loads on a background thread that posts the result to the UI thread. Everything
 * else goes to Glide with this activity as its listener. Every load outcome hides the progress
 * bar, and PDF errors switch the display back to the image view.
 */
package com.quavorio.eclaims.ui.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.barteksc.pdfviewer.PDFView;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.ui.base.BaseActivity;
import com.quavorio.eclaims.utilities.BitmapUtils;
import com.quavorio.eclaims.utilities.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ReceiptActivity extends BaseActivity implements RequestListener<Drawable> {
    @BindView(R.id.attachment_image)
    ImageView mAttachmentImage;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.pdfView)
    PDFView pdfView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_receipt;
    }

    @Override
    protected Toolbar getToolbar() {
        return this.toolbar;
    }

    @Override
    protected void initComponent() {

        Bundle bundle = getIntent().getExtras();
        // May be a String, a Uri or missing; anything that is not a String is cast to Uri, so a
        // missing extra leaves both uri and attachmentString null.
        Object object = bundle.get("SELECT_ATTACHMENT");
        // Lowercased unchecked below, so this extra must be present.
        String fileType = bundle.getString("file_type");

        String attachmentString = null;
        Uri uri = null;

        if (object instanceof String) {
            attachmentString = (String) object;
        } else {
            uri = (Uri) object;
        }

        if(fileType.toLowerCase().equals("pdf") && uri != null) {
            mAttachmentImage.setVisibility(View.GONE);
            pdfView.setVisibility(View.VISIBLE);
        }
        mAttachmentImage.setVisibility(View.VISIBLE);
        pdfView.setVisibility(View.GONE);
        RequestBuilder<Drawable> builder;
        // Without a Uri, the String is either a PDF address or an image source; with no String
        // either, the bitmap cached in BitmapUtils is shown.
        if (uri == null) {
            if(fileType.toLowerCase().equals("pdf")) {
                mAttachmentImage.setVisibility(View.GONE);
                pdfView.setVisibility(View.VISIBLE);

                String finalAttachmentString = attachmentString;
                Thread thread = null;
                if(finalAttachmentString.startsWith("content://"))
                    thread = new Thread(() ->loadUriString(finalAttachmentString));
                else
                    thread = new Thread(() -> downloadPdfFromUrl(finalAttachmentString));
                thread.start();
                // Returning skips the Glide request; the worker thread reports back through
                // runOnUiThread.
                return;
            }
            mAttachmentImage.setVisibility(View.VISIBLE);
            pdfView.setVisibility(View.GONE);
            if (attachmentString != null) {
                builder = com.bumptech.glide.Glide.with(this)
                        .load(attachmentString);
            } else {
                // The cache is emptied once its bitmap has been taken.
                Bitmap bitmap = BitmapUtils.getCacheBitmap();
                BitmapUtils.setCacheBitmap(null);
                builder = com.bumptech.glide.Glide.with(this)
                        .load(bitmap);
            }
        } else {
            String path = uri.getPath();
            // A Uri counts as a PDF if its path ends in ".pdf" or file_type says pdf;
            // FileUtils.getPath turns it into a file path whose contents are streamed to PDFView.
            if(path.endsWith(".pdf") || fileType.toLowerCase().equals("pdf")) {
                mAttachmentImage.setVisibility(View.GONE);
                pdfView.setVisibility(View.VISIBLE);

                String pathString = FileUtils.getPath(this, uri);
                File file = new File(pathString);
                try {
                    FileInputStream fIn = new FileInputStream(file);
                    PDFView.Configurator pdfViewBind = pdfView.fromStream(fIn);
                    pdfViewBind.onLoad(page -> hideProgressForFile(page));
                    pdfViewBind.onError(error -> showErrorForFile(error));
                    pdfViewBind.enableSwipe(true);
                    pdfViewBind.load();
                } catch (FileNotFoundException e) {
                    // Only the stack trace is printed, and the method still returns, so no image
                    // request is made.
                    e.printStackTrace();
                }
                return;
            }
            mAttachmentImage.setVisibility(View.VISIBLE);
            pdfView.setVisibility(View.GONE);
            builder = com.bumptech.glide.Glide.with(this)
                    .load(uri);
        }
        builder.listener(this);
        // Center-crops the image and uses the uncategorized drawable both while loading and on
        // failure.
        builder.apply(RequestOptions
                .centerCropTransform()
                .placeholder(R.drawable.uncategorized_category)
                .error(R.drawable.uncategorized_category))
                .into(mAttachmentImage);
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.expense_collapsible_menu, menu);
        return true;
    }

    /**
     * Returning false leaves Glide to set the error drawable on the view.
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        return false;
    }

    /**
     * Returning false lets Glide put the loaded drawable into the view itself.
     */
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        return false;
    }

    /**
     * Runs on the worker thread; only the parsing happens there, and the PDF load is posted to the
     * UI thread.
     */
    private void loadUriString(String attachmentString) {
        Uri uri = Uri.parse(attachmentString);
        runOnUiThread(() -> loadPdfFromUri(uri));
    }

    /**
     * Opens the URL on the worker thread and hands the open stream to the UI thread for PDFView to
     * read; on IOException only the trace is printed.
     */
    private void downloadPdfFromUrl(String attachmentString) {
        try {
            URL url = new URL(attachmentString);
            InputStream input = url.openStream();
            runOnUiThread(() -> loadPdfFromStream(input));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The handler pairs for file, Uri and stream loads all act the same way; each load path wires
     * up its own pair.
     */
    private void hideProgressForFile(int page) {
        progressBar.setVisibility(View.GONE);
    }

    private void showErrorForFile(Throwable error) {
        progressBar.setVisibility(View.GONE);
        mAttachmentImage.setVisibility(View.VISIBLE);
        pdfView.setVisibility(View.GONE);
    }

    private void hideProgressForUri(int page) {
        progressBar.setVisibility(View.GONE);
    }

    private void showErrorForUri(Throwable error) {
        progressBar.setVisibility(View.GONE);
        mAttachmentImage.setVisibility(View.VISIBLE);
        pdfView.setVisibility(View.GONE);
    }

    /**
     * fromUri lets PDFView resolve the content address itself, with swipe paging turned on.
     */
    private void loadPdfFromUri(Uri pdfFile) {
        PDFView.Configurator pdfViewBind = pdfView.fromUri(pdfFile);

        pdfViewBind.onLoad(page -> hideProgressForUri(page));
        pdfViewBind.onError(error -> showErrorForUri(error));
        pdfViewBind.enableSwipe(true);
        pdfViewBind.load();
    }

    private void hideProgressForStream(int page) {
        progressBar.setVisibility(View.GONE);
    }

    private void showErrorForStream(Throwable error) {
        progressBar.setVisibility(View.GONE);
        mAttachmentImage.setVisibility(View.VISIBLE);
        pdfView.setVisibility(View.GONE);
    }

    /**
     * Reads the stream handed over by downloadPdfFromUrl, with the same progress and error
     * handling as the other PDF paths.
     */
    private void loadPdfFromStream(InputStream inputStream) {
        PDFView.Configurator pdfViewBind = pdfView.fromStream(inputStream);
        pdfViewBind.onLoad(page -> hideProgressForStream(page));
        pdfViewBind.onError(error -> showErrorForStream(error));
        pdfViewBind.enableSwipe(true);
        pdfViewBind.load();
    }
}
