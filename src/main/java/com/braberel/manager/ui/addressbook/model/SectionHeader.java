/*
 * Models a company heading in a QMUI sectioned list, keyed by organisation id. isSameItem matches
 * headers on orgId alone, with two null ids counting as equal, while isSameContent also needs
 * equal names, so a renamed heading counts as the same item with changed content. cloneForDiff
 * copies both fields into a new object, so later setter calls on this one do not alter that copy.
 */
package com.braberel.manager.ui.addressbook.model;

import android.text.TextUtils;

import com.qmuiteam.qmui.widget.section.QMUISection;

/** A company (organisation) heading of the internal contact sections. */
public class SectionHeader implements QMUISection.Model<SectionHeader> {

    private String orgId;
    private String orgName;

    public SectionHeader(String orgId) {
        this.orgId = orgId;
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
    public SectionHeader cloneForDiff() {
        SectionHeader header = new SectionHeader(orgId);
        header.setOrgName(orgName);
        return header;
    }

    @Override
    public boolean isSameItem(SectionHeader other) {
        return other != null && TextUtils.equals(orgId, other.orgId);
    }

    @Override
    public boolean isSameContent(SectionHeader other) {
        return isSameItem(other) && TextUtils.equals(orgName, other.orgName);
    }
}
