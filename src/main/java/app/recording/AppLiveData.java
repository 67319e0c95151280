package app.recording;

import androidx.lifecycle.MutableLiveData;

import app.api.model.TaskList;

/**
 * Values the screens share: the tester's task lists, the search text, the time of the last
 * request to reload the lists, and whether the terms were accepted.
 */
public final class AppLiveData {
    public static MutableLiveData<TaskList> testerTasks = new MutableLiveData<>();
    public static final MutableLiveData<String> searchText = new MutableLiveData<>();
    public static final MutableLiveData<Long> timestamp = new MutableLiveData<>();
    public static final MutableLiveData<Boolean> termsAccepted = new MutableLiveData<>();

    private AppLiveData() {
    }
}
