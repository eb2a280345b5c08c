package com.tornerix.android.adm.request;

/**
 * Work that waits for the config to arrive before it runs
 */
public interface PendingTask {

	public void execute();

}
