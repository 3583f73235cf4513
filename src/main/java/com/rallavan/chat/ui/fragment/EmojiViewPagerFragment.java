package com.rallavan.chat.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rallavan.chat.R;
import com.rallavan.chat.ui.adapter.EmojiViewPagerAdapter;
import com.rockerhieu.emojicon.EmojiAdapter;
import com.rockerhieu.emojicon.EmojiData;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 *
 */
public class EmojiViewPagerFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String USE_SYSTEM_DEFAULT_KEY = "useSystemDefaults";

    private ViewPager viewPager;

    private LinearLayout mDotsLayout;

    private Emojicon[] mData;

    private boolean mUseSystemDefault = false;

    /**
     * 7 × 4 = 28 cells per page. The last cell is the delete key, which leaves 27 emoji per page.
     */
    private int columns= 7;

    private int rows= 4;

    private Activity mActivity;

    private List<View> views = new ArrayList<View>();

    private OnEmojiconClickedListener mOnEmojiconClickedListener;

    /**
     * Creates a new instance
     * @param mData is stored in the arguments
     * @return EmojiViewPagerFragment Object
     */
    public static EmojiViewPagerFragment newInstance(Emojicon[] mData) {
        return newInstance(mData, false);
    }

    /**
     * Creates a new instance
     * @param mData is stored in the arguments
     * @param useSystemDefault true if we want to use System Default Emoji, false otherwise
     * @return EmojiViewPagerFragment Object
     */
    public static EmojiViewPagerFragment newInstance(Emojicon[] mData, boolean useSystemDefault) {
        EmojiViewPagerFragment emojiViewFragment = new EmojiViewPagerFragment();

        Bundle args = new Bundle();
        args.putSerializable("emojicons", mData);
        args.putBoolean(USE_SYSTEM_DEFAULT_KEY, useSystemDefault);
        emojiViewFragment.setArguments(args);

        return emojiViewFragment;
    }

    /**
     * Constructor
     */
    public EmojiViewPagerFragment() {
        // Required empty public constructor
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     * @param inflater The LayoutInflater object that can be used to inflate any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's UI should be attached to. The fragment should not add the view itself, but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     * @return Return the View for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        Bundle args = getArguments();
        // Emoji always come from EmojiData.DATA, whatever the emojicons argument holds.
        mData = EmojiData.DATA;
        // Arguments exist only when the fragment is built through newInstance; otherwise
        // getArguments() returns null and this throws.
        mUseSystemDefault = args.getBoolean("useSystemDefaults");
        View view = inflater.inflate(R.layout.fragment_emoji_view_pager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager_emoji);
        mDotsLayout = (LinearLayout) view.findViewById(R.id.face_dots_container);
        initViewPager();
        return view;
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // Builds one grid page and one dot per page.
        views.clear();
        for(int i = 0; i < getPagerCount(); ++i) {
            views.add(getViewPagerItem(i));

            // These sizes are raw pixels, not dp.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(16, 16);
            mDotsLayout.addView(dotsItem(i), params);
        }
        // Needs at least one page. With empty data, getPagerCount returns 0 and getChildAt(0) is
        // null.
        mDotsLayout.getChildAt(0).setSelected(true);

        EmojiViewPagerAdapter emojiViewPagerAdapter = new EmojiViewPagerAdapter(views);
        viewPager.setAdapter(emojiViewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                int count = mDotsLayout.getChildCount();
                for (int j = 0; j < count; ++j) {
                    if (i == j) {
                        mDotsLayout.getChildAt(j).setSelected(true);
                    } else {
                        mDotsLayout.getChildAt(j).setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 下面的小圆点
     */
    private ImageView dotsItem(int contain) {
        LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = mInflater.inflate(R.layout.dot_image, null);
        ImageView imageView = (ImageView) v.findViewById(R.id.face_dot);
        // Each dot's id is its page index, from 0 to page count − 1.
        imageView.setId(contain);
        return imageView;
    }

    /**
     * 获取PagerCount
     */
    private int getPagerCount() {
        // Ceiling division by 27. For example, 80 emoji give 2 full pages plus 26 emoji, so 3
        // pages.
        int count = mData.length;
        return count % (columns * rows - 1) == 0 ?
                count / (columns * rows - 1) :
                count / (columns * rows -1) + 1;
    }

    /**
     * 获取ViewPager Item 对象
     */
    public View getViewPagerItem(int position) {
        LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView = mInflater.inflate(R.layout.face_gridview, null);
        GridView gv = (GridView) gridView.findViewById(R.id.chart_face_gv);
        List<Emojicon> list = new ArrayList<Emojicon>();
        // Page p holds indices p×27 to p×27+26. With 80 emoji, page 2 holds 54..79, which is 26
        // emoji.
        int number = (position + 1) * (columns * rows - 1);
        for (int i = position * (columns * rows - 1); i < number; ++i) {
            if (i < mData.length) {
                list.add(mData[i]);
            } else {
                break;
            }
        }
        // 删除键
        list.add(new Emojicon("del"));

        EmojiAdapter emojiAdapter = new EmojiAdapter(mActivity, list, mUseSystemDefault);
        gv.setAdapter(emojiAdapter);
        gv.setNumColumns(columns); // 指定每行显示的列数
        gv.setOnItemClickListener(this);
        return gv;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key newInstance uses.
        outState.putSerializable("emojicons", mData);
    }

    /**
     * Called when the fragment is attached to its activity.
     * @param activity is a instance of Activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The activity is checked before the parent fragment. If neither implements the listener,
        // attaching throws.
        if (activity instanceof OnEmojiconClickedListener) {
            mOnEmojiconClickedListener = (OnEmojiconClickedListener) activity;
        } else if (getParentFragment() instanceof OnEmojiconClickedListener) {
            mOnEmojiconClickedListener = (OnEmojiconClickedListener) getParentFragment();
        } else {
            throw new IllegalArgumentException(activity
                    + " must implement interface "
                    + OnEmojiconClickedListener.class.getSimpleName());
        }

    }

    @Override
    public void onDetach() {
        // Cleared so that clicks after detach are dropped by the null check in onItemClick.
        mOnEmojiconClickedListener = null;
        super.onDetach();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mOnEmojiconClickedListener != null) {
            // Position 27 is the delete cell on a full page. On a shorter last page, the delete
            // cell sits lower and is returned by getItemAtPosition as the appended "del" item.
            if (position != (columns * rows - 1)) {
                mOnEmojiconClickedListener.onEmojiconClicked((Emojicon) parent
                        .getItemAtPosition(position));
            } else {
                mOnEmojiconClickedListener.onEmojiconClicked(new Emojicon("del"));
            }
        }
    }

    /**
     * EmojiItem click callback
     */
    public interface OnEmojiconClickedListener {
        /**
         * The method is triggered when the emoji is clicked
         * @param emojicon is a Object of EmojiConIcon
         */
        void onEmojiconClicked(Emojicon emojicon);
    }

}
