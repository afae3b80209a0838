/*
 * Drop-all FIFO of raw packets shared between threads: get returns the oldest packet, or null when
 * empty.
 */
package com.elvefen.gmplayer.rtspclient;

import com.elvefen.gmplayer.Log;

import java.util.concurrent.ConcurrentLinkedQueue;

public class PacketQueue {
	
	private static final String LOG_TAG = "PacketQueue";
	
	private static final int MAX_PACKETS = 100;
	
	private ConcurrentLinkedQueue<byte[]> mQueue;
	
	public PacketQueue() {
		
		mQueue = new ConcurrentLinkedQueue<byte[]>();
	}
	
	public synchronized byte[] get() {
		
		return mQueue.poll();
	}
	
	public synchronized void put(byte[] packet) {
		
		// Clears the backlog once 101 are waiting, so the new packet becomes the only one.
		if (mQueue.size() > MAX_PACKETS) {
			
			Log.w(LOG_TAG, "packet queue size = " + mQueue.size() + ", drop all");
			
			mQueue.clear();
		}
		
		mQueue.offer(packet);
	}
}
