package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import org.koin.java.KoinJavaComponent;

import app.model.RecordingHolder;
import app.ui.listener.LoadingListener;

/**
 * Base for screens of the navigation graphs: the binding is created with the view and setupView
 * runs once the view exists. The binding stays set through onDestroyView and onDestroy, which use
 * it.
 */
public abstract class BaseBindingFragment<T extends ViewBinding> extends Fragment {
    protected T binding;
    protected final RecordingHolder session = KoinJavaComponent.inject(RecordingHolder.class).getValue();

    protected abstract T createBinding(LayoutInflater inflater, ViewGroup container);

    protected abstract void setupView(View view, Bundle savedInstanceState);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view, savedInstanceState);
    }

    /**
     * Shown by the host activity when it shows loading.
     */
    protected void showLoading(boolean loading) {
        if (getActivity() instanceof LoadingListener) {
            ((LoadingListener) getActivity()).setLoading(loading);
        }
    }
}
