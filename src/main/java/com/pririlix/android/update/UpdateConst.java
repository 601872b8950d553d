/*
 * Flag values that mark whether an update operation has finished.
 */
package com.pririlix.android.update;

public class UpdateConst {
	/** N：未完成更新操作 */
	public static final String UPDATE_ISCOMP_NO = "N";
	/** Y：完成更新操作 */
	public static final String UPDATE_ISCOMP_YES = "Y";
	
}
