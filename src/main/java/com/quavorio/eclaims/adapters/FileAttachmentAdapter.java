package com.quavorio.eclaims.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quavorio.eclaims.R;
import com.quavorio.eclaims.constants.Constants;
import com.quavorio.eclaims.models.AttachedFile;
import com.quavorio.eclaims.ui.activities.ReceiptActivity;
import com.quavorio.eclaims.utilities.BitmapUtils;

import java.util.List;

/**
 * One page per attachment: its bitmap when it has one (a PDF's first page or a taken picture),
 * otherwise the image at its Uri or path (a local file or a server URL). A tap opens the attachment
 * in ReceiptActivity. The caller's list is held by reference; notify after changing it.
 */
public class FileAttachmentAdapter extends PagerAdapter {

    private Context mContext;
    private List<AttachedFile> mAttachmentList;

    public FileAttachmentAdapter(Context context, List<AttachedFile> attachmentList) {
        this.mContext = context;
        this.mAttachmentList = attachmentList;
    }

    @Override
    public int getCount() {
        return mAttachmentList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Pages are rebuilt on every notify, so a removed attachment does not leave its page behind.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AttachedFile attachedFile = mAttachmentList.get(position);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (attachedFile.getBitmap() != null) {
            imageView.setImageBitmap(attachedFile.getBitmap());
        } else if (isPdf(attachedFile)) {
            imageView.setImageResource(R.drawable.attachment_outline_colored);
        } else {
            Object source = attachedFile.getFileUri() != null ? attachedFile.getFileUri() : attachedFile.getPath();
            Glide.with(mContext)
                    .load(source)
                    .apply(RequestOptions.fitCenterTransform()
                            .placeholder(R.drawable.uncategorized_category)
                            .error(R.drawable.uncategorized_category))
                    .into(imageView);
        }
        imageView.setOnClickListener(view -> openAttachment(attachedFile));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private boolean isPdf(AttachedFile attachedFile) {
        return attachedFile.getType() != null && attachedFile.getType().toLowerCase().contains("pdf");
    }

    /**
     * ReceiptActivity takes a Uri or a path/URL String under SELECT_ATTACHMENT. With neither, it
     * shows the cached bitmap.
     */
    private void openAttachment(AttachedFile attachedFile) {
        Intent intent = new Intent(mContext, ReceiptActivity.class);
        intent.putExtra(Constants.FILE_TYPE, isPdf(attachedFile) ? "pdf" : "image");
        if (attachedFile.getFileUri() != null) {
            intent.putExtra(Constants.SELECT_ATTACHMENT, attachedFile.getFileUri());
        } else if (attachedFile.getPath() != null) {
            intent.putExtra(Constants.SELECT_ATTACHMENT, attachedFile.getPath());
        } else {
            BitmapUtils.setCacheBitmap(attachedFile.getBitmap());
        }
        mContext.startActivity(intent);
    }
}
