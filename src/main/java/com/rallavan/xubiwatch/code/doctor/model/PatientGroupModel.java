/*
 * Holds one patient group as read-only values: its ids, names, picture, member count and its
 * member rows, which are PatientItemModel nodes.
 */
package com.rallavan.xubiwatch.code.doctor.model;

import java.util.List;

/**
 * One patient group with its members.
 */
public class PatientGroupModel {
    private String id;
    // chat group id
    private long gId;
    private String groupId;
    private String groupIdName;
    private String groupName;
    private String groupImg;
    /**
     * groupCnt is kept as given and is not worked out from the size of outputs.
     */
    private int groupCnt;
    private List<PatientItemModel> outputs;

    public String getId() {
        return id;
    }

    /**
     * Getter spelled getgId, with a lower-case g, for the field gId; it reads 0 when no chat group
     * id was set.
     */
    public long getgId() {
        return gId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupIdName() {
        return groupIdName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupImg() {
        return groupImg;
    }

    public int getGroupCnt() {
        return groupCnt;
    }

    public List<PatientItemModel> getOutputs() {
        return outputs;
    }
}
