/*
 * Holds SDK-wide static settings, such as version strings, endpoint URLs and a timeout, plus an
 * in-memory debug log. LogDebug writes to Logcat and, while DEBUG is set, appends timestamped
 * lines to debugList. initDebug starts a thread that twice a second posts a task to trim that list
 * and show it newest first.
 */
package com.elmefen;

import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Config {
	/**
	 * Enables detailed logging into the debug list.
	 */
	public static boolean DEBUG = true;

	/**
	 * Current MainIssue version
	 */
	public static final String mainVERSION = "3.7";

	/**
	 * Current SubIssue version
	 */
	public static final String subVERSION = "3.1";

	public static final String snap_selfie_url = "http://selfie.adserver.example/api/app/1/";
	public static final String snap_fb_selfie_url = "http://selfie.adserver.example/api/fb/1/";

	/**
	 * @return MainVersion.SubVersion
	 */
	public static final String VERSION() {
		return mainVERSION + "." + subVERSION;
	}

	public static String debugText = "";
	static final int CONNECTION_TIME_OUT = 10000;
	static final String URL_ADJXML = "http://ads.adserver.example/adjxml.php";
	static final String URL_PRECACHE = "http://ads.adserver.example/precache.php";

	public static int MediaLoginTimeStamp = 0;

	public enum Language {
		TRADITIONAL_CHINESE, SIMPIFIED_CHINESE, ENGLISH
	};

	/**
	 * Shrunk only inside the task posted by initDebug; without that loop it keeps growing.
	 */
	public static ArrayList<String> debugList = new ArrayList<String>();
	public static final int debugPoolSize = 30;

	public static final void LogDebug(String logTag, String message) {
		try {
			Log.d(logTag, message);
			if (Config.DEBUG) {
				DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
				Date date = new Date();
				// Entries look like "[12:03:45@Tag] message".
				debugList.add("[" + dateFormat.format(date) + "@" + logTag + "] " + message);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The handler must run on the thread that owns both views, since the posted task touches them.
	 * The loop never ends, and each call starts another thread.
	 */
	static final void initDebug(final TextView timerText, final EditText debugText, final Handler handler) {
		Config.DEBUG = true;
		debugText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | debugText.getInputType());
		final Thread debugerThread = new Thread(new Runnable() {
			public void run() {
				while (true) {
					try {
						handler.post(new Runnable() {
							public synchronized void run() {
								try {
									if (timerText != null) {
										SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
										timerText.setText(sdf.format(new Date()));
									}
									String _debugString = "";
									// Drops the oldest entries from the front; 33 entries lose
									// three.
									while (debugList.size() > debugPoolSize)
										debugList.remove(0);
									for (int i = 0; i < debugList.size(); i++)
										_debugString = debugList.get(i) + "\n" + _debugString;
									// Text is replaced only when it differs, so an unchanged log
									// does not reset the field every half second.
									if(!debugText.getText().toString().equals(_debugString)){
										debugText.setText(Config.debugText = _debugString);
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
						});
						Thread.sleep(500);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		});
		debugerThread.start();
	}
}
