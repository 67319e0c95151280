package app.ui.listener;

/**
 * An activity that shows loading for its screens and knows whether a test is running.
 */
public interface LoadingListener {
    void setLoading(boolean isLoading);

    boolean isTestRunning();
}
