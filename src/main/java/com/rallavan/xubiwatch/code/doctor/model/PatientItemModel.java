package com.rallavan.xubiwatch.code.doctor.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * One patient, also a leaf node of the patient management tree.
 */
public class PatientItemModel extends BaseNode {
    private String id;
    private String name;
    private String imageUrl;
    private String numberString;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNumberString() {
        return numberString;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * The same patient: the pickers hand back copies of the rows they were given.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof PatientItemModel && java.util.Objects.equals(id, ((PatientItemModel) o).id);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(id);
    }

    /**
     * A patient has no children in the tree.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
