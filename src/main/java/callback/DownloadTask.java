/*
 * Controls one download task: start, pause, restart, and read or set its progress.
 */
package callback;

public interface DownloadTask {

	void start();

	long getProgress();

	void setProgress(long newValue);

	boolean isRunning();

	boolean restart(int offset, String path, boolean clear, long timeout);

	void pause();

	boolean isPaused();
}
