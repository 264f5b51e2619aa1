package com.dorrorel.drvhelper.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
	/**
	 * Shared by all POST helpers; it is built once by initHttpClient and then kept, because
	 * nothing resets it.
	 */
	private static HttpClient httpClient = null;
    /**
     * 根据URL获取链接的内容
     * @param url 要读取的URL
     * @return String
     */
    public static String fetchUrl(String url) {
    	InputStream is = null;
        try{
            URL myurl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection)myurl.openConnection();
            conn.setRequestProperty("Accept", "text/html, application/xhtml+xml, */*");
            conn.setRequestProperty("Accept-Language", " zh-Hans-CN,zh-Hans;q=0.5");
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64; Trident/7.0; rv:11.0) like Gecko");
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            // Connect timeout is 20 s and read timeout is 30 s; a timeout surfaces as an
            // IOException, so the method returns null.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(30000);
            conn.connect();

            is = conn.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int ch;
            // Copies the body one byte at a time into memory, so the whole response is held before
            // the method returns.
            while((ch = is.read()) !=-1){
            	baos.write(ch);
            }
            // toString() with no argument decodes with the platform default charset, whatever the
            // Accept-Charset header asked for.
            return baos.toString();
        }catch(MalformedURLException ex) {
            ex.printStackTrace();
        }catch(IOException e) {
            e.printStackTrace();
        }finally {
            try {
            	if (is != null) {
            		is.close();
            	}
            }catch(IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    
    /**
     * POST表单内容，默认使用UTF-8编码
     * @param url   要提交表单的url
     * @param param 表单内的字段及值
     * @return 反馈的内容，如果访问失败返回null
     */
    public static String postForm(String url, Map<String, String> param) {
    	// The charset is passed on, but buildPostRequest encodes the form as UTF-8 whatever value
    	// it receives.
    	return postFormWithCharset(url, param, "UTF-8");
    }
    
    /**
     * 多媒体表单提交，默认使用UTF-8编码
     * @param url  要提交表单的url
     * @param map  表单内的字段及值
     * @param file 上传的多媒体文件
     * @return 反馈的对容，如果访问失败返回null
     */
    public static String uploadFile(String url, Map<String, String> map, File file, String fileName) {
    	HttpPost httppost = null;
    	try {
    		if(TextUtils.isEmpty(url)) {
    			return null;
        	}
        	if (!url.startsWith("http://") && !url.startsWith("https://")) {
        		url = "http://" + url;
        	}
        	
    		initHttpClient();
        	String res = null;
        	httppost = new HttpPost(url);
        	HttpEntity reqEntity = null;
      	
    		MultipartEntity mpEntity = new MultipartEntity();
    		if(map !=null && !map.isEmpty()) {
    			Set<String> keySet = map.keySet();
    			for(String key:keySet) {
    				// Each map entry becomes its own text part, named by its key.
    				mpEntity.addPart(key, new StringBody(map.get(key)));
    			}
    		}
    		// A null or missing file is skipped without error, and the request still goes out with
    		// only the text parts.
    		if(file != null && file.exists()) {
    			FileBody fb = null;
    			if(fileName == null) {
    				fb = new FileBody(file);
    			} else {
    				fb = new FileBody(file,fileName);
    			}
    			// The file is always sent under the part name "file"; fileName changes only the
    			// filename reported for it.
    			mpEntity.addPart("file", fb);
    		}
    		reqEntity = mpEntity;
    		
    		httppost.setEntity(reqEntity);

    		HttpResponse response = httpClient.execute(httppost);
    		// Any status other than 200, including other 2xx codes, counts as failure; abort is
    		// called because the body is not read on this path.
    		if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
    			if(httppost != null) {
    				httppost.abort();
    			}
    			return null;
    		}
        	
        	if(reqEntity != null){
        		res = EntityUtils.toString(response.getEntity(), "UTF-8"); 
        	}
    		return res;
    	} catch(Throwable t) {
    		t.printStackTrace();
    		if(httppost != null) {
				httppost.abort();
			}
    	}
    	return null;
    }
    
    /**
     * POST表单内容，表单始终使用UTF-8编码
     * @param url   要提交表单的url
     * @param param 表单内的字段及值
     * @param charset 传输编码(未使用)
     * @return 反馈的内容，如果访问失败返回null
     */
    public static String postFormWithCharset(String url, Map<String, String> param, String charset) {
    	String res = null;
    	if(TextUtils.isEmpty(url)) {
    		return null;
    	}
    	if (!url.startsWith("http://") && !url.startsWith("https://")) {
    		url = "http://" + url;
    	}
    	
    	initHttpClient();
    	HttpEntity responseEntity = null;
    	HttpPost httppost = buildPostRequest(url, param, charset);
    	// buildPostRequest returns null only when building the UTF-8 form entity fails.
    	if (httppost == null) return null;
    	try {
    		HttpResponse response = httpClient.execute(httppost);
    		if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
    			if(httppost != null) {
    				httppost.abort();
    			}
    			return null;
    		}
        	
        	responseEntity = response.getEntity();
        	if(responseEntity != null){
        		// Reading the entity into a String also consumes it, which lets the pooled
        		// connection be reused.
        		res = EntityUtils.toString(response.getEntity(), "UTF-8"); 
        	}
    		return res;
    	} catch (ClientProtocolException e) {
    		e.printStackTrace();
    		if(httppost != null) {
    			httppost.abort();
    		}
    	} catch (IOException e) {
    		e.printStackTrace();
    		if(httppost != null) {
    			httppost.abort();
    		}
    	} catch (Throwable t) {
    		t.printStackTrace();
    		if(httppost != null) {
    			httppost.abort();
    		}
    	}
    	return null;
    }
    
    private static void initHttpClient() {
    	// Built once; later calls find a non-null client and return at once.
    	if(httpClient == null) {
    		HttpParams httpParams = new BasicHttpParams();
    		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
    		HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);
    		// With Expect: 100-continue the client sends the headers first and waits for the
    		// server's go-ahead before sending the body.
    		HttpProtocolParams.setUseExpectContinue(httpParams, true);

    		// A request waits at most 10 s for a free connection, and the pool holds at most 10
    		// connections across all hosts.
    		ConnManagerParams.setTimeout(httpParams, 10000);
    		ConnManagerParams.setMaxTotalConnections(httpParams, 10);

    		HttpConnectionParams.setSoTimeout(httpParams, 30000);
    		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);

    		SchemeRegistry schemeRegistry = new SchemeRegistry();
    		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
    		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

    		// The thread-safe connection manager lets callers on different threads share the one
    		// client.
    		ClientConnectionManager cm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);

    		httpClient = new DefaultHttpClient(cm, httpParams);
    	}
    }
    
    private static HttpPost buildPostRequest(String url, Map<String, String> param, String charset) {
    	HttpPost httppost = null;
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
		// A null map gives an empty form body instead of an error.
		if(param != null) {
			Set<String> keySet = param.keySet();
			for(String key:keySet) {
				params.add(new BasicNameValuePair(key, param.get(key)));
			}
		}
		try {
			// The charset argument is not used here; the form is always URL-encoded as UTF-8.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
			httppost = new HttpPost(url);
			httppost.setEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return httppost;
    }
}
