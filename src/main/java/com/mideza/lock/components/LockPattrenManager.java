/*
 * Joins the integers that LockPatternUtils.getIntNum returns for a list of pattern cells into one
 * digit string, with no separator between them.
 */
package com.mideza.lock.components;

import java.util.List;

import com.mideza.lock.components.LockPatternView.Cell;

public class LockPattrenManager {
	
	public static String transFormatNumToString(List<Cell> list){
		StringBuilder sb = new StringBuilder();
		List<Integer> intList = LockPatternUtils.getIntNum(list);
		for(int i=0;i<intList.size();i++){
			sb.append(String.valueOf(intList.get(i)));
		}
		return sb.toString();
	}

}
