/*
 * Gives BaseActivity the activity_attachment layout and no toolbar, and binds the camera ImageView
 * from that layout; the component and data hooks add nothing, so the view shows whatever the
 * layout gives it.
 */
package com.quavorio.eclaims.ui.activities;

import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.quavorio.eclaims.R;
import com.quavorio.eclaims.ui.base.BaseActivity;

/**
 * Attachment screen holding the camera image. Nothing in the app starts it.
 */
public class AttachmentActivity extends BaseActivity {

    /**
     * Bound by the id iv_camera, so activity_attachment has to contain an ImageView with that id
     * for the binding to succeed.
     */
    @BindView(R.id.iv_camera)
    ImageView imgCamera;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attachment;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void initComponent() {

    }

    @Override
    protected void initData() {

    }
}
