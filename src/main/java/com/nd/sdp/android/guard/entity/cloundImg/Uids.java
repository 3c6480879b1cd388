/*
 * Wraps one long value u; the no-argument constructor leaves it at 0 until setU is called.
 */
package com.nd.sdp.android.guard.entity.cloundImg;

public class Uids {

	public Uids(){}
	
	public Uids(long u) {
		this.u = u;
	}

	private long u;

	public long getU() {
		return u;
	}

	public void setU(long u) {
		this.u = u;
	}
	
	
}
