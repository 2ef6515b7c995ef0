/*
 * Models a project row under a SectionHeader in a QMUI sectioned list. Identity rests on orgId
 * alone, so two rows with different text but the same orgId count as the same item, and a null
 * other never does. isSameContent then also compares text and orgName. cloneForDiff builds a new
 * object holding all three fields, so later setter calls on this one leave the copy unchanged.
 */
package com.braberel.manager.ui.addressbook.model;

import android.text.TextUtils;

import com.qmuiteam.qmui.widget.section.QMUISection;

/** A project (community) row under a company heading. */
public class SectionItem implements QMUISection.Model<SectionItem> {

    private String text;
    private String orgId;
    private String orgName;

    public SectionItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    @Override
    public SectionItem cloneForDiff() {
        SectionItem item = new SectionItem(text);
        item.setOrgId(orgId);
        item.setOrgName(orgName);
        return item;
    }

    @Override
    public boolean isSameItem(SectionItem other) {
        return other != null && TextUtils.equals(orgId, other.orgId);
    }

    @Override
    public boolean isSameContent(SectionItem other) {
        return isSameItem(other) && TextUtils.equals(text, other.text) && TextUtils.equals(orgName, other.orgName);
    }
}
