/*
 * Gson model of three int keys, part_no, ac_no and page; unlike ElectrolPostData it uses page
 * rather than pageno and has no pc_no.
 */
package com.talvemex.nic.electionapp.POJOModels;

import com.google.gson.annotations.SerializedName;

public class POstDataForBlo{

	@SerializedName("part_no")
	private int partNo;

	@SerializedName("ac_no")
	private int acNo;

	/**
	 * Unset primitive ints serialize as 0.
	 */
	@SerializedName("page")
	private int page;

	public void setPartNo(int partNo){
		this.partNo = partNo;
	}

	public int getPartNo(){
		return partNo;
	}

	public void setAcNo(int acNo){
		this.acNo = acNo;
	}

	public int getAcNo(){
		return acNo;
	}

	public void setPage(int page){
		this.page = page;
	}

	public int getPage(){
		return page;
	}

	@Override
 	public String toString(){
		return 
			"POstDataForBlo{" + 
			"part_no = '" + partNo + '\'' + 
			",ac_no = '" + acNo + '\'' + 
			",page = '" + page + '\'' + 
			"}";
		}
}
