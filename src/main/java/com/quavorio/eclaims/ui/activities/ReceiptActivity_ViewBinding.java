/*
 * Binds the receipt screen's image, progress bar, toolbar and PDF view fields by id from a root
 * view, and clears them again on unbind. The one-argument constructor uses the activity's window
 * decor view as that root. Unbind may run only once, since it nulls the stored target before it
 * clears the fields.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.quavorio.eclaims.R;

public class ReceiptActivity_ViewBinding implements Unbinder {
    private ReceiptActivity target;

    public ReceiptActivity_ViewBinding(ReceiptActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReceiptActivity_ViewBinding(ReceiptActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has another type.
        target.mAttachmentImage = Utils.findRequiredViewAsType(source, R.id.attachment_image, "field 'mAttachmentImage'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    }

    @Override
    public void unbind() {
        ReceiptActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAttachmentImage = null;
        target.progressBar = null;
        target.toolbar = null;
        target.pdfView = null;
    }
}
