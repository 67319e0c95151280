/*
 * Row holder for a list of test types. It binds title, description and icon views and lets the
 * adapter fill them through setters. A tap anywhere on the row is reported as the position last
 * given to setPosition.
 */
package com.ixvovio.recorder.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.common.adapter.TestTypeAdapter;

public class TestTypeViewHolder extends RecyclerView.ViewHolder {

    @BindView
    TextView mTitle;
    @BindView
    TextView mDesc;
    @BindView
    ImageView mIcon;

    /**
     * Stays 0 until setPosition is called. The adapter must refresh it on each bind, since holders
     * are reused across positions.
     */
    int position;

    public TestTypeViewHolder(View itemView, final TestTypeAdapter.OnTestTypeClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(v -> onItemClicked(listener, v));
    }

    private void onItemClicked(TestTypeAdapter.OnTestTypeClickListener listener, View v) {
        listener.onTestTypeClick(position);
    }

    public void setDescription(String text) {
        mDesc.setText(text);
    }

    public void setIcon(int iconResource) {
        mIcon.setImageResource(iconResource);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String text) {
        mTitle.setText(text);
    }

}
