/*
 * Fetches raw bytes over HTTP GET and turns JSON text into the app's entity objects.
 * getByteArrayDataFromServer opens the connection and hands the response stream to
 * getByteArrayDataFromStream, which reads it fully into memory. Each parse method then takes the
 * decoded string and builds a list or bean with org.json. Network, stream and JSON exceptions are
 * caught and printed, turning into a null result or a partly filled list, so callers must check
 * what they get. The class has no fields, and every method is static.
 */
package com.ixmerex.service;

import com.ixmerex.entity.AdviceBean;
import com.ixmerex.entity.FenleiBean;
import com.ixmerex.entity.JkjBean;
import com.ixmerex.entity.KaichangADBean;
import com.ixmerex.entity.TttjBean;
import com.ixmerex.entity.TttjTotalBean;
import com.ixmerex.entity.YugaoBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataService {

	
	/**
	 * Returns the whole response body, or null when the URL is malformed or the connect or read
	 * fails. An error status (400 or above) makes getInputStream throw an IOException, which ends
	 * in the same null path.
	 */
	public static byte[] getByteArrayDataFromServer(String url){
		URL postUrl;
		try {
			postUrl = new URL(url);
			HttpURLConnection connection;
			connection = (HttpURLConnection)postUrl.openConnection();
			connection.setRequestMethod("GET");
			// 30*200 is 6000 milliseconds, and it bounds only the opening of the connection, not
			// the reading of the body.
			connection.setConnectTimeout(30*200);
			// getInputStream sends the GET and waits for the response headers before returning the
			// body stream.
			InputStream is = connection.getInputStream();
			byte[] bytes = getByteArrayDataFromStream(is);
			return bytes;
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			
		}
		
		return null;
		
	}
	
	
	
	/**
	 * Copies the stream into memory in 1024-byte chunks. The stream is closed in finally whatever
	 * happens, so the caller must not reuse it.
	 */
	private static byte[] getByteArrayDataFromStream(InputStream is){
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] data = null;
		try {
			if(is!=null){
				int len =0;
				byte[]buffer = new byte[1024];
				try {
					// read returns -1 only at end of stream; writing just len bytes matters
					// because the last chunk is usually shorter than the buffer.
					while((len=is.read(buffer))!=-1){
						bos.write(buffer, 0, len);
					 }
					// Set only after a full read, so a failure midway leaves data null and the
					// partial bytes are dropped.
					data =  bos.toByteArray();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}	
		} finally{
			// Closing a ByteArrayOutputStream has no effect, so the array already taken from bos
			// stays valid.
			try {
				is.close();
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}	
		}
		
		return data;	
	}
	
	
	/**
	 * Reads the list array of a JSON object into one JkjBean per element, taking nine string keys
	 * from each. A null input gives null, while a JSON error keeps the beans built before it, so
	 * an error on the first element yields an empty list rather than null.
	 */
	public static List<JkjBean> parseJkj(String jsonString){
		List<JkjBean> data = null;
		JkjBean jkj;
		
		if(jsonString != null){
			data = new ArrayList<JkjBean>();
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(jsonString);
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for(int i = 0; i < jsonArray.length(); i++){
					JSONObject items = (JSONObject)jsonArray.get(i);
					
					String id = items.getString("num_iid");
					String title = items.getString("title");
					String pic_url = items.getString("pic_url");
					String now_price = items.getString("now_price");
					String origin_price = items.getString("origin_price");
					String discount = items.getString("discount");
					String start_discount = items.getString("start_discount");
					String is_vip_price = items.getString("is_vip_price");
					String is_onsale = items.getString("is_onsale");
					
					
					// The constructor takes origin_price before now_price, the reverse of the
					// order the keys are read in.
					jkj = new JkjBean(id,title, pic_url, origin_price, now_price, discount, start_discount, is_vip_price, is_onsale);
					data.add(jkj);
				
				}
				
			} catch (JSONException e) {	
				e.printStackTrace();
			}
					
		}
		
		return data;
	}
	
	
	
	/**
	 * Pairs consecutive list elements into TttjBean rows: element 0 starts a bean, element 1 fills
	 * its second set and adds it, and so on. With five elements the result holds three beans, the
	 * first two with is2 true and the last with only its first set. Returns null for null input,
	 * for an empty list, or on any JSON error, including a missing list or is_end key.
	 */
	public static TttjTotalBean parseTttj(String jsonString){
		
		List<TttjBean> list = new ArrayList<TttjBean>();
		TttjBean tttj = null;
		TttjTotalBean tttjTotalBean = null;
		// 0 when the next element starts a new bean, 1 when it completes the current one.
		int numFlag = 0;
		if(jsonString != null ){
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(jsonString);
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jobject = (JSONObject) jsonArray.get(i);
					if(numFlag==0){
						String id = jobject.getString("num_iid");
						String title = jobject.getString("title");
						String pic_url = jobject.getString("pic_url");
						String origin_price = jobject.getString("origin_price");
						String now_price = jobject.getString("now_price");
						String is_hot = jobject.getString("is_hot");
						String is_cheap = jobject.getString("is_cheap");
						String deal_num = jobject.getString("deal_num");
						String stock = jobject.getString("stock");
						String discount = jobject.getString("discount");
						tttj = new TttjBean(id, title, pic_url, origin_price, now_price, is_hot, is_cheap, deal_num, stock, discount);
						numFlag = 1;
						
						// An odd-length list ends on a half-filled bean that the other branch
						// would never add; is2 is already false from the field default, so the
						// setIs2 call only restates it.
						if(i+1==jsonArray.length()){
							list.add(tttj);
							tttj.setIs2(false);
						}
						
					}else{
						
						// Completes the bean started by the previous element; a bean is added here
						// only once both halves are set.
						tttj.setId2(jobject.getString("num_iid"));
						tttj.setTitle2(jobject.getString("title"));
						tttj.setPic_url2(jobject.getString("pic_url"));
						tttj.setOrigin_price2(jobject.getString("origin_price"));
						tttj.setNow_price2(jobject.getString("now_price"));
						tttj.setIs_hot2(jobject.getString("is_hot"));
						tttj.setIs_cheap2(jobject.getString("is_cheap"));
						tttj.setDeal_num2(jobject.getString("deal_num"));
						tttj.setStock2(jobject.getString("stock"));
						tttj.setDiscount2(jobject.getString("discount"));
						tttj.setIs2(true);
						
						list.add(tttj);
						
						numFlag = 0;
					}
						
				}
				
				// Reached when the list is empty, so no bean was started; is_end is then not read.
				if(tttj == null){
					return null;
				}
				
				

				// Read after the loop, so a missing is_end discards every parsed row and the
				// method returns null.
				String is_end = jsonObject.getString("is_end");
				tttjTotalBean = new TttjTotalBean(list, is_end);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		return tttjTotalBean;
		
	}
	
	
	
	/**
	 * Builds one AdviceBean per element of the data array from its title, iphoneimg and link keys.
	 * Null input gives null, and a JSON error keeps the beans built so far.
	 */
	public static List<AdviceBean> parseAdvice(String jsonString){
		List<AdviceBean> data = null;
		AdviceBean advice;
		
		if(jsonString != null){
			data = new ArrayList<AdviceBean>();
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(jsonString);
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				for(int i = 0; i < jsonArray.length(); i++){
					JSONObject items = (JSONObject)jsonArray.get(i);
					
					String title = items.getString("title");
					String pic_url = items.getString("iphoneimg");
					String link = items.getString("link");
					
					// The image URL goes first in the constructor, ahead of the title.
					advice = new AdviceBean(pic_url, title, link);
					
					data.add(advice);
				
				}
				
			} catch (JSONException e) {	
				e.printStackTrace();
			}
		}
		return data;
	}
	
	
	
	/**
	 * Expects a top-level JSON array and reads only its first object, whose list key holds an
	 * array of string arrays; each inner array becomes one List of String. For
	 * [{"list":[["a","b"],["c"]]}] the result is [[a, b], [c]]. Null input gives null.
	 */
	public static List<List> parseKeywords(String jsonString){
		List<List> largelist = new ArrayList<List>();
		List<List> list = new ArrayList<List>();
		JSONObject jsonObject;
		
		if(jsonString !=null){
			try {
				JSONArray jsonArray = new JSONArray(jsonString);
				// On an empty outer array this throws JSONException, which is caught, so the
				// method returns the still empty list rather than null.
				jsonObject = (JSONObject) jsonArray.get(0);
				JSONArray jsonArrayList = jsonObject.getJSONArray("list");//得到json数组中的子  list
				
				for(int i=0;i<jsonArrayList.length();i++){
					List<String> liststring = new ArrayList<String>();
					JSONArray smallarray = (JSONArray) jsonArrayList.get(i);//得到json数组中的子 json -item数组
					for(int j=0;j<smallarray.length();j++){
						// Each keyword must be a JSON string, or this cast throws a
						// ClassCastException that the catch below does not handle.
						String key = (String) smallarray.get(j);//得到 json --item  数组中的关键字
						liststring.add(key);
					}
					largelist.add(liststring);
					System.out.println("largelist="+largelist);
					list.add(liststring);
				}
				System.out.println("list="+list);
			} catch (JSONException e) {
				e.printStackTrace();
			}	
		}else{
			list = null;
		}
		
		return list;
	}
	

	/**
	 * Turns a top-level array of objects into FenleiBean pairs of title and id; null input gives
	 * null. Every exception is caught, not only JSON ones, so a bad element stops the loop and the
	 * beans before it are returned.
	 */
	public static List<FenleiBean> parseTttjAndZkbId(String jsonString){
		List<FenleiBean> list = new ArrayList<FenleiBean>();
		JSONObject jsonString_item;
		JSONArray jsonString_array;
		
		if(jsonString!=null){
			try {
				jsonString_array = new JSONArray(jsonString);
				
				for(int i=0;i<jsonString_array.length();i++){
					jsonString_item = jsonString_array.getJSONObject(i);
					String title = jsonString_item.getString("title");
					String id = jsonString_item.getString("id");
					FenleiBean fenlei = new FenleiBean(title, id);
					list.add(fenlei);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			list = null;
		}
		
		return list;
	}
	
	
	/**
	 * Same shape as parseTttjAndZkbId, but the second value comes from the data_src key instead of
	 * id, and each title is printed as it is read.
	 */
	public static List<FenleiBean> parseJkjId(String jsonString){
		List<FenleiBean> list = new ArrayList<FenleiBean>();
		JSONObject jsonString_item;
		JSONArray jsonString_array;
		
		if(jsonString!=null){
			try {
				jsonString_array = new JSONArray(jsonString);
				
				for(int i=0;i<jsonString_array.length();i++){
					jsonString_item = jsonString_array.getJSONObject(i);
					String title = jsonString_item.getString("title");
					String data_src = jsonString_item.getString("data_src");
					FenleiBean fenlei = new FenleiBean(title, data_src);
					System.out.println("title="+fenlei.getTitle());
					list.add(fenlei);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			list = null;
		}
		
		return list;
	}


	/**
	 * Reads status, imgUrl and clickUrl from one JSON object into a KaichangADBean. Returns null
	 * for null input or when any of the three keys is missing.
	 */
	public static KaichangADBean parseKaichang(String jsonString) {
		KaichangADBean bean = null;
		String status,imgUrl,clickUrl;
		JSONObject jsonString_item = null;
		
		if(jsonString!=null){
			try {
				jsonString_item = new JSONObject(jsonString);
				status = jsonString_item.getString("status");
				// Unlike getString, get with a cast requires imgUrl and clickUrl to be JSON
				// strings; a number or null there raises a ClassCastException that this method
				// does not catch.
				imgUrl = (String) jsonString_item.get("imgUrl");
				clickUrl = (String) jsonString_item.get("clickUrl");
				bean = new KaichangADBean(status,imgUrl,clickUrl);
			} catch (JSONException e) {
				e.printStackTrace();
			}	
		}
		
		return bean;
	}


	/**
	 * Builds one YugaoBean per element of the list array from six string keys. Null input gives
	 * null, and a JSON error keeps the beans built so far.
	 */
	public static List<YugaoBean> parseYugao(String jsonString) {
		List<YugaoBean> data = null;
		YugaoBean yugao;
		
		if(jsonString != null){
			data = new ArrayList<YugaoBean>();
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(jsonString);
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for(int i = 0; i < jsonArray.length(); i++){
					JSONObject items = (JSONObject)jsonArray.get(i);
					
					String id = items.getString("num_iid");
					String title = items.getString("title");
					String pic_url = items.getString("pic_url");
					String origin_price = items.getString("origin_price");
					String now_price = items.getString("now_price");
					String discount = items.getString("discount");

					
					
					// origin_price is passed before now_price, matching the order the keys are
					// read in.
					yugao = new YugaoBean(id, title, pic_url, origin_price, now_price, discount);
					data.add(yugao);
				
				}
				
			} catch (JSONException e) {	
				e.printStackTrace();
			}
			
		}
		
		return data;
		
	}
	
	
	
	
}
