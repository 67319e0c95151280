package app.tests.list;

import android.util.ArrayMap;

import app.api.model.Study;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This list keeps an internal map from result id to the study items added by the last addAll
 */
public class IndexedTestList extends ArrayList<Study> {

  /**
   * Indexes only the last addAll batch. add() and earlier batches are not indexed, and for a
   * duplicate result id the later study wins.
   */
  private ArrayMap<String, Study> indexByKey = new ArrayMap<>();

  @Override
  public boolean addAll(Collection<? extends Study> collection) {
    indexByKey.clear();

    for (Study study : collection) {
      indexByKey.put(study.getResultId(), study);
    }

    return super.addAll(collection);
  }

  @Override
  public void clear() {
    super.clear();
    indexByKey.clear();
  }

  public Study findByKey(String key) {
    return indexByKey.get(key);
  }
}
