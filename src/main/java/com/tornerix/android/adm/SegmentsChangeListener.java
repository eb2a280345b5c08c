package com.tornerix.android.adm;

/**
 * Interface to allow listening for the moment our Segment Request has finished
 */
public interface SegmentsChangeListener {

	/**
	 * Called after segments are set, from the cache or from a fresh response.
	 */
	public void onSegmentsChange();

}
