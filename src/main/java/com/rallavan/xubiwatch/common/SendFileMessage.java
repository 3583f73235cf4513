/*
 * Implements ISendFile by building, for each call, a multipart form POST to /file/upload that
 * carries the file at the given path in the field named file, with the response mapped to
 * UploadFileModel.
 */
package com.rallavan.xubiwatch.common;

import com.rallavan.chat.listener.ISendFile;
import com.rallavan.chat.model.UploadFileModel;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;

import rxhttp.wrapper.param.RxHttp;

public class SendFileMessage implements ISendFile {

    @Override
    public Observable<UploadFileModel> getSendFileObservable(String filePath) {
        return RxHttp.postForm("/file/upload").addFile("file", new File(filePath)).asResponse(UploadFileModel.class);
    }
}
