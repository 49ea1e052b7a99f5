/*
 * Sends the app's HTTP GET and multipart POST requests through Apache Commons HttpClient, from one
 * instance that init creates and getInstance returns. Each request replaces "$packagename$" in the
 * URL with appId, appends client info and a signature through buildSignedUrl, sends the cookie
 * string from getCookie, and makes up to three attempts on HttpException or IOException. The body
 * is read fully into a string, unzipped when Content-Encoding names gzip, and handed back as a
 * byte stream. After a 200, post saves the client's cookies to memory and to a private properties
 * file. With no network, a fixed JSON error body is returned instead.
 */
package com.obvomex.lib.http;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.obvomex.lib.core.AppContext;
import com.obvomex.lib.core.AppException;
import com.obvomex.lib.urlsign.UrlUtils;
import com.obvomex.lib.util.Logger;
import com.obvomex.lib.util.NetworkUtils;
import com.obvomex.lib.util.StreamUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.GZIPInputStream;

public class ApiHttp {
	private AppContext context = null;
	private String appId = null;
	/**
	 * In-memory copy of the "cookie" property; getCookie fills it from the file on first use and
	 * setCookie replaces it.
	 */
	private String cookieCache = null;

	/* ========== 处理Cookie ========= */
	private String getCookieValue(String key) {
		String ret = null;
		// loadCookies never returns null, so a missing key yields null here rather than an
		// exception.
		Properties prop = loadCookies();
		if(prop != null)
			ret = prop.getProperty(key);
		return ret;
	}

	/**
	 * Any failure, such as the file not existing yet on first run, is swallowed and an empty
	 * Properties is returned, so callers always get an object to read or update.
	 */
	private Properties loadCookies() {
		FileInputStream fis = null;
		Properties props = new Properties();
		try {
			File dataDir = context.getDir("cookies", Context.MODE_PRIVATE);
			fis = new FileInputStream( dataDir.getPath() + File.separator + "cookies");
			props.load(fis);
		} catch (Exception e) {
		}
		finally
		{
			try {
				if(fis != null)
					fis.close();
			}
			catch(Exception ee)
			{}
		}
		return props;
	}

	public void saveCookie(String key, String value) {
		// Read-modify-write: the whole file is loaded, one key changed and all keys written back,
		// so other keys survive.
		Properties prop = loadCookies();
		prop.setProperty(key, value);
		storeCookies(prop);
	}

	private void storeCookies(Properties prop) {
		FileOutputStream fos = null;
		try {
			File dataDir = context.getDir("cookies", Context.MODE_PRIVATE);
			File pfile = new File(dataDir, "cookies");
			// Opening the stream truncates the file, so the store below replaces its previous
			// contents entirely.
			fos = new FileOutputStream(pfile);
			prop.store(fos, null);
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally
		{
			try {
				if(fos != null)
					fos.close();
			}
			catch(Exception ee)
			{}
		}
	}

	/**
	 * Holds the single ApiHttp; getInstance returns null until init has run, and calls to init
	 * after the first are ignored.
	 */
	private static ApiHttp instance;
	public static void init(AppContext pAppContext) {
		if (instance == null) {
			instance = new ApiHttp(pAppContext);
		}
	}

	public static ApiHttp getInstance() {
		return instance;
	}

	private ApiHttp(AppContext pAppContext) {
		this.context = pAppContext;
		// The third dot-separated segment of the package name becomes appId, e.g.
		// "com.obvomex.demo.app" gives "demo"; a name with fewer than three segments throws here.
		appId = pAppContext.getPackageName().split("\\.")[2];
	}

	/**
	 * A new client is built for every attempt, with 10-second connect and read timeouts, the
	 * "compatibility" cookie policy and UTF-8 as the content charset.
	 */
	private HttpClient createClient(){
		HttpClient httpclient = new HttpClient();
		httpclient.getParams().setCookiePolicy("compatibility");
		httpclient.getParams().setParameter("http.method.retry-handler", new DefaultHttpMethodRetryHandler());
		httpclient.getHttpConnectionManager().getParams().setConnectionTimeout( 10 * 1000 );
		httpclient.getHttpConnectionManager().getParams().setSoTimeout( 10 * 1000 );
		httpclient.getParams().setContentCharset("UTF-8");
		return httpclient;
	}
	
	private GetMethod buildGetRequest(String url,String cookie, String useragent) {
		GetMethod httpget = new GetMethod(url);
		
		httpget.getParams().setSoTimeout(10 * 1000);
		httpget.setRequestHeader("Host", UrlUtils.getHost(url));
		// Each request asks the server to close the connection afterwards, matching the
		// per-attempt client and the releaseConnection in finally.
		httpget.setRequestHeader("Connection", "close");
		httpget.setRequestHeader("Cookie", cookie);
		httpget.setRequestHeader("User-Agent", useragent);
		// Gzip is requested here, and get and post check Content-Encoding to decide whether to
		// unzip the body.
		httpget.setRequestHeader("Accept-Encoding", "gzip, deflate");
        return httpget;
	}
	
	private PostMethod buildPostRequest(String url,String cookie, String useragent) {
		PostMethod httppost = new PostMethod(url);
		
		httppost.getParams().setSoTimeout(10 * 1000);
		httppost.setRequestHeader("Host", UrlUtils.getHost(url));
		httppost.setRequestHeader("Connection", "close");
		httppost.setRequestHeader("Cookie", cookie);
		httppost.setRequestHeader("User-Agent", useragent);
		httppost.setRequestHeader("Accept-Encoding", "gzip, deflate");
        return httppost;
	}
	
	public InputStream get(String url) throws AppException {
		url = url.replace("$packagename$", appId);
		String strReturn = "";

		if (NetworkUtils.isNetworkAvailable(context)) {
			String browser = getBrowserName(context);
			// The URL is signed with no extra parameters, so only its own query string plus
			// client_info is covered by the signature.
			url = this.buildSignedUrl(url, null);
			Logger.logError("get_url==> " + url);
			String cookie = getCookie(context);
			
			GetMethod httpget = null;

			int retryTime = 0;
			// Each pass builds a fresh client and request; a success breaks out, and the third
			// HttpException or IOException is rethrown as an AppException after one-second pauses
			// between attempts.
			while (retryTime < 3) {
				try {
					HttpClient httpClient = createClient();
					httpget = buildGetRequest( url, cookie, browser );
					
					int status = httpClient.executeMethod(httpget);
					if (status != 200 ) {
						throw AppException.httpStatus(status);
					}
					Header[] hs = httpget.getResponseHeaders();
					boolean isGzip = false;
					for (int i=0; i<hs.length; i++) {
						Logger.logError(" --> response : "+hs[i]);
						// If several Content-Encoding headers appear, the last one decides.
						if( hs[i].getName().equalsIgnoreCase("Content-Encoding")) {
							isGzip = hs[i].getValue().contains("gzip");
						}
					}
					
					if (isGzip)
	                {
	                    InputStream gzin = new GZIPInputStream(httpget.getResponseBodyAsStream());
	                    BufferedReader br = new BufferedReader(new InputStreamReader(gzin));
	                    StringBuffer body = new StringBuffer();
	                    String line = null;
	                    // readLine drops line terminators, so a gzipped body comes back with its
	                    // lines joined and no newlines, unlike the plain branch.
	                    while ((line = br.readLine()) != null)
	                    {
	                    	Logger.logError("XMLDATA part =====>" + line);
	                        body.append(line);
	                    }
	                    strReturn = body.toString();
	                }
	                else
	                {
	                    strReturn = httpget.getResponseBodyAsString();
	                }
					
					break;
				} catch (HttpException e) {
					retryTime++;
					if (retryTime >= 3) {
						e.printStackTrace();
						throw AppException.httpProtocol(e);
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
					}
				} catch (IOException e) {
					retryTime++;
					if (retryTime >= 3) {
						e.printStackTrace();
						throw AppException.io(e);
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
						
					}
				} finally {
					// 释放连接
					httpget.releaseConnection();
				}
			}
			if(retryTime >= 3) {
				strReturn = "";
			}
		} else {
			strReturn = "{\"error\":{\"error_message\":\"网络连接不可用,请打开网络.\"},\"content\":\"\"}";
		}
		// getBytes uses the platform default charset, so callers must decode with that same
		// charset.
		return new ByteArrayInputStream(strReturn.getBytes());
	}

	public InputStream getWithParams(String url, Map params) throws AppException {
		String query = "";
		for (String key : (Set<String>) params.keySet()) {
			Logger.logError("post_key==> " + key + "    value==>" + params.get(key) + "     length ===>  " + ((String) params.get(key)).length());
			if( StreamUtils.isBlank(query) ) {
				query += key + "=" + params.get(key);
			}
			else {
				query += "&" + key + "=" + params.get(key);
			}
		}

		if( !(StreamUtils.isBlank(query)) ) {
			if (url.contains("?"))
				url = url + "&" + query;
			else
				url = url + "?" + query;
		}

		return get(url);
	}

	public InputStream post(String url,Map params,Map files) throws AppException {
		Logger.logError("post_url==> " + url);
		url = url.replace("$packagename$", appId);
		String strReturn = "";
		if (NetworkUtils.isNetworkAvailable(context)) {
			String browser = getBrowserName(context);
			// Unlike get, the form fields are passed in, so they are signed as well as being sent
			// in the multipart body.
			url = this.buildSignedUrl(url,params);
			Logger.logError("post_url==> " + url);
			String cookie = this.getCookie(context);
			
			PostMethod httppost = null;
			
			int len = 0;
			len += params == null ? 0 : params.size();
			len += files == null ? 0 : files.size();
			
			// The array holds one slot per param and per file. A file that is not found fails the
			// request.
			Part[] formparams = new Part[len];
			int nIndex = 0;
			if (params != null) {
				for (String key : (Set<String>) params.keySet()) {
					// Values are turned into text with String.valueOf, so non-String values are
					// accepted here, unlike in getWithParams.
					formparams[nIndex++] = new StringPart(key, String.valueOf(params.get(key)), "UTF-8");
					Logger.logError("post_key==> " + key + "    value==>" + params.get(key) + "     length ===>  " + String.valueOf(params.get(key)).length());
				}
			}
			if (files != null) {
				for (Object key : files.keySet()) {
					try {
						// Map keys become form field names and values must be File objects.
						formparams[nIndex++] = new FilePart((String) key, (File) files.get(key));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						throw AppException.io(e);
					}
					Logger.logError("post_key_file==> " + key);
					
				}
			}

			int retryTime = 0;
			while (retryTime < 3) {
				Logger.logError("开始HTTP请求" + retryTime);
				try {
					HttpClient httpClient = createClient();
					httppost = buildPostRequest(url, cookie, browser);
					// The same parts array is reused on every attempt, because it is built once
					// before the loop.
					httppost.setRequestEntity(new MultipartRequestEntity(formparams, httppost.getParams()));

					for (Header h: httppost.getRequestHeaders() ) {
						Logger.logError(  "post->" + h.getName() + "->" + h.getValue());
					}

					int status = httpClient.executeMethod(httppost);
					if (status != 200) {
						Logger.logError("http返回错误:" + status);
						throw AppException.httpStatus(status);
					}
					if (status == 200) {
						Logger.logError("http返回正常:" + status);
						/*request Set-Cookie*/
						Cookie[] cookies = httpClient.getState().getCookies();
						// Every cookie in the client state is joined with a trailing ';', e.g.
						// cookies a=1 and b=2 give "a=1;b=2;", and the result replaces the stored
						// cookie string.
						String tmpcookies = "";
						for (Cookie c : cookies ) {
							tmpcookies += (c.toString() + ";");
						}
						if (context != null && tmpcookies != "") {
							Logger.logError("cookies = " + tmpcookies);
							setCookie(tmpcookies);
						}
						/*request Set-End*/
					}
					
					Header[] hs = httppost.getResponseHeaders();
					boolean isGzip = false;
					for (int i=0; i<hs.length; i++) {
						Logger.logError(" --> response : "+hs[i]);
						if( hs[i].getName().equalsIgnoreCase("Content-Encoding")) {
							isGzip = hs[i].getValue().contains("gzip");
						}
					}
					
					if (isGzip)
	                {
	                    Logger.logError("isGzip");
	                    InputStream gzin = new GZIPInputStream(httppost.getResponseBodyAsStream());
	                    BufferedReader br = new BufferedReader(new InputStreamReader(gzin));
	                    StringBuffer body = new StringBuffer();
	                    String line = null;
	                    while ((line = br.readLine()) != null)
	                    {
	                    	Logger.logError("XMLDATA part =====>" + line);
	                        body.append(line);
	                    }
	                    strReturn = body.toString();
	                }
	                else
	                {
	                	Logger.logError("not isGzip");
	                    strReturn = httppost.getResponseBodyAsString();
	                }
					
					break;
				} catch(HttpException e) {
					retryTime++;
					if (retryTime >= 3) {
						Logger.logError("http返回异常:" + e);
						throw AppException.httpProtocol(e);
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
					}
				} catch (IOException e) {
					retryTime++;
					if (retryTime >= 3) {
						Logger.logError("http返回IO异常:" + e);
				    	throw AppException.io(e);
				    }
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
					}
				} finally {
					// 释放连接
					Logger.logError("http返回资源释放");
					// Runs on success, on retry and on the final throw, so each attempt's
					// connection is released before the next one is built.
					httppost.releaseConnection();
				}
			}
			
			if (retryTime >= 3) {
				strReturn = "";
			}
		} else {
			strReturn = "{\"error\":{\"error_message\":\"网络连接不可用,请打开网络.\"},\"content\":\"\"}";
		}
		return new ByteArrayInputStream(strReturn.getBytes());
	}
	
	private String getCookie(Context c)
	{
      // Reads the file only while the cache is empty, so later calls reuse the value set by
      // setCookie or by the first load.
      if(this.cookieCache==null||this.cookieCache=="")cookieCache=getCookieValue("cookie");
		return cookieCache;	
	}
	
	private void setCookie(String cookie)
	{
		// Writes to the file first and then to the cache, so a later getCookie returns the new
		// value without reading the file.
		saveCookie("cookie", cookie);
		this.cookieCache=cookie;
   
	}
	
	private String getBrowserName(AppContext c)
	{
		// The parameter is ignored; every request carries this same User-Agent string.
		return "firefox";
	}
	 
	 public static String getMacAddress(Context context) {
		 WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		 WifiInfo info = wifi.getConnectionInfo();
		 return info.getMacAddress();
	 }
	 public static String getDeviceId(Context context) { 
	        TelephonyManager tm = (TelephonyManager) context 
	                .getSystemService(Context.TELEPHONY_SERVICE);
	        try {
	        	// Uses the telephony device ID when it is not blank and otherwise the Wi-Fi MAC
	        	// address; any exception is logged and an empty string returned.
	        	return StreamUtils.isBlank(tm.getDeviceId()) ? getMacAddress(context) : tm.getDeviceId();
	        }
	        catch(Exception e) {
	        	Log.i("ApiHttp", e.getMessage());
	        }
	        return "";
	         
	    } 
	 
	 private PackageInfo getPackageInfo(Context context) {
		    PackageInfo pi = null;
		 
		    try {
		        PackageManager pm = context.getPackageManager();
		        pi = pm.getPackageInfo(context.getPackageName(), 0);
		         
		        return pi;
		    } catch (PackageManager.NameNotFoundException e) {
		        e.printStackTrace(System.err);
		    }
		    // When the package lookup fails, an empty PackageInfo is returned, so buildClientInfo
		    // prints null and 0 for the version name and code instead of failing.
		    return (pi == null ? new PackageInfo() : pi);
		}

	 /**
	  *  附加 client_info，再对全部参数签名，把 sign 附加到 url 上
	  */
	 private String buildSignedUrl(String url, Map params) {
		 String signUrl = url;
		 // A '?' at index 0 is treated as no query, so a parameter then starts with '?' instead of
		 // '&'.
		 if(signUrl.indexOf("?") > 0)
		    signUrl += ("&client_info=" + UrlUtils.urlEncode(buildClientInfo()));
		 else 
		    signUrl += ("?client_info=" + UrlUtils.urlEncode(buildClientInfo()));
		 
		 HashMap map = UrlUtils.parseParams(signUrl);

		 HashMap p = new HashMap();
		if (null != params) p.putAll(params);
		// URL parameters are added after the form fields, so a URL value overrides a form field
		// with the same name in the signed map.
		p.putAll(map);
		 String sign = null;
		 try {
			 // If signing throws, sign stays null and the text "sign=null" is appended below.
			 sign = UrlUtils.sign( p, "YOUR_SIGN_KEY");
		 } catch (IOException e){
			 Logger.logError("签名获取失败了");
             e.printStackTrace();
         }
		 
		 if(signUrl.indexOf("?") > 0)
			 signUrl = signUrl + "&sign=" + sign;
		 else 
			 signUrl = signUrl + "?sign=" + sign;
		 
		 return signUrl;
	 }	 

	 /**
	  * 客户端信息格式：包名_版本名_版本号_Android_系统版本_机型_设备标识
	  * @return 客户端信息描述字符串
	  */
	 private String buildClientInfo() {
		 // Joins the fields with underscores, e.g.
		 // "com.obvomex.demo.app_1.2_12_Android_<release>_<model>_<device id>"; the package info
		 // is looked up twice, once for each version field.
		 StringBuilder builder = new StringBuilder()
		 .append(context.getPackageName())
		 .append(
				 new StringBuilder().append('_')
		 .append(getPackageInfo(context).versionName)
		 .append('_')
		 .append(getPackageInfo(context).versionCode)
		 .toString())
		 .append("_Android")
		 .append("_" + android.os.Build.VERSION.RELEASE)
		 .append("_" + android.os.Build.MODEL)
		 .append("_" + getDeviceId(context));
		 
		 return builder.toString();
		 
	 }
}
