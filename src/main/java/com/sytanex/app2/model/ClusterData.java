/*
 * equals compares c, la and lo with Float.compare and compares array i by content, so two
 * instances whose arrays hold equal elements are equal. The inherited id takes no part in equals
 * or hashCode.
 */
package com.sytanex.app2.model;

import java.util.Arrays;

public class ClusterData extends ElementWithId {
	public float c;
	public float la;
	public float lo;
	public String[] i;
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ClusterData that = (ClusterData) o;

		if (Float.compare(that.c, c) != 0) return false;
		if (Float.compare(that.la, la) != 0) return false;
		if (Float.compare(that.lo, lo) != 0) return false;
		if (!Arrays.equals(i, that.i)) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Both +0.0f and -0.0f hash to 0, because -0.0f != +0.0f is false. equals still tells them
		// apart through Float.compare, which is allowed because unequal objects may share a hash.
		int result = (c != +0.0f ? Float.floatToIntBits(c) : 0);
		result = 31 * result + (la != +0.0f ? Float.floatToIntBits(la) : 0);
		result = 31 * result + (lo != +0.0f ? Float.floatToIntBits(lo) : 0);
		result = 31 * result + (i != null ? Arrays.hashCode(i) : 0);
		return result;
	}
}
