/*
 * Sorts a Subcategory list in place by label and returns the same list, so it needs a list that
 * supports set.
 */
package app.util;

import app.model.Subcategory;

import java.text.Collator;
import java.util.List;

public abstract class CollatorSorter
{
	//Sorts the subcategories by label using a primary-strength Collator
	
	public static List sort(List<Subcategory> list)
	{
		for(int a = 0; a < list.size(); a++)
		{
			for(int b = a+1; b < list.size(); b++)
			{
				Collator coll1 = Collator.getInstance();
				coll1.setStrength(Collator.PRIMARY);
				
				// Only a strictly greater label swaps, so labels equal at primary strength, such
				// as "a" and "A", are never swapped with each other.
				if (coll1.compare(list.get(a).getLabel(), list.get(b).getLabel()) > 0) 
				{
					Subcategory x = list.get(a);
					list.set(a, list.get(b));
					list.set(b, x);
				}
			}
		}
		
		return list;
	}
}
