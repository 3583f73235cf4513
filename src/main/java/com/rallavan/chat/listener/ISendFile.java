/*
 * Supplies an Observable that uploads a local file and emits the resulting UploadFileModel.
 */
package com.rallavan.chat.listener;

import com.rallavan.chat.model.UploadFileModel;

import io.reactivex.rxjava3.core.Observable;

/**
 * 发送文件
 */

public interface ISendFile {
  Observable<UploadFileModel> getSendFileObservable(String filePath);
}
