/*
 * Bottom sheet dialog that fixes its window height when it is created and sets its collapsed
 * height on the BottomSheetBehavior. The constructor only stores the two heights. onCreate applies
 * them, and setPeekHeight can change the peek height later.
 */
package com.rallavan.xubiwatch.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet that opens at peekHeight and can be dragged up to maxHeight at most.
 */
public class CustomHeightBottomSheetDialog extends BottomSheetDialog {
    private int mPeekHeight;
    private final int mMaxHeight;

    public CustomHeightBottomSheetDialog(@NonNull Context context, int peekHeight, int maxHeight) {
        super(context);
        mPeekHeight = peekHeight;
        mMaxHeight = maxHeight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // When the maximum is 0 or less, the window keeps its default size. Otherwise the window
        // spans the full width, is maxHeight tall and sits at the bottom.
        if (window != null && mMaxHeight > 0) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, mMaxHeight);
            window.setGravity(Gravity.BOTTOM);
        }
        if (mPeekHeight > 0) {
            getBehavior().setPeekHeight(mPeekHeight);
        }
    }

    public void setPeekHeight(int peekHeight) {
        mPeekHeight = peekHeight;
        // A value of 0 or less is stored but not applied, so the behavior keeps its current peek
        // height.
        if (peekHeight > 0) {
            getBehavior().setPeekHeight(peekHeight);
        }
    }
}
