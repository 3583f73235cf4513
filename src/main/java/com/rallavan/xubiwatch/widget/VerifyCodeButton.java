package com.rallavan.xubiwatch.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * "Get code" button with a 60-second countdown. A tap goes to the listener's onClick, which
 * checks the input and calls requestForCode: the button is disabled and onHttpRequest sends the
 * request. On success the caller starts the countdown, which reports every second and enables
 * the button again at the end; on failure the caller re-enables it.
 */
public class VerifyCodeButton extends AppCompatTextView {
    private static final int COUNTDOWN_SECONDS = 60;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetVerifyCodeListener listener;
    private int second;

    public interface OnGetVerifyCodeListener {
        void onClick();

        void onHttpRequest();

        void onCountdownStart();

        void updateCountdownText(int second);

        void onCountdownEnd();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (second <= 0) {
                setEnabled(true);
                if (listener != null) listener.onCountdownEnd();
                return;
            }
            if (listener != null) listener.updateCountdownText(second);
            second--;
            handler.postDelayed(this, 1000);
        }
    };

    public VerifyCodeButton(Context context) {
        this(context, null);
    }

    public VerifyCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (listener != null) listener.onClick();
        });
    }

    public void setVertifyListener(OnGetVerifyCodeListener listener) {
        this.listener = listener;
    }

    public void requestForCode() {
        setEnabled(false);
        if (listener != null) listener.onHttpRequest();
    }

    public void startCountDown() {
        handler.removeCallbacks(tick);
        setEnabled(false);
        second = COUNTDOWN_SECONDS;
        if (listener != null) listener.onCountdownStart();
        tick.run();
    }

    public void onDestroy() {
        handler.removeCallbacks(tick);
        listener = null;
    }
}
