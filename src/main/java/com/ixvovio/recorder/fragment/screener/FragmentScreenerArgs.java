/*
 * Carries the screener screen's two navigation arguments: a required non-null screener URL, and a
 * result id whose key must be present but whose value may be null. Both values live in one untyped
 * map keyed by the bundle keys. fromBundle fills the map from a received Bundle, Builder fills it
 * for an outgoing navigation, and toBundle writes it back out. equals, hashCode and toString all
 * read through the two getters.
 */
package com.ixvovio.recorder.fragment.screener;

import android.os.Bundle;

import java.util.HashMap;

public class FragmentScreenerArgs {
  /**
   * Every instance made by fromBundle or Builder holds both keys.
   */
  private final HashMap values = new HashMap();
  
  @SuppressWarnings("unchecked")
  public static FragmentScreenerArgs fromBundle(Bundle bundle) {
    FragmentScreenerArgs __result = new FragmentScreenerArgs();
    // Sets the loader the bundle uses when it unparcels its contents.
    bundle.setClassLoader(FragmentScreenerArgs.class.getClassLoader());
    if (bundle.containsKey("screener_url")) {
      String screenerUrl;
      screenerUrl = bundle.getString("screener_url");
      // A key that is present but holds null is rejected here, unlike the result id below.
      if (screenerUrl == null) {
        throw new IllegalArgumentException("Argument \"screener_url\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("screener_url", screenerUrl);
    } else {
      throw new IllegalArgumentException("Required argument \"screener_url\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("screener_result_id")) {
      String screenerResultId;
      screenerResultId = bundle.getString("screener_result_id");
      // The result id is stored even when null; only a missing key fails.
      __result.values.put("screener_result_id", screenerResultId);
    } else {
      throw new IllegalArgumentException("Required argument \"screener_result_id\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getScreenerResultId() {
    // Returns null both for a stored null and for a missing key.
    return (String) values.get("screener_result_id");
  }

  @SuppressWarnings("unchecked")
  public String getScreenerUrl() {
    return (String) values.get("screener_url");
  }

  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Only keys present in the map are written, so a null result id goes out as a null string
    // entry, and fromBundle accepts it back.
    if (values.containsKey("screener_url")) {
      String screenerUrl = (String) values.get("screener_url");
      __result.putString("screener_url", screenerUrl);
    }
    if (values.containsKey("screener_result_id")) {
      String screenerResultId = (String) values.get("screener_result_id");
      __result.putString("screener_result_id", screenerResultId);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    FragmentScreenerArgs that = (FragmentScreenerArgs) object;
    // Presence and value are compared separately, so a missing key does not equal a stored null.
    if (values.containsKey("screener_url") != that.values.containsKey("screener_url")) {
      return false;
    }
    if (getScreenerUrl() != null ? !getScreenerUrl().equals(that.getScreenerUrl()) : that.getScreenerUrl() != null) {
      return false;
    }
    if (values.containsKey("screener_result_id") != that.values.containsKey("screener_result_id")) {
      return false;
    }
    if (getScreenerResultId() != null ? !getScreenerResultId().equals(that.getScreenerResultId()) : that.getScreenerResultId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With both values null, the result is 31 * (31 * 1 + 0) + 0 = 961.
    result = 31 * result + (getScreenerUrl() != null ? getScreenerUrl().hashCode() : 0);
    result = 31 * result + (getScreenerResultId() != null ? getScreenerResultId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FragmentScreenerArgs{"
        + "screenerUrl=" + getScreenerUrl()
        + ", screenerResultId=" + getScreenerResultId()
        + "}";
  }

  private FragmentScreenerArgs() {
  }

  /**
   * Copies the builder's entries into this instance's own map.
   */
  private FragmentScreenerArgs(HashMap argumentsMap) {
    this.values.putAll(argumentsMap);
  }

  public static class Builder {
    private final HashMap values = new HashMap();

    /**
     * Only the URL is checked for null; the result id may be null, matching fromBundle.
     */
    public Builder(String screenerUrl, String screenerResultId) {
      if (screenerUrl == null) {
        throw new IllegalArgumentException("Argument \"screener_url\" is marked as non-null but was passed a null value.");
      }
      this.values.put("screener_url", screenerUrl);
      this.values.put("screener_result_id", screenerResultId);
    }

    public FragmentScreenerArgs build() {
      FragmentScreenerArgs result = new FragmentScreenerArgs(values);
      return result;
    }
  }
}
