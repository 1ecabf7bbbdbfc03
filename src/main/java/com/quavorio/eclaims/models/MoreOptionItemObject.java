/*
 * Describes one option entry by header, title, content text, a MoreOptionType, an on/off switch
 * state and a Drawable icon. The constructor takes all six values at once, and each setter later
 * replaces a single field with no checks, so null text or icon is stored as given.
 */
package com.quavorio.eclaims.models;

import android.graphics.drawable.Drawable;

public class MoreOptionItemObject {

   private String header;

   private String title;

   private String content;

   private MoreOptionType moreOptionType;

   /**
    * Holds the current switch state; setSwitchOnOff changes it in place, so any holder of the same
    * instance sees the update.
    */
   private boolean switchOnOff;

   private Drawable icon;

    public MoreOptionItemObject(String header, String title, String content, MoreOptionType moreOptionType, boolean switchOnOff, Drawable icon) {
        this.header = header;
        this.title = title;
        this.content = content;
        this.moreOptionType = moreOptionType;
        this.switchOnOff = switchOnOff;
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public String getHeader() {
        return header;
    }

    public Drawable getIcon() {
        return icon;
    }

    public MoreOptionType getMoreOptionType() {
        return moreOptionType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSwitchOnOff() {
        return switchOnOff;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setMoreOptionType(MoreOptionType moreOptionType) {
        this.moreOptionType = moreOptionType;
    }

    public void setSwitchOnOff(boolean switchOnOff) {
        this.switchOnOff = switchOnOff;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
