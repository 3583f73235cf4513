/*
 * Binds the nickname screen's EditText onto its activity and routes clicks on the clear and save
 * views to the activity's onViewClicked, which branches on the view id. unbind clears the field
 * and both listeners before delegating to the base binding, and throws if called a second time.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;

public class ModifyNickNameActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ModifyNickNameActivity target;

    private View viewIvClear;
    private View viewTvSave;

    public ModifyNickNameActivity_ViewBinding(ModifyNickNameActivity target) {
        // Searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ModifyNickNameActivity_ViewBinding(final ModifyNickNameActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Assigned straight into the activity's package-visible field, which is why mEtNickName
        // there is not private.
        target.mEtNickName = Utils.findRequiredViewAsType(source,
                R.id.et_nick_name, "field 'mEtNickName'", EditText.class);
        view = Utils.findRequiredView(source,
                R.id.iv_clear, "method 'onViewClicked'");
        // Kept so unbind can remove the listener. The save view below is handled the same way.
        viewIvClear = view;
        // The listener passes the clicked view through, so one handler can serve both buttons by
        // checking its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source,
                R.id.tv_save, "method 'onViewClicked'");
        viewTvSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ModifyNickNameActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling target first makes any later unbind hit the IllegalStateException above.
        this.target = null;

        target.mEtNickName = null;

        viewIvClear.setOnClickListener(null);
        viewIvClear = null;
        viewTvSave.setOnClickListener(null);
        viewTvSave = null;

        super.unbind();
    }
}
