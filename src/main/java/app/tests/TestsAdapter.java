/*
 * Keeps the rows in an IndexedTestList of its own, which updateTests refills in place before
 * redrawing every row. Each holder is created with the listener, the compact flag and the user
 * info. It is then bound to the study at its position in that list.
 */
package app.tests;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.api.model.Study;
import app.tests.adapter.TestItemViewHolder;
import app.tests.list.IndexedTestList;
import app.ui.binding.TestItemBinding;
import app.userinfo.UserInfoAccess;

/**
 * The rows of a test list. It keeps its own copy of the list it shows, indexed by result id, so
 * the caller's lists stay as they are.
 */
public class TestsAdapter extends RecyclerView.Adapter<TestItemViewHolder> {

    public interface TestsListener {
        void onTestSelected(Study test);
    }

    /**
     * Never replaced, so getTests always returns this same live object; changes made through it
     * show only after the adapter is notified.
     */
    private final IndexedTestList tests = new IndexedTestList();
    private final TestsListener listener;
    private final boolean compact;
    private final UserInfoAccess userInfo;

    public TestsAdapter(IndexedTestList tests, TestsListener listener, boolean compact, UserInfoAccess userInfo) {
        this.listener = listener;
        this.compact = compact;
        this.userInfo = userInfo;
        updateTests(tests);
    }

    public void updateTests(List<Study> newTests) {
        // Clearing comes first, so passing in the list that getTests returns leaves the adapter
        // empty.
        tests.clear();
        tests.addAll(newTests);
        notifyDataSetChanged();
    }

    public IndexedTestList getTests() {
        return tests;
    }

    @NonNull
    @Override
    public TestItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TestItemBinding binding = TestItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TestItemViewHolder(binding, listener, compact, userInfo);
    }

    @Override
    public void onBindViewHolder(@NonNull TestItemViewHolder holder, int position) {
        holder.bind(tests.get(position), position);
    }

    @Override
    public int getItemCount() {
        return tests.size();
    }
}
