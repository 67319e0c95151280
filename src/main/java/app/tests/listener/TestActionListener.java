package app.tests.listener;

/**
 * This interface defines the events emitted while Tests are being accessed.
 */
public interface TestActionListener {

  void onCancel();

  void onCodeEntered(String testerText);

  /**
   * Occurs when a test is selected in the test list
   *
   * @param index List index of the selected test
   */
  void onItemSelected(int index);

  void onStartClicked();

  /**
   * The link arrives as a plain string, and the listener decides how to open it.
   */
  void onLinkClicked(String url);

  /**
   * @param accepted accepted value
   */
  void onAcceptChanged(boolean accepted);
}
