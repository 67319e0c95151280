/*
 * A custom drop-down: a title text that opens a popup list of string items loaded from an array
 * resource. Tapping the container calls showPopup, which builds a new popup and adapter each time
 * and anchors it under the title. Choosing a row calls selectItem, which closes the popup, shows
 * the item as the title and reports its position, text and a flag to the listener. The adapter
 * reads the outer items list directly, so rows appear only after setArrayResource has run.
 */
package com.ixvovio.recorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SpinnerLayoutBinding;
import app.ui.binding.SpinnerTextBinding;

import com.ixvovio.recorder.R;

import java.util.ArrayList;
import java.util.Arrays;

public class MySpinner extends FrameLayout {
    private SpinnerLayoutBinding binding;
    private PopupWindow popup;
    private ArrayList<String> items;
    private OnItemSelectedListener itemSelectedListener;
    private SpinnerAdapter adapter;

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = SpinnerLayoutBinding.inflate(inflater, this, true);
        binding.container.setOnClickListener(this::onArrowClick);
    }

    public void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
            // Clearing both fields makes isPopupShowing return false and lets showPopup start from
            // scratch.
            popup = null;
            adapter = null;
        }
    }

    public boolean isPopupShowing() {
        return popup != null && popup.isShowing();
    }

    private void onArrowClick(View view) {
        showPopup();
    }

    public void showPopup() {
        // Dismissing first keeps at most one popup open: a second tap rebuilds the list rather
        // than closing it.
        dismissPopup();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.spinner_list, null);
        adapter = new SpinnerAdapter();
        ((RecyclerView) view.findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) view.findViewById(R.id.list)).setAdapter(adapter);
        // The focusable flag makes the popup take touch and key input, so a tap outside it or Back
        // dismisses it.
        popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.showAsDropDown(binding.titleText);
    }

    public void setArrayResource(int arrayRes) {
        items = new ArrayList<>(Arrays.asList(getContext().getResources().getStringArray(arrayRes)));
        // An empty array leaves the title unchanged. Otherwise the first entry becomes the
        // starting title, and the listener is not called.
        if (items.size() > 0) {
            binding.titleText.setText(items.get(0));
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    /**
     * item must be a valid index into items, or get throws IndexOutOfBoundsException. code is
     * passed through unchanged; row taps pass false.
     */
    public void selectItem(int item, boolean code) {
        dismissPopup();
        binding.titleText.setText(items.get(item));
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(item, items.get(item), code);
        }
    }
    public interface OnItemSelectedListener {
        void onItemSelected(int itemPosition, String items, boolean code);
    }

    class SpinnerAdapter extends RecyclerView.Adapter<SpinnerAdapter.ItemViewHolder> {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            SpinnerTextBinding binding = SpinnerTextBinding.inflate(inflater, parent, false);
            return new ItemViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            holder.bind(position, items.get(position));
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            /**
             * position is reset on each bind, so a recycled holder reports the row it now shows.
             */
            private int position;
            private final SpinnerTextBinding rowBinding;

            public ItemViewHolder(SpinnerTextBinding binding) {
                super(binding.getRoot());
                rowBinding = binding;
                binding.textView.setOnClickListener(this::onClicked);
            }

            private void onClicked(View view) {
                // Without a listener, row taps do nothing: the popup stays open and the title is
                // unchanged.
                if (itemSelectedListener != null) {
                    selectItem(position, false);
                }
            }

            public void bind(int pos, String text) {
                position = pos;
                rowBinding.textView.setText(text);
            }
        }
    }
}
