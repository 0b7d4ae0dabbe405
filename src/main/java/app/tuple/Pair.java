/*
 * Holds two values of any type, possibly null, with value equality. equals compares both slots
 * with Intrinsics.areEqual, and hashCode combines them as first * 31 + second, counting null as 0.
 */
package app.tuple;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Pair implements Serializable
{
	private final Object first;
	private final Object second;
	
	public Pair(Object first, Object second)
	{
		this.first = first;
		this.second = second;
	}
	
	
	public final Object getFirst() {
		 return this.first;
	}
	
	public final Object getSecond() {
		return this.second;
	}
	
	public final Object getFirstElement() {
		 return this.first;
	}
	
	public final Object getSecondElement() {
		 return this.second;
	}
	
	
	@Override
	public boolean equals(Object other) {
		if (this == other) {
		  return true;
		} else if (!(other instanceof Pair)) {
		  return false;
		} else {
		  Pair other2 = (Pair)other;
		  if (!Intrinsics.areEqual(this.first, other2.first)) {
			 return false;
		  } else {
			 return Intrinsics.areEqual(this.second, other2.second);
		  }
		}
	 }
	 
	 
	@Override
	public int hashCode() {
		 Object element = this.first;
		 int firstHash = element == null ? 0 : element.hashCode();
		 element = this.second;
		 // For example, Pair(null, "x") hashes to 0 * 31 + "x".hashCode().
		 return firstHash * 31 + (element == null ? 0 : element.hashCode());
	}
	
	@Override
	public String toString() {
		 // Renders as "(a, b)", with a null slot printed as null.
		 return "(" + first + ", " + second + ")";
	}
}
