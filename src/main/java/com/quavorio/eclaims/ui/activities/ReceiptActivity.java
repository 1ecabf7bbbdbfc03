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

import com.bumptech.glide.i_2;
import com.bumptech.glide.load.o.q;
import com.bumptech.glide.q.e_2;
import com.bumptech.glide.q.f_2;
import com.bumptech.glide.q.j.h_2;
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

public class ReceiptActivity extends BaseActivity implements e_2<Drawable> {
    @BindView
    ImageView mAttachmentImage;
    @BindView
    Toolbar toolbar;
    @BindView
    ProgressBar progressBar;
    @BindView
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
        Object object = bundle.get("SELECT_ATTACHMENT");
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
        i_2<Drawable> builder;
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
                return;
            }
            mAttachmentImage.setVisibility(View.VISIBLE);
            pdfView.setVisibility(View.GONE);
            if (attachmentString != null) {
                builder = com.bumptech.glide.b.u(this)
                        .u(attachmentString);
            } else {
                Bitmap bitmap = BitmapUtils.getCacheBitmap();
                BitmapUtils.setCacheBitmap(null);
                builder = com.bumptech.glide.b.u(this)
                        .s(bitmap);
            }
        } else {
            String path = uri.getPath();
            if(path.endsWith(".pdf") || fileType.toLowerCase().equals("pdf")) {
                mAttachmentImage.setVisibility(View.GONE);
                pdfView.setVisibility(View.VISIBLE);

                String pathString = FileUtils.getPath(this, uri);
                File file = new File(pathString);
                try {
                    FileInputStream fIn = new FileInputStream(file);
                    PDFView.b pdfViewBind = pdfView.B(fIn);
                    pdfViewBind.h(page -> hideProgressForFile(page));
                    pdfViewBind.g(error -> showErrorForFile(error));
                    pdfViewBind.j(true);
                    pdfViewBind.f();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                return;
            }
            mAttachmentImage.setVisibility(View.VISIBLE);
            pdfView.setVisibility(View.GONE);
            builder = com.bumptech.glide.b.u(this)
                    .t(uri);
        }
        builder.D0(this);
        builder.a(f_2
                .s0()
                .b0(R.drawable.uncategorized_category)
                .h(R.drawable.uncategorized_category))
                .B0(mAttachmentImage);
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

    @Override
    public boolean onLoadFailed(q e, Object model, h_2<Drawable> target, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, h_2<Drawable> target, com.bumptech.glide.load.a dataSource, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        return false;
    }

    private void loadUriString(String attachmentString) {
        Uri uri = Uri.parse(attachmentString);
        runOnUiThread(() -> loadPdfFromUri(uri));
    }

    private void downloadPdfFromUrl(String attachmentString) {
        try {
            URL url = new URL(attachmentString);
            InputStream input = url.openStream();
            runOnUiThread(() -> loadPdfFromStream(input));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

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

    private void loadPdfFromUri(Uri pdfFile) {
        PDFView.b pdfViewBind = pdfView.C(pdfFile);

        pdfViewBind.h(page -> hideProgressForUri(page));
        pdfViewBind.g(error -> showErrorForUri(error));
        pdfViewBind.j(true);
        pdfViewBind.f();
    }

    private void hideProgressForStream(int page) {
        progressBar.setVisibility(View.GONE);
    }

    private void showErrorForStream(Throwable error) {
        progressBar.setVisibility(View.GONE);
        mAttachmentImage.setVisibility(View.VISIBLE);
        pdfView.setVisibility(View.GONE);
    }

    private void loadPdfFromStream(InputStream inputStream) {
        PDFView.b pdfViewBind = pdfView.B(inputStream);
        pdfViewBind.h(page -> hideProgressForStream(page));
        pdfViewBind.g(error -> showErrorForStream(error));
        pdfViewBind.j(true);
        pdfViewBind.f();
    }
}
