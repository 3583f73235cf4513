/*
 * Group header node for a tree-style list adapter, holding a title, a button label and a router
 * path, with its children supplied through setChildList.
 */
package com.rallavan.xubiwatch.code.doctor.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class PatientManagementTitleModel extends BaseNode {
    private String name;
    private String btnName;
    private List<BaseNode> childList;
    private String routerPath;

    public String getRouterPath() {
        return routerPath;
    }

    public void setRouterPath(String routerPath) {
        this.routerPath = routerPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBtnName() {
        return btnName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    /**
     * Returns the list given to setChildList, or null if it was never set; the node adapter treats
     * these nodes as this header's children.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return childList;
    }

    public void setChildList(List<BaseNode> childList) {
        this.childList = childList;
    }
}
