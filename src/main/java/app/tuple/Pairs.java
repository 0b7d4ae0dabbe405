/*
 * Static shortcut that builds a Pair from two values.
 */
package app.tuple;

public abstract class Pairs
	{
	
	public static final Pair of(Object first, Object second) {
		 return new Pair(first, second);
	}
	
	}
