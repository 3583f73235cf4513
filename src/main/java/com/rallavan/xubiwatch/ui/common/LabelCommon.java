/*
 * Links a clickable container to a single-choice label picker whose options are fetched once from
 * a dictionary endpoint and cached in mLabelModels. A chosen label puts its display text into the
 * TextView and its value into the view's tag, which getLabValue and getLabText read back.
 * setUserModel may run before or after the list loads: before, it starts a fetch and the success
 * handler applies the user's label; after, the label is applied at once. The dialog is built on
 * first open and reused.
 */
package com.rallavan.xubiwatch.ui.common;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.chat.ChatLabelModel;
import com.rallavan.xubiwatch.model.chat.InvitationUserModel;
import com.rallavan.xubiwatch.ui.dialog.ListDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class LabelCommon {

    private TextView mEditLab;
    private ViewGroup mGroup;
    private LifecycleOwner mOwner;
    private BaseActivity mContext;
    private FragmentManager transaction;
    private List<ChatLabelModel> mLabelModels;
    private InvitationUserModel mUserModel;
    private ListDialog<ChatLabelModel> mDialog;

    public LabelCommon(BaseActivity context, LifecycleOwner owner, FragmentManager transaction, ViewGroup group, TextView editLab){
        mGroup = group;
        mEditLab = editLab;
        mOwner = owner;
        mContext = context;
        this.transaction = transaction;

        group.setOnClickListener(v -> showSelLabType());

    }

    /**
     * model must not be null because its label is read at once. Before the list is cached, a fetch
     * starts only if the user already has a label, and no dialog is shown.
     */
    public void setUserModel(InvitationUserModel model) {
        mUserModel = model;

        if (mLabelModels == null) {
            if (!TextUtils.isEmpty(model.getLabel())) {
                getLabel(false);
            }
        } else {
            setLab(model.getLabel());
        }
    }

    /**
     * Searches the cached list and selects the first entry whose dictValue equals labVal. For
     * example, "2" against values ["1","2"] selects the second entry. With no match, the text and
     * tag stay unchanged.
     */
    private void setLab(String labVal) {
        if (mLabelModels == null) {
            return;
        }

        int len = mLabelModels.size();
        for (int i = 0; i < len; i++) {
            if (TextUtils.equals(mLabelModels.get(i).getDictValue(), labVal)) {
                setSelModel(mLabelModels.get(i));
                break;
            }
        }
    }

    private void showSelLabType() {
        // With no cached list, the fetch is started with isShowDialog true, so the dialog opens
        // once the data arrives.
        if (mLabelModels == null) {
            getLabel(true);
            return;
        }

        int len = mLabelModels.size();
        if (mDialog == null) {
            mDialog = new ListDialog<ChatLabelModel>()
                    .setTitle("选择朋友标签")
                    .setBtnText(" 取消")
                    .newDatas(mLabelModels)
                    .setMultipleChoice(false)
                    .setOnCompareListener((t1, t2) -> TextUtils.equals(t1.getDictValue(), t2.getDictValue()))
                    .setOnItemClickListener(position -> setSelModel(mLabelModels.get(position)));
        }
        // Items are matched by dictValue through the compare listener. A list of 6 or more items
        // turns setLineShow on, while 5 or fewer turn it off.
        mDialog.setSelData(mLabelModels).setLineShow(len > 5).show(transaction);
    }

    /**
     * The tag carries the value for getLabValue, separate from the text that is shown.
     */
    private void setSelModel(ChatLabelModel model) {
        mEditLab.setText(model.getDictLabel());
        mEditLab.setTag(model.getDictValue());
    }

    /**
     * The wait dialog cannot be cancelled and is closed in both the success and the error branch.
     * RxLife ties the request to mOwner's lifecycle.
     */
    private void getLabel(boolean isShowDialog) {
        RxHttp.get("system/dict/data/type/app_user_friend_label")
                .asResponseList(ChatLabelModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mContext, "加载中...").setCancelable(false))
                .to(RxLife.toMain(mOwner))
                .subscribe(result -> {
                    // The list is cached before showSelLabType is called, so that call opens the
                    // dialog instead of fetching again.
                    mLabelModels = result;
                    WaitDialog.dismiss();
                    if (isShowDialog) {
                        showSelLabType();
                    }
                    // Applies the user's label here in case setUserModel ran while the request was
                    // in flight.
                    if (mUserModel != null && !TextUtils.isEmpty(mUserModel.getLabel())) {
                        setLab(mUserModel.getLabel());
                    }
                }, (OnError) e -> {
                    e.show();
                    WaitDialog.dismiss();
                });
    }

    public String getLabValue(){
        // Returns null until a label has been selected, because only setSelModel sets the tag.
        return mEditLab.getTag() == null ? null : mEditLab.getTag().toString();
    }
    public String getLabText(){
        return mEditLab.getText().toString();
    }
}
