/*
 * Shows a modal screen with the "title" and "message" intent extras and closes when OK is tapped;
 * the view binding is released in onDestroy.
 */
package com.ixvovio.recorder.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.binding.ModalBinding;

import com.ixvovio.recorder.R;

public class ModalActivity extends AppCompatActivity {

    private void onCloseClicked(View v) {
        finish();
    }

    private ModalBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the window and to the views
        // inflated afterwards.
        setTheme(R.style.EmptyScreen);
        super.onCreate(savedInstanceState);

        binding = ModalBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.title.setText(getIntent().getStringExtra("title"));
        binding.message.setText(getIntent().getStringExtra("message"));
        binding.okButton.setOnClickListener(this::onCloseClicked);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}
