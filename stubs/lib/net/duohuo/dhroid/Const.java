// Stand-in for the dhroid library's Const: the settings MyApplication assigns before
// Dhroid.init. Only net_pool_size is read (by DhNet, as the size of its thread pool); the
// others are kept for the app to set.
package net.duohuo.dhroid;

public class Const {
	public static String netadapter_page_no = "p";
	public static String netadapter_step = "step";
	public static String response_data = "data";
	public static int netadapter_step_default = 10;
	public static String netadapter_json_timeline = "pubdate";
	public static int DATABASE_VERSION = 1;
	public static int net_pool_size = 5;
	public static boolean net_error_try = false;
}
