package com.rallavan.chat.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.rallavan.chat.R;

/**
 * Shows one picture filling the screen. Arguments: "local_image", a drawable resource id, wins
 * when non-zero; otherwise "image", a URL or a local file path. Tapping the picture closes the
 * viewer screen.
 */
public class ImageDetailFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_detail, container, false);
        ImageView imageView = view.findViewById(R.id.iv_image_detail);

        Bundle args = requireArguments();
        int localImage = args.getInt("local_image");
        String image = args.getString("image");
        if (localImage != 0) {
            imageView.setImageResource(localImage);
        } else if (!TextUtils.isEmpty(image)) {
            Glide.with(this).load(image).into(imageView);
        }
        imageView.setOnClickListener(v -> requireActivity().finish());
        return view;
    }
}
