/*
 * Callback that receives the presenter's current filtered list of group conversations.
 */
package com.rallavan.xubiwatch.code.doctor.workbench.presenter;

import cn.jpush.im.android.api.model.Conversation;

import java.util.List;

public interface IPatientMessage {
    public void getMessage(List<Conversation> conversations);
}
