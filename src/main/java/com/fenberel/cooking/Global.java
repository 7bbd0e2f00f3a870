/*
 * Static fields shared between the activities: one screen writes a selection or query result here
 * and the next screen reads it, so values last as long as the process.
 */
package com.fenberel.cooking;

import java.util.ArrayList;

public class Global {
	public static ArrayList<String> item_list = new ArrayList<String>();
	public static ArrayList<String> item_list_id = new ArrayList<String>();
	public static ArrayList<String> detail_id = new ArrayList<String>();
	public static ArrayList<String> detail_name_tam = new ArrayList<String>();
	public static String AD_UNIT_ID ="ca-app-pub-0000000000000000/0000000000";
	public static String master_id ="0"; 
	public static String detail_pid = "0";
	public static String image_name = "";
	public static String main_caption_hdr ="";
	public static String inner_main_caption_hdr="";
	/**
	 * prod_caption and prod_limit are parallel lists; index i of each describes the same row.
	 */
	public static ArrayList<String> prod_caption = new ArrayList<String>();
	public static ArrayList<String> prod_limit = new ArrayList<String>();
}
