/*
 * Mutable pair whose equality and hash combine both values, so it can key a hash map; set refills
 * an instance and returns it.
 */
package com.lanvevan.celltextview;

class Pair<F, S> {

	public F first;
	public S second;

	public Pair(F first, S second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof Pair<?, ?>)) {
			return false;
		}
		try {
			final Pair<?, ?> p = (Pair<?, ?>) obj;
			return this.first.equals(p.first) && this.second.equals(p.second);
		} catch (ClassCastException e) {
			return false;
		}
	}

	public Pair<F, S> set(F first, S second) {
		this.first = first;
		this.second = second;
		return this;
	}

	@Override
	public int hashCode() {
		// With a first hash of 5 and a second hash of 7, this gives (17*31+5)*31+7 = 16499.
		int h = 17;
		h = h * 31 + this.first.hashCode();
		h = h * 31 + this.second.hashCode();
		return h;
	}

}
