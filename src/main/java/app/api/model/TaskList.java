/*
 * Groups the studies from one Gson-parsed response into open, missed and completed lists, with the
 * completed ones split again by review outcome. A list whose key is absent stays null rather than
 * empty, so callers must check before iterating.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>
 * The model that represents the lists of open, completed and missed studies.
 * </p>
 */
public class TaskList implements Serializable {

    @SerializedName("open")
    ArrayList<Study> openTasks;

    /**
     * Object under the completed key that holds pending, approved and rejected lists of full Study
     * objects.
     */
    public static class TaskStatus implements Serializable {
        @SerializedName("pending")
        ArrayList<Study> pending;

        @SerializedName("approved")
        ArrayList<Study> approved;

        @SerializedName("rejected")
        ArrayList<Study> rejected;

        public ArrayList<Study> getApproved() {
            return approved;
        }

        public ArrayList<Study> getPending() {
            return pending;
        }

        public ArrayList<Study> getRejected() {
            return rejected;
        }
    }

    @SerializedName("completed")
    TaskStatus completed;

    @SerializedName("missed")
    ArrayList<Study> missedTasks;

    public TaskStatus getCompleted() {
        return completed;
    }

    public ArrayList<Study> getMissedTasks() {
        return missedTasks;
    }

    /**
     * Returns the field itself, so changes made by the caller change this model.
     */
    public ArrayList<Study> getOpenTasks() {
        return openTasks;
    }

}
