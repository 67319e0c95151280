package app.tests.listener;

/**
 * This interface defines the events emitted while a recording is converted and uploaded.
 */
public interface TestActionListener {

  void onUploadSucceeded();

  void onConversionProgress(String progress);

  /**
   * Occurs as the upload goes on
   *
   * @param percent How much of the upload is done, in percent
   */
  void onUploadProgress(int percent);

  void onUploadStarted();

  /**
   * The message arrives as a plain string, and the listener decides how to show it.
   */
  void onError(String message);

  /**
   * @param success whether the upload succeeded
   */
  void onUploadFinished(boolean success);
}
