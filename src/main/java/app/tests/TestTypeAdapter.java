/*
 * Shows a fixed list of three rows, where the row position selects all of its content. The title,
 * subtitle and icon come from tables indexed by position. Each row's holder gets the shared
 * listener, so taps report back through it.
 */
package app.tests;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.tests.adapter.TestTypeViewHolder;
import app.ui.binding.TestTypeItemBinding;

import com.ixvovio.recorder.R;

/**
 * The three test categories of the home screen, in TEST_TYPE order: open invitations, completed
 * tests, missed invitations.
 */
public class TestTypeAdapter extends RecyclerView.Adapter<TestTypeViewHolder> {

    public interface TestTypeListener {
        void onClick(int position);
    }

    /**
     * SUBTITLES sets the row count, so ICONS must be at least as long and in the same order.
     */
    private static final int[] SUBTITLES = {R.string.test_type_open, R.string.test_type_completed, R.string.test_type_missed};
    private static final int[] ICONS = {R.drawable.ic_play, R.drawable.upload_success, R.drawable.upload_error};

    private final TestTypeListener listener;

    public TestTypeAdapter(TestTypeListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public TestTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TestTypeItemBinding binding = TestTypeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TestTypeViewHolder(binding, listener);
    }

    /**
     * The titles are the app bar's category names, which follow its home entry.
     */
    @Override
    public void onBindViewHolder(@NonNull TestTypeViewHolder holder, int position) {
        Resources resources = holder.itemView.getResources();
        holder.setPosition(position);
        // Skips the spinner's first entry: position 0 shows entry 1 and position 2 shows entry 3,
        // so the array needs at least four entries.
        holder.setTitle(resources.getStringArray(R.array.app_bar_tests_spinner)[position + 1]);
        holder.setSubtitle(resources.getString(SUBTITLES[position]));
        holder.setIcon(ICONS[position]);
    }

    @Override
    public int getItemCount() {
        return SUBTITLES.length;
    }
}
