/*
 * Downloads creatives in one background thread at a time and records each finished zip URL in the
 * preferences. When the run ends it writes the time stamp and reports success or failure through
 * the listeners on the main thread. setPrecacheSIDs and filesOperation("update") both start a run
 * through startPreCache, which a live thread or a recent time stamp blocks. Deletion and download
 * share the preferences and the deleteGeneration counter, so a download that overlaps a deletion
 * removes its own folder rather than recording itself.
 */
package com.elmefen;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads the creatives (zip files) of the given SIDs ahead of time and
 * unzips each into <filesDir>/<zip name without .zip>/. The zip URLs already
 * cached are kept, separated by "|", under "downloaded" in the
 * "pixel_preCachePref" preferences, where AdControl looks them up.
 *
 * The list of creatives comes from Config.URL_PRECACHE?sid=<sids>, as plain
 * text with one zip URL a line. A precache runs at most once a day, unless
 * the time stamp is cleared.
 */
class PreCacheHandler {
	static final String PREF_NAME = "pixel_preCachePref";
	static final String PREF_DOWNLOADED = "downloaded";
	static final String PREF_TIMESTAMP = "timestamp";
	/**
	 * 86,400,000 ms; a run stamped 23 hours ago blocks a new one, one stamped 25 hours ago does
	 * not.
	 */
	private static final long PRECACHE_INTERVAL = 24 * 60 * 60 * 1000L;

	private Context context;
	private String sids;
	private OnPreCacheCompletedListener onPreCacheCompletedListener;
	private OnPreCacheFailedListener onPreCacheFailedListener;
	/**
	 * Volatile because the worker thread reads it while other threads set it; each new run resets
	 * it to false.
	 */
	private volatile boolean stopped = false;
	/**
	 * Raised by every deleteFiles; downloadAndUnzip reads it before downloading and compares it
	 * afterwards to spot a deletion made meanwhile.
	 */
	private volatile int deleteGeneration = 0;
	private Thread preCacheThread;
	/**
	 * Bound to the main looper, so both listeners are called on the UI thread, not on the worker
	 * thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public interface OnPreCacheCompletedListener {
		void OnPreCacheCompleted();
	}

	public interface OnPreCacheFailedListener {
		void OnPreCacheFailed(Exception ex);
	}

	public PreCacheHandler(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setOnPreCacheCompletedListener(OnPreCacheCompletedListener onPreCacheCompletedListener) {
		this.onPreCacheCompletedListener = onPreCacheCompletedListener;
	}

	public void setOnPreCacheFailedListener(OnPreCacheFailedListener onPreCacheFailedListener) {
		this.onPreCacheFailedListener = onPreCacheFailedListener;
	}

	/**
	 * Set the SIDs (comma separated) whose creatives are cached, and start
	 * caching them
	 */
	public void setPrecacheSIDs(String sids) {
		this.sids = sids;
		// The new SIDs are stored even when startPreCache then skips because a run is alive or the
		// last one was under a day ago.
		startPreCache();
	}

	/**
	 * "delete": remove every cached creative; "update": cache the SIDs' creatives now, however recent the last run
	 */
	public void filesOperation(String operation) {
		Config.LogDebug("PreCacheHandler", "files operation: " + operation);
		if ("delete".equals(operation)) {
			deleteFiles();
		} else if ("update".equals(operation)) {
			clearTimeStamp();
			startPreCache();
		} else {
			Config.LogDebug("PreCacheHandler", "unknown files operation: " + operation);
		}
	}

	/**
	 * Stop the running precache after the creative in hand
	 * @param deleteFile also remove every cached creative
	 */
	public void stopPreCache(boolean deleteFile) {
		// Read only between zip URLs, so a creative already downloading is finished and recorded
		// before the thread returns.
		stopped = true;
		if (deleteFile) {
			deleteFiles();
		}
	}

	/** Forget when the last precache ran, so that the next one runs at once **/
	public void clearTimeStamp() {
		prefs().edit().remove(PREF_TIMESTAMP).commit();
	}

	/** e.g. http://host/path/banner.jpg?x=1 -> banner.jpg **/
	static String getFileNameFromURL(String url) {
		String path = url.split("[?#]")[0];
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** e.g. http://host/path/creative123.zip -> creative123 **/
	static String getFolderNameFromURL(String zipUrl) {
		String name = getFileNameFromURL(zipUrl);
		int dot = name.lastIndexOf('.');
		// dot > 0 keeps a name with no dot, or only a leading one, whole: "archive" stays
		// "archive", ".zip" stays ".zip".
		return dot > 0 ? name.substring(0, dot) : name;
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so two callers can't both find no live thread and start two runs.
	 */
	private synchronized void startPreCache() {
		if (preCacheThread != null && preCacheThread.isAlive()) {
			Config.LogDebug("PreCacheHandler", "precache already running");
			return;
		}
		// A missing stamp reads as 0, so the difference exceeds the interval and the run goes
		// ahead.
		long last = prefs().getLong(PREF_TIMESTAMP, 0);
		if (System.currentTimeMillis() - last < PRECACHE_INTERVAL) {
			Config.LogDebug("PreCacheHandler", "precache done recently, skipped");
			return;
		}
		stopped = false;
		preCacheThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					for (String zipUrl : fetchZipList()) {
						if (stopped) {
							Config.LogDebug("PreCacheHandler", "precache stopped");
							return;
						}
						if (!prefs().getString(PREF_DOWNLOADED, "").contains(zipUrl)) {
							downloadAndUnzip(zipUrl);
						}
					}
					// Reached only when every URL was handled; a stop or an exception leaves the
					// old stamp, so the next call may run at once.
					prefs().edit().putLong(PREF_TIMESTAMP, System.currentTimeMillis()).commit();
					Config.LogDebug("PreCacheHandler", "precache completed");
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (onPreCacheCompletedListener != null) {
								onPreCacheCompletedListener.OnPreCacheCompleted();
							}
						}
					});
				} catch (final Exception ex) {
					Config.LogDebug("PreCacheHandler", "precache failed: " + ex);
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (onPreCacheFailedListener != null) {
								onPreCacheFailedListener.OnPreCacheFailed(ex);
							}
						}
					});
				}
			}
		});
		preCacheThread.start();
	}

	private ArrayList<String> fetchZipList() throws Exception {
		Uri.Builder uriBuilder = Uri.parse(Config.URL_PRECACHE).buildUpon();
		// appendQueryParameter encodes the value, so the commas between SIDs are sent
		// percent-encoded.
		uriBuilder.appendQueryParameter("sid", sids);
		uriBuilder.appendQueryParameter("banner_sdk", Config.mainVERSION);
		uriBuilder.appendQueryParameter("platform", "Android");
		HttpURLConnection connection = Commons.getConnection(context, uriBuilder.toString());
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("precache list HTTP " + connection.getResponseCode());
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			ArrayList<String> zipUrls = new ArrayList<String>();
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() > 0) {
					zipUrls.add(line.trim());
				}
			}
			return zipUrls;
		} finally {
			connection.disconnect();
		}
	}

	private void downloadAndUnzip(String zipUrl) throws Exception {
		Config.LogDebug("PreCacheHandler", "caching " + zipUrl);
		File folder = new File(context.getFilesDir(), getFolderNameFromURL(zipUrl));
		// Canonical form resolves ".." and links, so the per-entry check below compares real
		// paths.
		String root = folder.getCanonicalPath();
		int generation = deleteGeneration;
		HttpURLConnection connection = Commons.getConnection(context, zipUrl);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("creative HTTP " + connection.getResponseCode() + ": " + zipUrl);
			}
			ZipInputStream zip = new ZipInputStream(connection.getInputStream());
			byte[] buffer = new byte[8192];
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				File file = new File(folder, entry.getName());
				String path = file.getCanonicalPath();
				// An entry whose path resolves outside the folder, e.g. "../x", aborts this
				// creative and the run; one resolving to the folder itself is accepted.
				if (!path.equals(root) && !path.startsWith(root + File.separator)) {
					throw new Exception("invalid zip entry: " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Entries may arrive without their directory entries, so parent folders are made
				// for each file.
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				try {
					int count;
					while ((count = zip.read(buffer)) != -1) {
						out.write(buffer, 0, count);
					}
				} finally {
					out.close();
				}
			}
			zip.close();
		} finally {
			connection.disconnect();
		}
		// Shares the lock with deleteFiles, so no deletion can slip between the generation check
		// and the write of the record.
		synchronized (this) {
			// A deleteFiles ran during the download: the new folder is removed and the URL is left
			// unrecorded, so a later run downloads it again.
			if (generation != deleteGeneration) {
				deleteRecursive(folder);
				return;
			}
			String downloaded = prefs().getString(PREF_DOWNLOADED, "");
			prefs().edit().putString(PREF_DOWNLOADED, downloaded + zipUrl + "|").commit();
		}
	}

	private synchronized void deleteFiles() {
		deleteGeneration++;
		String downloaded = prefs().getString(PREF_DOWNLOADED, "");
		// "".split gives [""], hence the length check; the trailing "|" of the record leaves no
		// empty last item.
		for (String zipUrl : downloaded.split("\\|")) {
			if (zipUrl.length() > 0) {
				deleteRecursive(new File(context.getFilesDir(), getFolderNameFromURL(zipUrl)));
			}
		}
		prefs().edit().remove(PREF_DOWNLOADED).commit();
		Config.LogDebug("PreCacheHandler", "cached creatives deleted");
	}

	/**
	 * Children go first because File.delete fails on a directory that isn't empty; listFiles
	 * returns null for a plain file or a missing path.
	 */
	private static void deleteRecursive(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursive(child);
			}
		}
		file.delete();
	}
}
