/*
 * Each fetch method chains a download and a parse. It calls DataService.getByteArrayDataFromServer
 * on the URL, decodes the bytes with the platform default charset, and passes the string to the
 * matching DataService parser. When the download fails, the parser receives null and returns null,
 * so these methods report failure by returning null instead of throwing. They perform network I/O
 * on the calling thread, so they must not run on Android's main thread. getVerName instead reads
 * the installed app's version name.
 */
package com.ixmerex.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixmerex.entity.AdviceBean;
import com.ixmerex.entity.FenleiBean;
import com.ixmerex.entity.JkjBean;
import com.ixmerex.entity.KaichangADBean;
import com.ixmerex.entity.TttjTotalBean;
import com.ixmerex.entity.YugaoBean;

import java.util.List;

public class Source {
	
	public static List<JkjBean> getJkj(String url){
		
		byte[] data = null;
		String jsonString = null;
		List<JkjBean> list;
		data = DataService.getByteArrayDataFromServer(url);
		if(data != null){
			// The default charset is used, so the server's text must be in that encoding to decode
			// correctly.
			jsonString = new String(data);
		}
		list = DataService.parseJkj(jsonString);
		
		return list;
		
	}
	
	
	
	/**
	 * Returns null both when the download fails and when the list is empty, so a null here does
	 * not by itself mean a network error.
	 */
	public static TttjTotalBean getTttj(String url){
		
		byte[] data = null;
		String jsonString = null;
		TttjTotalBean tttjTotalBean;
		
		data = DataService.getByteArrayDataFromServer(url);
		
		if(data != null){
			jsonString = new String(data);
		}
		
		tttjTotalBean = DataService.parseTttj(jsonString);
		
		
		return tttjTotalBean;
		
	}
	
	
	public static List<AdviceBean> getAdvices(String url){
		
		byte[] data = null;
		String jsonString = null;
		List<AdviceBean> list;
		data = DataService.getByteArrayDataFromServer(url);
		if(data != null){
			jsonString = new String(data);
		}
		list = DataService.parseAdvice(jsonString);
		return list;
		
	}
	
	
	/**
	 * Each element of the result is a raw List holding the keyword strings of one inner array.
	 */
	public static List<List> getKeywords(String url){
		
		byte[] data = null;
		String jsonString = null;
		List<List> list;
		data = DataService.getByteArrayDataFromServer(url);
		
		if(data !=null){
			jsonString = new String(data);
		}
		list = DataService.parseKeywords(jsonString);
		return list;
	}
	
	
	public static List<FenleiBean> getTttjAndZkbId(String url){
		
		byte[] data = null;
		String jsonString = null;
		List<FenleiBean> list;
		data = DataService.getByteArrayDataFromServer(url);
		
		if(data != null){
			jsonString = new String(data);
		}
		list = DataService.parseTttjAndZkbId(jsonString);
		return list;
	}
	
	
	
	public static List<FenleiBean> getJkjId(String url){
		
		byte[] data = null;
		String jsonString = null;
		List<FenleiBean> list;
		data = DataService.getByteArrayDataFromServer(url);
		
		if(data != null){
			jsonString = new String(data);
		}
		list = DataService.parseJkjId(jsonString);
		return list;
		
	}



	/**
	 * Returns null when the download fails or when parseKaichang finds a key missing.
	 */
	public static KaichangADBean getKaichangBean(String url) {
		KaichangADBean bean = null;
		byte[] data =null;
		String jsonString =null;
		data = DataService.getByteArrayDataFromServer(url);
		if(data != null){
			jsonString = new String(data);
		}
		bean = DataService.parseKaichang(jsonString);
		return bean;
	}



	public static List<YugaoBean> getYugao(String url) {
		
		byte[] data = null;
		String jsonString = null;
		List<YugaoBean> list;
		data = DataService.getByteArrayDataFromServer(url);
		if(data != null){
			jsonString = new String(data);
		}
		list = DataService.parseYugao(jsonString);
		return list;
		
	}
	
	/**
	 * Looks up this app's own package with flags 0 and returns its versionName. Any exception is
	 * swallowed and gives null, and versionName itself is null when the manifest sets none.
	 */
	public static String getVerName(Context context){
		String verName = null;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info =	manager.getPackageInfo(context.getPackageName(), 0);
			verName = info.versionName;
		} catch (Exception e) {
		}
		return verName;
	}
	

}
