package app.tests.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.tests.TestTypeAdapter;
import app.ui.binding.TestTypeItemBinding;

/**
 * A holder for each item in the tests rows list
 */
public class TestTypeViewHolder extends RecyclerView.ViewHolder {

    /**
     * Adapter index reported on click. It must be set through setPosition on every rebind, or a
     * recycled row reports its old position.
     */
    int position;

    private final TestTypeItemBinding binding;

    public TestTypeViewHolder(TestTypeItemBinding binding, TestTypeAdapter.TestTypeListener listener) {
        super(binding.getRoot());
        this.binding = binding;
        // The listener is captured once, but position is read only when the click happens, so it
        // follows later setPosition calls.
        itemView.setOnClickListener(v -> onItemClick(listener, v));
    }

    private void onItemClick(TestTypeAdapter.TestTypeListener listener, View v) {
        listener.onClick(position);
    }

    /**
     * Sets the title of this study
     */
    public void setTitle(String text) {
        binding.title.setText(text);
    }

    /**
     * Sets the icon to be used with this item
     */
    public void setIcon(int icon) {
        binding.icon.setImageResource(icon);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSubtitle(String subtitle) {
        binding.description.setText(subtitle);
    }
}
