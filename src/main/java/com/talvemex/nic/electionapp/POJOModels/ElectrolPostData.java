/*
 * Gson model of four int values serialized under part_no, pageno, ac_no and pc_no; because they
 * are primitives, unset values go out as 0.
 */
package com.talvemex.nic.electionapp.POJOModels;

import com.google.gson.annotations.SerializedName;

public class ElectrolPostData{

	@SerializedName("part_no")
	private int partNo;

	@SerializedName("pageno")
	private int pageno;

	@SerializedName("ac_no")
	private int acNo;

	@SerializedName("pc_no")
	private int pcNo;

	public int getPcNo() {
		return pcNo;
	}

	public void setPcNo(int pcNo) {
		this.pcNo = pcNo;
	}

	public void setPartNo(int partNo){
		this.partNo = partNo;
	}

	public int getPartNo(){
		return partNo;
	}

	public void setPageno(int pageno){
		this.pageno = pageno;
	}

	public int getPageno(){
		return pageno;
	}

	public void setAcNo(int acNo){
		this.acNo = acNo;
	}

	public int getAcNo(){
		return acNo;
	}

	/**
	 * Prints part_no, pageno and ac_no, quoting the values even though they are ints; pc_no is not
	 * included.
	 */
	@Override
 	public String toString(){
		return 
			"ElectrolPostData{" + 
			"part_no = '" + partNo + '\'' + 
			",pageno = '" + pageno + '\'' + 
			",ac_no = '" + acNo + '\'' + 
			"}";
		}
}
