/*
 * Binds a CreateReceiptActivity's views from a layout tree into its fields, wires two click
 * handlers, and undoes all of it on unbind. The constructor looks up each view by id and casts it
 * to the field's type. It keeps the two clickable views in its own fields so their listeners can
 * be detached later. unbind clears the target first, so it works once and a second call throws.
 */
package com.quavorio.eclaims.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavorio.eclaims.R;

/**
 * The target fields it writes must be visible from this package, since they are assigned directly
 * rather than through setters.
 */
public class CreateReceiptActivity_ViewBinding implements Unbinder {
  private CreateReceiptActivity target;

  /**
   * Held here only so unbind can remove the save listener; the matching field on the target is
   * cleared separately.
   */
  private View toolbarSelectView;

  private View addAttachmentView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public CreateReceiptActivity_ViewBinding(CreateReceiptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateReceiptActivity_ViewBinding(final CreateReceiptActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view is reported against
    // both bindings.
    view = Utils.findRequiredView(source, R.id.toolbar_select, "field 'toolbar_select' and method 'clickSave'");
    target.toolbar_select = Utils.castView(view, R.id.toolbar_select, "field 'toolbar_select'", TextView.class);
    toolbarSelectView = view;
    // The debouncing listener drops repeat taps that arrive before the previous click has finished
    // dispatching, so a quick double tap calls clickSave once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickSave(clickedView);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.page_indicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'page_indicator'", LinearLayout.class);
    target.attachment_view = Utils.findRequiredViewAsType(source, R.id.attachment_view, "field 'attachment_view'", ViewPager.class);
    target.attach_more = Utils.findRequiredViewAsType(source, R.id.attach_more, "field 'attach_more'", LinearLayout.class);
    target.img_camera = Utils.findRequiredViewAsType(source, R.id.img_camera, "field 'img_camera'", ImageView.class);
    // Looked up the same way as the save button: it is kept for unbind and routed to
    // clickAddAttachment.
    view = Utils.findRequiredView(source, R.id.tv_add_attachment, "field 'tv_add_attachment' and method 'clickAddAttachment'");
    target.tv_add_attachment = Utils.castView(view, R.id.tv_add_attachment, "field 'tv_add_attachment'", TextView.class);
    addAttachmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickAddAttachment(clickedView);
      }
    });
    target.delete_attachment = Utils.findRequiredViewAsType(source, R.id.delete_attachment, "field 'delete_attachment'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    CreateReceiptActivity target = this.target;
    // Nulling the target before clearing fields makes unbind one-shot, because a repeated call
    // finds null here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_select = null;
    target.toolbarTitle = null;
    target.page_indicator = null;
    target.attachment_view = null;
    target.attach_more = null;
    target.img_camera = null;
    target.tv_add_attachment = null;
    target.delete_attachment = null;
    target.toolbar = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the views no
    // longer keep the activity reachable.
    toolbarSelectView.setOnClickListener(null);
    toolbarSelectView = null;
    addAttachmentView.setOnClickListener(null);
    addAttachmentView = null;
  }
}
