/*
 * Returns a random permutation of the array.
 */
package com.bravilio.customer.help.utils;

import java.util.Random;

public class RandomUtil {
	
	public static String[] getRandom(String[] ids){
		Random random = new Random();
		String[] strarray = new String[ids.length];
		for(int i=0;i<ids.length;i++){
			// Picks a random slot among the i entries still unused, then shifts the rest left.
			// This mutates the caller's array.
			int index = random.nextInt(ids.length-i);
			strarray[i] = ids[index];
			for(int j=index;j<ids.length-i-1;j++){
				ids[j] = ids[j+1];
			}
		}
		return strarray;
	}
	
}
