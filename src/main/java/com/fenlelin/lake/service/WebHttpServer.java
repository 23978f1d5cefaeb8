/*
 * Sends requests to a remote HTTP service and turns each reply into an int status code. Every
 * working method follows the same steps: build a JSON object from its arguments, POST its text to
 * a servlet path appended to the base address in url, read the whole reply with readInputStream,
 * then parse it. A reply holding one object is cut from its first "{". A reply holding an array is
 * cut from its first "[" and wrapped as {"param": [...]}, because JSONObject cannot parse a bare
 * array. When the reply's result_code is 0, most methods also keep the parsed object in
 * return_Json, which callers read after the call returns SUCCESS.
 */
package com.fenlelin.lake.service;

import android.util.Log;

import com.fenlelin.lake.bean.Answerbean;
import com.fenlelin.lake.bean.Askinfobean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instances carry state: return_Json holds the result of the last call that succeeded. A caller
 * must make a request and check for SUCCESS before reading getReturn_Json.
 */
public class WebHttpServer {

	/**
	 * API 执行成功返回值
	 */
	public final static int SUCCESS = 0;
	
	/**
	 * API 服务器操作失败
	 */
	public final static int FAILED = 1;
	
	/**
	 * 执行出错，无法连接数据服务器
	 */
	public final static int NETWORK_ERROR = 2;
	
	/**
	 * 解析服务器返回的JSON错误
	 */
	public final static int JSON_ERROR = 3;
	
	/**
	 * Has the same value, 0, as SUCCESS, so a status from these methods compares equal to either
	 * constant.
	 */
	public static final int MSG_SUCCESS = 0;
	

	/**
	 * Has the same value, 1, as FAILED.
	 */
	public static final int MSG_FAILED = 1;
	
    /**
     * Base address, read from the system property "lake.server" with a fallback. Each method
     * appends a path such as "TestDemo/servlet/LoginServlet" with no separator, so the value must
     * end with "/".
     */
    private String url = System.getProperty("lake.server", "http://203.0.113.10:8080/");
    /**
     * Written only when a call succeeds and nothing clears it, so after a failed call it still
     * holds the previous successful reply. It is public, so it can also be read directly without
     * the getter.
     */
    public JSONObject return_Json = null;
	
	/**
	 * Returns null until some call has succeeded. After that it returns whatever the most recent
	 * successful call stored, which may come from a different method than the caller expects.
	 */
	public JSONObject getReturn_Json() {
		return return_Json;
	}
	
	/**************************************************************
	 * 功能：登录
	 */
	public int LoginServer(String username, String password) {
		//定义连接服务器URL
		String serverUrl = url + "TestDemo/servlet/LoginServlet";
        // Starts as FAILED, so a 200 reply whose result_code is not 0 falls through and returns
        // FAILED.
        int result=FAILED;
		try {			
			// The request body is a flat JSON object, for example {"username":"a","password":"b"},
			// sent as plain text.
			JSONObject Param=new JSONObject();
            // 客户端提交的请求参数
			Param.put("username", username);
			Param.put("password", password);

			// getBytes with no argument encodes with the platform default charset, and the server
			// decodes these bytes.
			String param = Param.toString();
            // 请求参数字节
            byte[] PostData = param.getBytes();
            
            // 　根据URL创建连接
            URL url = new URL(serverUrl);
            // openConnection only creates the connection object; no network traffic happens until
            // connect or getOutputStream.
            HttpURLConnection myConn = (HttpURLConnection) url.openConnection();
            //设置连接超时时间
            myConn.setConnectTimeout(6000);
            // Both limits are 6000 ms. If the server is slower, the call throws
            // SocketTimeoutException, which the catch below turns into NETWORK_ERROR.
            myConn.setReadTimeout(6000);
            // 设置连接输入和输出流
            myConn.setDoInput(true);
            myConn.setDoOutput(true);
            // 设置请求方式
            myConn.setRequestMethod("POST");
            // 设置自定义参数
            myConn.setInstanceFollowRedirects(true);
            // The body is JSON text, but it goes out under a text/xml content type. A server that
            // routes by content type sees it as XML.
            myConn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // 连接，从postUrl.openConnection()至此的配置必须要在connect之前完成，
            // 要注意的是connection.getOutputStream会隐含的进行connect。
            myConn.connect();
            
            // 发送请求
            OutputStream out = myConn.getOutputStream();
            // The whole body is written in one go; closing the stream completes the request before
            // the response code is read.
            out.write(PostData);
            out.flush();
            out.close();
			
			// 获取服务器反馈数据
			if (myConn.getResponseCode() == 200) {//responseCode HTTP状态码 代表连接请求是否成功
				// getResponseCode blocks until the status line arrives. Any status other than 200,
				// including redirects that were not followed, takes the else branch.
				Log.e("lake", "network OK!");
				//获取反馈数据  解析json
				byte[] datas = readInputStream(myConn.getInputStream());
				// Decoded with the platform default charset, the same charset used to encode the
				// request.
				String entityString = new String(datas);
				Log.e("entityString", entityString);
				// Skips any bytes before the first "{", for example "\r\n{"result_code":0}"
				// becomes "{"result_code":0}". With no "{" in the reply, indexOf gives -1 and
				// substring(-1) throws, which ends as NETWORK_ERROR.
				String _param = entityString.substring(entityString
						.indexOf("{"));
				Log.e("lake", "entity = " + _param);
				JSONObject json = new JSONObject(_param);
				Log.e("lake", "json = " + json);
				// Disconnect happens here only on the path where the 200 reply parsed as JSON.
				myConn.disconnect();
				// getInt throws JSONException when result_code is missing or not a number, and
				// that case also ends in the catch.
				if (json.getInt("result_code") == 0) {
					result=SUCCESS;
					return_Json = json;
				}
			}
			else {
				// A non-200 status is reported as FAILED here, while every exception is reported
				// as NETWORK_ERROR; several methods further down map the two cases the other way
				// round.
				result=FAILED;
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Catches everything in the try: bad URL, I/O errors, timeouts, a missing "{" and JSON
			// errors all give the same NETWORK_ERROR code.
			result=NETWORK_ERROR;
		}
        return result;
	}
	
	 /**************************************************************
			 * 功能：注册
			 */
	public int RegisterServer(String username, String password, String phone,
			                  String email,String usericonpath) {
			
		// Same request flow as LoginServlet, with more fields. Unlike login, success here never
		// writes return_Json.
		String serverUrl = url + "TestDemo/servlet/RegisterServlet";
        int result=FAILED;
		try {			
			JSONObject Param=new JSONObject();
            // 客户端提交的请求参数
			Param.put("username", username);
			Param.put("password", password);
			Param.put("phone", phone);
			Param.put("email", email);
			// The icon is sent as a path string under the key user_icon; no file content is
			// uploaded.
			Param.put("user_icon", usericonpath);

			String param = Param.toString();
            // 请求参数字节
            byte[] PostData = param.getBytes();
            
            // 　根据URL创建连接
            URL url = new URL(serverUrl);
            HttpURLConnection myConn = (HttpURLConnection) url.openConnection();
            //设置连接超时时间
            myConn.setConnectTimeout(6000);
            myConn.setReadTimeout(6000);
            // 设置连接输入和输出流
            myConn.setDoInput(true);
            myConn.setDoOutput(true);
            // 设置请求方式
            myConn.setRequestMethod("POST");
            // 设置自定义参数
            myConn.setInstanceFollowRedirects(true);
            myConn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // 连接，从postUrl.openConnection()至此的配置必须要在connect之前完成，
            // 要注意的是connection.getOutputStream会隐含的进行connect。
            myConn.connect();
            
            // 发送请求
            OutputStream out = myConn.getOutputStream();
            out.write(PostData);
            out.flush();
            out.close();
			
			// 获取服务器反馈数据
			if (myConn.getResponseCode() == 200) {//responseCode HTTP状态码 代表连接请求是否成功
				Log.e("RegisterServer", "network OK!");
				//获取反馈数据  解析json
				byte[] datas = readInputStream(myConn.getInputStream());
				String entityString = new String(datas);
				Log.e("RegisterServer ", "entityString:" + entityString);
				String _param = entityString.substring(entityString
						.indexOf("{"));
				Log.e("RegisterServer", "entity = " + _param);
				JSONObject json = new JSONObject(_param);
				Log.e("RegisterServer", "json = " + json);
				myConn.disconnect();
				// result_code 0 gives SUCCESS and 1 gives FAILED; any other value keeps the
				// initial FAILED, so the outcome is the same for every non-zero code.
				if (json.getInt("result_code") == 0) {
					result=SUCCESS;
				}
				else if(json.getInt("result_code") == 1){
					result=FAILED;
				}
			}
			else {
				// As in LoginServer, a non-200 status returns FAILED and an exception returns
				// NETWORK_ERROR.
				result=FAILED;
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The catch covers parse errors as well as network errors, so a malformed reply is
			// also reported as NETWORK_ERROR.
			result=NETWORK_ERROR;
		}
        return result;
	}
	
	 /**************************************************************
	                * 功能：按类型获取文章
	 */
	public int GetAnyAriticle(int type) {
		
		// Fetches a list by the caller's type. startid and number are fixed at 0, unlike the paged
		// methods below.
		String serverUrl = url + "TestDemo/servlet/GetAnyAriticleServlet";
        int result=FAILED;
		try {			
			JSONObject Param=new JSONObject();
            // 客户端提交的请求参数
			Param.put("type", type);
			Param.put("startid", 0);
			Param.put("number", 0);

			// Logs the exact body that is sent, for example {"type":3,"startid":0,"number":0}.
			Log.e("Param", Param.toString());

			String param = Param.toString();
            // 请求参数字节
            byte[] PostData = param.getBytes();
            
            // 　根据URL创建连接
            URL url = new URL(serverUrl);
            HttpURLConnection myConn = (HttpURLConnection) url.openConnection();
            //设置连接超时时间
            myConn.setConnectTimeout(6000);
            myConn.setReadTimeout(6000);
            // 设置连接输入和输出流
            myConn.setDoInput(true);
            myConn.setDoOutput(true);
            // 设置请求方式
            myConn.setRequestMethod("POST");
            // 设置自定义参数
            myConn.setInstanceFollowRedirects(true);
            // The only request in this class sent as text/html rather than text/xml.
            myConn.setRequestProperty("Content-Type", "text/html; charset=utf-8");
            // 连接，从postUrl.openConnection()至此的配置必须要在connect之前完成，
            // 要注意的是connection.getOutputStream会隐含的进行connect。
            myConn.connect();
            
            // 发送请求
            OutputStream out = myConn.getOutputStream();
            out.write(PostData);
            out.flush();
            out.close();
			
			// 获取服务器反馈数据
			if (myConn.getResponseCode() == 200) {//responseCode HTTP状态码 代表连接请求是否成功
				Log.e("GetNews", "network OK!");
				// 获取反馈数据  解析json
				byte[] datas = readInputStream(myConn.getInputStream());
				// Decodes explicitly as UTF-8, unlike the methods that use the default charset.
				String entityString = new String(datas,"utf-8");
				Log.e("GetNews entityString:", entityString);
				
				// The reply is expected to be a JSON array. Text before the first "[" is dropped;
				// with no "[" at all, substring(-1) throws and the method returns FAILED.
				String _param = entityString.substring(entityString
						.indexOf("["));
				Log.e("GetNews", "entity = " + _param);
				
				//将服务器端无技术格式按 java 标准处理
				_param = "{\"param\":"+_param+"}";
				
				JSONObject json = new JSONObject(_param);
				Log.e("GetNews", "json = " + json);
				myConn.disconnect();
				JSONArray array=json.getJSONArray("param");
				// The status is read from the first array element only. An empty array makes
				// getJSONObject(0) throw, which gives FAILED.
				JSONObject newjson=array.getJSONObject(0);
				if (newjson.getInt("result_code") == 0) {
					result=SUCCESS;
					// Stores the wrapper, so callers get the list through getJSONArray("param"),
					// where element 0 also holds result_code.
					return_Json = json;
				}
				
			}
			else {
				// Here a non-200 status maps to NETWORK_ERROR, and below an exception maps to
				// FAILED, the reverse of LoginServer and RegisterServer.
				result=NETWORK_ERROR;
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Parse errors, timeouts and connection failures all become FAILED in this method.
			result=FAILED;
		}
        return result;
	}
	
	/**************************************************************
	 * 功能：获取新闻列表
	 */
	public int GetNews(int startid, int number) {
			
		// Paged list request. The window is chosen by the caller's startid and number, with the
		// type fixed at 1700.
		String serverUrl = url + "TestDemo/servlet/GetNewsServlet";
        int result=FAILED;
		try {			
			JSONObject Param=new JSONObject();
            // 客户端提交的请求参数
			Param.put("type", 1700);
			// startid and number are passed through unchanged; no range check is made on the
			// client, so negative or zero values reach the server as given.
			Param.put("startid", startid);
			Param.put("number", number);

			Log.e("Param", Param.toString());

			String param = Param.toString();
            // 请求参数字节
            byte[] PostData = param.getBytes();
            
            // 　根据URL创建连接
            URL url = new URL(serverUrl);
            HttpURLConnection myConn = (HttpURLConnection) url.openConnection();
            //设置连接超时时间
            myConn.setConnectTimeout(6000);
            myConn.setReadTimeout(6000);
            // 设置连接输入和输出流
            myConn.setDoInput(true);
            myConn.setDoOutput(true);
            // 设置请求方式
            myConn.setRequestMethod("POST");
            // 设置自定义参数
            myConn.setInstanceFollowRedirects(true);
            myConn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // 连接，从postUrl.openConnection()至此的配置必须要在connect之前完成，
            // 要注意的是connection.getOutputStream会隐含的进行connect。
            myConn.connect();
            
            // 发送请求
            OutputStream out = myConn.getOutputStream();
            out.write(PostData);
            out.flush();
            out.close();
			
			// 获取服务器反馈数据
			if (myConn.getResponseCode() == 200) {//responseCode HTTP状态码 代表连接请求是否成功
				Log.e("GetNews", "network OK!");
				// 获取反馈数据  解析json
				byte[] datas = readInputStream(myConn.getInputStream());
				// Decoded as UTF-8 before looking for the array start.
				String entityString = new String(datas,"utf-8");
				Log.e("GetNews entityString:", entityString);
				
				String _param = entityString.substring(entityString
						.indexOf("["));
				Log.e("GetNews", "entity = " + _param);
				
				//将服务器端无技术格式按 java 标准处理
				_param = "{\"param\":"+_param+"}";
				
				// Parses the {"param": [...]} wrapper built on the line above; this is the same
				// shape stored by GetAnyAriticle.
				JSONObject json = new JSONObject(_param);
				Log.e("GetNews", "json = " + json);
				myConn.disconnect();
				JSONArray array=json.getJSONArray("param");
				// As in the other array replies, only element 0 carries result_code.
				JSONObject newjson=array.getJSONObject(0);
				if (newjson.getInt("result_code") == 0) {
					result=SUCCESS;
					return_Json = json;
				}
			}
			else
				result=NETWORK_ERROR;
		} catch (Exception e) {
			e.printStackTrace();
			result=FAILED;
		}
        return result;
	}
	
	 /**************************************************************
			 * 功能：获取ASK列表
			 */
	public int GetASK(int startid, int number) {
			
		// Same paged request as GetNews, with type fixed at 1701.
		String serverUrl = url + "TestDemo/servlet/GetASKServlet";
        int result=FAILED;
		try {			
			JSONObject Param=new JSONObject();
            // 客户端提交的请求参数
			Param.put("type", 1701);
			Param.put("startid", startid);
			Param.put("number", number);

			Log.e("Param", Param.toString());

			String param = Param.toString();
            // 请求参数字节
            byte[] PostData = param.getBytes();
            
            // 　根据URL创建连接
            URL url = new URL(serverUrl);
            HttpURLConnection myConn = (HttpURLConnection) url.openConnection();
            //设置连接超时时间
            myConn.setConnectTimeout(6000);
            myConn.setReadTimeout(6000);
            // 设置连接输入和输出流
            myConn.setDoInput(true);
            myConn.setDoOutput(true);
            // 设置请求方式
            myConn.setRequestMethod("POST");
            // 设置自定义参数
            myConn.setInstanceFollowRedirects(true);
            myConn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // 连接，从postUrl.openConnection()至此的配置必须要在connect之前完成，
            // 要注意的是connection.getOutputStream会隐含的进行connect。
            myConn.connect();
            
            // 发送请求
            OutputStream out = myConn.getOutputStream();
            out.write(PostData);
            out.flush();
            out.close();
			
			// 获取服务器反馈数据
			if (myConn.getResponseCode() == 200) {//responseCode HTTP状态码 代表连接请求是否成功
				Log.e("GetASK", "network OK!");
				// 获取反馈数据  解析json
				byte[] datas = readInputStream(myConn.getInputStream());
				// Unlike GetNews, this reply is decoded with the platform default charset.
				String entityString = new String(datas);
				Log.e("GetASK entityString:", entityString);
					
				String _param = entityString.substring(entityString
							.indexOf("["));
				Log.e("GetASK", "entity = " + _param);
				// The wrapper key is written without quotes. org.json accepts unquoted names, so
				// the object still has a "param" key for getJSONArray below.
				JSONObject json = new JSONObject("{param:" + _param+"}");
				Log.e("GetASK", "json = " + json);
				myConn.disconnect();
				JSONArray array=json.getJSONArray("param");
				// An empty array, or a first element without result_code, throws and yields
				// FAILED.
				JSONObject newjson=array.getJSONObject(0);
				if (newjson.getInt("result_code") == 0) {
					result=SUCCESS;
					return_Json = json;
				}
			}
			else
				result=NETWORK_ERROR;

		} catch (Exception e) {
			e.printStackTrace();
			result=FAILED;
		}
        return result;
	}
	
	/**************************************************************
	 * 功能：上传问题
	 */
	public int PutAsk(Askinfobean askinfobean) {
			
		// Posts a new question built from the bean's getters. The reply is a single JSON object,
		// not an array.
		String serverUrl = url + "TestDemo/servlet/PutAskServlet";
        int result=FAILED;
		try {			
			JSONObject Param=new JSONObject();
            // 客户端提交的请求参数
			Param.put("asktitle", askinfobean.getAsk_titile());
			Param.put("askauthor", askinfobean.getAuthor());
			Param.put("askcontent", askinfobean.getAsk_content());
			Param.put("asktime", askinfobean.getAsk_time());

			Log.e("Param", Param.toString());

			String param = Param.toString();
            // 请求参数字节
            byte[] PostData = param.getBytes();
            
            // 　根据URL创建连接
            URL url = new URL(serverUrl);
            HttpURLConnection myConn = (HttpURLConnection) url.openConnection();
            //设置连接超时时间
            myConn.setConnectTimeout(6000);
            myConn.setReadTimeout(6000);
            // 设置连接输入和输出流
            myConn.setDoInput(true);
            myConn.setDoOutput(true);
            // 设置请求方式
            myConn.setRequestMethod("POST");
            // 设置自定义参数
            myConn.setInstanceFollowRedirects(true);
            myConn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // 连接，从postUrl.openConnection()至此的配置必须要在connect之前完成，
            // 要注意的是connection.getOutputStream会隐含的进行connect。
            myConn.connect();
            
            // 发送请求
            OutputStream out = myConn.getOutputStream();
            out.write(PostData);
            out.flush();
            out.close();
			
			// 获取服务器反馈数据
			
			if (myConn.getResponseCode() == 200) {//responseCode HTTP状态码 代表连接请求是否成功
				Log.e("GetASK", "network OK!");
				// 获取反馈数据  解析json
				byte[] datas = readInputStream(myConn.getInputStream());
				String entityString = new String(datas);
				Log.e("GetASK entityString:", entityString);
					
				// Object reply, cut from its first "{" as in LoginServer. On success the whole
				// object is kept in return_Json.
				String _param = entityString.substring(entityString
						.indexOf("{"));
				Log.e("GetASK", "entity = " + _param);
				JSONObject json = new JSONObject(_param);
				Log.e("GetASK", "json = " + json);
				myConn.disconnect();
				// Only result_code 0 counts as success. Any other value keeps FAILED and leaves
				// return_Json unchanged.
				if (json.getInt("result_code") == 0) {
					result=SUCCESS;
					return_Json = json;
				}
			}
			else
				result=NETWORK_ERROR;
		} catch (Exception e) {
			e.printStackTrace();
			result=FAILED;
		}
        return result;
	}
	
	/**************************************************************
	 * 功能：获取问题答复
	 */
	public int GetAnswer(int answerask_id) {
			
		// Fetches the answers for one question. The int argument is sent under the key askid.
		String serverUrl = url + "TestDemo/servlet/GetAnswerServlet";
        int result=FAILED;
		try {			
			JSONObject Param=new JSONObject();
            // 客户端提交的请求参数
			Param.put("askid", answerask_id);
			Log.e("Param", Param.toString());

			String param = Param.toString();
            // 请求参数字节
            byte[] PostData = param.getBytes();
            
            // 　根据URL创建连接
            URL url = new URL(serverUrl);
            HttpURLConnection myConn = (HttpURLConnection) url.openConnection();
            //设置连接超时时间
            myConn.setConnectTimeout(6000);
            myConn.setReadTimeout(6000);
            // 设置连接输入和输出流
            myConn.setDoInput(true);
            myConn.setDoOutput(true);
            // 设置请求方式
            myConn.setRequestMethod("POST");
            // 设置自定义参数
            myConn.setInstanceFollowRedirects(true);
            myConn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // 连接，从postUrl.openConnection()至此的配置必须要在connect之前完成，
            // 要注意的是connection.getOutputStream会隐含的进行connect。
            myConn.connect();
            
            // 发送请求
            OutputStream out = myConn.getOutputStream();
            out.write(PostData);
            out.flush();
            out.close();
			
			
			
			// 获取服务器反馈数据
			if (myConn.getResponseCode() == 200) {//responseCode HTTP状态码 代表连接请求是否成功
				Log.e("GetAnswer", "network OK!");
				// 获取反馈数据  解析json
				byte[] datas = readInputStream(myConn.getInputStream());
				String entityString = new String(datas);
				Log.e("GetAnswer entityString:", entityString);
					
				String _param = entityString.substring(entityString
						.indexOf("["));
				Log.e("GetAnswer", "entity = " + _param);
				// Wraps the array with a quoted key, giving {"param":[...]} as in GetNews.
				JSONObject json = new JSONObject("{\"param\":" + _param+"}");
				Log.e("GetAnswer", "json = " + json);
				myConn.disconnect();
				JSONArray array=json.getJSONArray("param");
				// Status comes from the first answer element. An empty list throws and is reported
				// as FAILED, not as an empty SUCCESS.
				JSONObject newjson=array.getJSONObject(0);
				if (newjson.getInt("result_code") == 0) {
					result=SUCCESS;
					return_Json = json;
				}
			}
			else
				result=NETWORK_ERROR;
		} catch (Exception e) {
			e.printStackTrace();
			result=FAILED;
		}
        return result;
	}
	
	/**************************************************************
	 * 功能：发表回复
	 */
	public int PutAnswer(Answerbean answer) {
			
		// Posts an answer. The bean's question id goes in as answerask_id, the key that ties the
		// answer to a question.
		String serverUrl = url + "TestDemo/servlet/PutAnswerServlet";
        int result=FAILED;
		try {			
			JSONObject Param=new JSONObject();
            // 客户端提交的请求参数
			Param.put("answerask_id", answer.getAskId());
			Param.put("answerauthor", answer.getAnswerauthor());
			Param.put("answercontent", answer.getAnswer_content());
			// Whatever form getAnswertime returns is put into the JSON as is, with no formatting
			// on the client.
			Param.put("answertime", answer.getAnswertime());

			Log.e("Param", Param.toString());

			String param = Param.toString();
            // 请求参数字节
            byte[] PostData = param.getBytes();
            
            // 　根据URL创建连接
            URL url = new URL(serverUrl);
            HttpURLConnection myConn = (HttpURLConnection) url.openConnection();
            //设置连接超时时间
            myConn.setConnectTimeout(6000);
            myConn.setReadTimeout(6000);
            // 设置连接输入和输出流
            myConn.setDoInput(true);
            myConn.setDoOutput(true);
            // 设置请求方式
            myConn.setRequestMethod("POST");
            // 设置自定义参数
            myConn.setInstanceFollowRedirects(true);
            myConn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // 连接，从postUrl.openConnection()至此的配置必须要在connect之前完成，
            // 要注意的是connection.getOutputStream会隐含的进行connect。
            myConn.connect();
            
            // 发送请求
            OutputStream out = myConn.getOutputStream();
            out.write(PostData);
            out.flush();
            out.close();
			
			// 获取服务器反馈数据
			if (myConn.getResponseCode() == 200) {//responseCode HTTP状态码 代表连接请求是否成功
				Log.e("GetASK", "network OK!");
				// 获取反馈数据  解析json
				byte[] datas = readInputStream(myConn.getInputStream());
				String entityString = new String(datas);
				Log.e("GetASK entityString:", entityString);
					
				// Object reply, cut from its first "{". On success the whole object is kept in
				// return_Json.
				String _param = entityString.substring(entityString
						.indexOf("{"));
				Log.e("GetASK", "entity = " + _param);
				JSONObject json = new JSONObject(_param);
				Log.e("GetASK", "json = " + json);
				myConn.disconnect();
				if (json.getInt("result_code") == 0) {
					result=SUCCESS;
					return_Json = json;
				}
			}
			else
				result=NETWORK_ERROR;
		} catch (Exception e) {
			e.printStackTrace();
			result=FAILED;
		}
        return result;
	}
	
	/**************************************************************
	 * 功能：获取科学文章列表
	 */
	public int GetScience(int startid, int number) {
			
		// Paged list request, with type fixed at 1702.
		String serverUrl = url + "TestDemo/servlet/GetScienceServlet";
        int result=FAILED;
		try {			
			JSONObject Param=new JSONObject();
            // 客户端提交的请求参数
			Param.put("type", 1702);
			Param.put("startid", startid);
			Param.put("number", number);

			Log.e("Param", Param.toString());

			String param = Param.toString();
            // 请求参数字节
            byte[] PostData = param.getBytes();
            
            // 　根据URL创建连接
            URL url = new URL(serverUrl);
            HttpURLConnection myConn = (HttpURLConnection) url.openConnection();
            //设置连接超时时间
            myConn.setConnectTimeout(6000);
            myConn.setReadTimeout(6000);
            // 设置连接输入和输出流
            myConn.setDoInput(true);
            myConn.setDoOutput(true);
            // 设置请求方式
            myConn.setRequestMethod("POST");
            // 设置自定义参数
            myConn.setInstanceFollowRedirects(true);
            myConn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // 连接，从postUrl.openConnection()至此的配置必须要在connect之前完成，
            // 要注意的是connection.getOutputStream会隐含的进行connect。
            myConn.connect();
            
            // 发送请求
            OutputStream out = myConn.getOutputStream();
            out.write(PostData);
            out.flush();
            out.close();
			
			// 获取服务器反馈数据
			if (myConn.getResponseCode() == 200) {//responseCode HTTP状态码 代表连接请求是否成功
				Log.e("GetScience", "network OK!");
				// 获取反馈数据  解析json
				byte[] datas = readInputStream(myConn.getInputStream());
				// UTF-8 decode, then array extraction and wrapping, as in GetNews.
				String entityString = new String(datas,"utf-8");
				Log.e("GetScience ", "entityString:" + entityString);
				
				String _param = entityString.substring(entityString
						.indexOf("["));
				Log.e("GetScience", "entity = " + _param);
				
				//将服务器端无技术格式按 java 标准处理
				_param = "{\"param\":"+_param+"}";
				
				JSONObject json = new JSONObject(_param);
				Log.e("GetScience", "json = " + json);
				myConn.disconnect();
				JSONArray array=json.getJSONArray("param");
				JSONObject newjson=array.getJSONObject(0);
				// Status is read from element 0. On 0 the whole wrapper is stored for the caller.
				if (newjson.getInt("result_code") == 0) {
					result=SUCCESS;
					return_Json = json;
				}
			}
			else
				result=NETWORK_ERROR;
		} catch (Exception e) {
			e.printStackTrace();
			result=FAILED;
		}
        return result;
	}
	
	/**************************************************************
	 * 功能：获取环保活动列表
	 */
	public int GetActivation(int startid, int number) {
			
		// Paged list request, with type fixed at 1703.
		String serverUrl = url + "TestDemo/servlet/GetActivationServlet";
        int result=FAILED;
		try {			
			JSONObject Param=new JSONObject();
            // 客户端提交的请求参数
			Param.put("type", 1703);
			Param.put("startid", startid);
			Param.put("number", number);

			Log.e("Param", Param.toString());

			String param = Param.toString();
            // 请求参数字节
            byte[] PostData = param.getBytes();
            
            // 　根据URL创建连接
            URL url = new URL(serverUrl);
            HttpURLConnection myConn = (HttpURLConnection) url.openConnection();
            //设置连接超时时间
            myConn.setConnectTimeout(6000);
            myConn.setReadTimeout(6000);
            // 设置连接输入和输出流
            myConn.setDoInput(true);
            myConn.setDoOutput(true);
            // 设置请求方式
            myConn.setRequestMethod("POST");
            // 设置自定义参数
            myConn.setInstanceFollowRedirects(true);
            myConn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // 连接，从postUrl.openConnection()至此的配置必须要在connect之前完成，
            // 要注意的是connection.getOutputStream会隐含的进行connect。
            myConn.connect();
            
            // 发送请求
            OutputStream out = myConn.getOutputStream();
            out.write(PostData);
            out.flush();
            out.close();
			
			// 获取服务器反馈数据
			if (myConn.getResponseCode() == 200) {//responseCode HTTP状态码 代表连接请求是否成功
				Log.e("GetActivation", "network OK!");
				// 获取反馈数据  解析json
				byte[] datas = readInputStream(myConn.getInputStream());
				String entityString = new String(datas,"utf-8");
				Log.e("GetActivation ", "entityString:" + entityString);
				
				String _param = entityString.substring(entityString
						.indexOf("["));
				Log.e("GetActivation", "entity = " + _param);
				
				//将服务器端无技术格式按 java 标准处理
				_param = "{\"param\":"+_param+"}";
				
				// Parses the wrapped array. A reply without "[" has already thrown at the
				// substring above, which gives FAILED.
				JSONObject json = new JSONObject(_param);
				Log.e("GetActivation", "json = " + json);
				myConn.disconnect();
				JSONArray array=json.getJSONArray("param");
				JSONObject newjson=array.getJSONObject(0);
				// SUCCESS only when the first element reports result_code 0. Otherwise return_Json
				// keeps its earlier value.
				if (newjson.getInt("result_code") == 0) {
					result=SUCCESS;
					return_Json = json;
				}
			}
			else
				result=NETWORK_ERROR;
		} catch (Exception e) {
			e.printStackTrace();
			result=FAILED;
		}
        return result;
	}
	
	/**************************************************************
	 * 功能：获取 hbzc 列表
	 */
	public int Gethbzc(int startid, int number) {
			
		// Paged list request, with type fixed at 1704.
		String serverUrl = url + "TestDemo/servlet/GethbzcServlet";
        int result=FAILED;
		try {			
			JSONObject Param=new JSONObject();
            // 客户端提交的请求参数
			Param.put("type", 1704);
			Param.put("startid", startid);
			Param.put("number", number);

			Log.e("Param", Param.toString());

			String param = Param.toString();
            // 请求参数字节
            byte[] PostData = param.getBytes();
            
            // 　根据URL创建连接
            URL url = new URL(serverUrl);
            HttpURLConnection myConn = (HttpURLConnection) url.openConnection();
            //设置连接超时时间
            myConn.setConnectTimeout(6000);
            myConn.setReadTimeout(6000);
            // 设置连接输入和输出流
            myConn.setDoInput(true);
            myConn.setDoOutput(true);
            // 设置请求方式
            myConn.setRequestMethod("POST");
            // 设置自定义参数
            myConn.setInstanceFollowRedirects(true);
            myConn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // 连接，从postUrl.openConnection()至此的配置必须要在connect之前完成，
            // 要注意的是connection.getOutputStream会隐含的进行connect。
            myConn.connect();
            // 发送请求
            OutputStream out = myConn.getOutputStream();
            out.write(PostData);
            out.flush();
            out.close();
            // 获取服务器反馈数据
			if (myConn.getResponseCode() == 200) {//responseCode HTTP状态码 代表连接请求是否成功
				Log.e("Gethbzc", "network OK!");
				// 获取反馈数据  解析json
				byte[] datas = readInputStream(myConn.getInputStream());
				String entityString = new String(datas,"utf-8");
				Log.e("Gethbzc entityString:", entityString);
				
				String _param = entityString.substring(entityString
						.indexOf("["));
				Log.e("Gethbzc", "entity = " + _param);
				
				//将服务器端无技术格式按 java 标准处理
				_param = "{\"param\":"+_param+"}";
				
				// Same parse path as the other paged lists: UTF-8 text, cut at "[", wrapped under
				// "param".
				JSONObject json = new JSONObject(_param);
				Log.e("Gethbzc", "json = " + json);
				myConn.disconnect();
				JSONArray array=json.getJSONArray("param");
				JSONObject newjson=array.getJSONObject(0);
				// Only element 0 is checked. The rest of the array is passed to the caller
				// unchecked inside return_Json.
				if (newjson.getInt("result_code") == 0) {
					result=SUCCESS;
					return_Json = json;
				}
			}
			else
				result=NETWORK_ERROR;

		} catch (Exception e) {
			e.printStackTrace();
			result=FAILED;
		}
        return result;
	}
	
	/**************************************************************
	 * 功能：获取问卷列表
	 */
	public int GetQuestionnaire (){
		String serverUrl = url + "TestDemo/servlet/GetQuestionnaireServlet";
        int result=SUCCESS;
        
		return result;
	}
	
	/**************************************************************
	 * 功能：上交问卷答案评级
	 */
	public int GetQuestionGrade(int answerquestionid,String username){
		String serverUrl = url + "TestDemo/servlet/GetQuestionGradeServlet";
        int result=SUCCESS;
        
		return result;
	}
	
	
	
	
	
	/**************************************************************
	 * 功能：文章评论
	 */
	public int CommentArticle (int articleid,String content,String username){
		String serverUrl = url + "TestDemo/servlet/CommentArticleServlet";
        int result=SUCCESS;
        
		return result;
	}
	
	/**************************************************************
	 * 功能：获取文章评论
	 */
	public int GetArticleComment (int articleid){
		String serverUrl = url + "TestDemo/servlet/GetArticleCommentServlet";
        int result=SUCCESS;
        
		return result;
	}
	
	 /**************************************************************
		 * 功能：重置密码
		 */
	    public int ResetPassword(String name, String oldpassword, String newpassword) {
			
			// Sends the name with the old and new password. The reply is a single object, and
			// return_Json is never written here.
			String serverUrl = url + "TestDemo/servlet/ResetpasswordServlet";
	        int result=FAILED;
			try {			
				JSONObject Param=new JSONObject();
	            // 客户端提交的请求参数
				Param.put("name", name);
				Param.put("oldpassword", oldpassword);
				Param.put("newpassword", newpassword);

				String param = Param.toString();
	            // 请求参数字节
	            byte[] PostData = param.getBytes();
	            
	            // 　根据URL创建连接
	            URL url = new URL(serverUrl);
	            HttpURLConnection myConn = (HttpURLConnection) url.openConnection();
	            //设置连接超时时间
	            myConn.setConnectTimeout(6000);
	            myConn.setReadTimeout(6000);
	            // 设置连接输入和输出流
	            myConn.setDoInput(true);
	            myConn.setDoOutput(true);
	            // 设置请求方式
	            myConn.setRequestMethod("POST");
	            // 设置自定义参数
	            myConn.setInstanceFollowRedirects(true);
	            // Connection settings match the other requests: 6000 ms limits, POST, and a
	            // text/xml content type.
	            myConn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
	            // 连接，从postUrl.openConnection()至此的配置必须要在connect之前完成，
	            // 要注意的是connection.getOutputStream会隐含的进行connect。
	            myConn.connect();
	            
	            // 发送请求
	            OutputStream out = myConn.getOutputStream();
	            out.write(PostData);
	            out.flush();
	            out.close();
				
				// 获取服务器反馈数据
				if (myConn.getResponseCode() == 200) {//responseCode HTTP状态码 代表连接请求是否成功
					Log.e("RegisterServer", "network OK!");
					//获取反馈数据  解析json
					byte[] datas = readInputStream(myConn.getInputStream());
					String entityString = new String(datas);
					Log.e("RegisterServer ", "entityString:" + entityString);
					String _param = entityString.substring(entityString
							.indexOf("{"));
					Log.e("RegisterServer", "entity = " + _param);
					JSONObject json = new JSONObject(_param);
					Log.e("RegisterServer", "json = " + json);
					myConn.disconnect();
					// 0 gives SUCCESS and 1 gives FAILED; any other code also stays FAILED from
					// the start value.
					if (json.getInt("result_code") == 0) {
						result=SUCCESS;
					}
					else if(json.getInt("result_code") == 1){
						result=FAILED;
					}
				}
				else {
					// Unlike RegisterServer, a non-200 status here returns NETWORK_ERROR, and an
					// exception returns FAILED.
					result=NETWORK_ERROR;
					return result;
				}
			} catch (Exception e) {
				e.printStackTrace();
				result=FAILED;
			}
	        return result;
		}
	
	
	/**************************************************************
	 * 功能：获取轮播图片和文字
	 */
	public int Getlun() {
			
		// Fetches a list from GetPlayServlet with type 1705 and startid and number fixed at 0, so
		// the caller cannot page through it.
		String serverUrl = url + "TestDemo/servlet/GetPlayServlet";
        int result=FAILED;
		try {			
			JSONObject Param=new JSONObject();
            // 客户端提交的请求参数
			Param.put("type", 1705);
			Param.put("startid", 0);
			Param.put("number", 0);

			Log.e("Param", Param.toString());

			String param = Param.toString();
            // 请求参数字节
            byte[] PostData = param.getBytes();
            
            // 　根据URL创建连接
            URL url = new URL(serverUrl);
            HttpURLConnection myConn = (HttpURLConnection) url.openConnection();
            //设置连接超时时间
            myConn.setConnectTimeout(6000);
            myConn.setReadTimeout(6000);
            // 设置连接输入和输出流
            myConn.setDoInput(true);
            myConn.setDoOutput(true);
            // 设置请求方式
            myConn.setRequestMethod("POST");
            // 设置自定义参数
            myConn.setInstanceFollowRedirects(true);
            myConn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // 连接，从postUrl.openConnection()至此的配置必须要在connect之前完成，
            // 要注意的是connection.getOutputStream会隐含的进行connect。
            myConn.connect();
            // 发送请求
            OutputStream out = myConn.getOutputStream();
            out.write(PostData);
            out.flush();
            out.close();
            // 获取服务器反馈数据
			if (myConn.getResponseCode() == 200) {//responseCode HTTP状态码 代表连接请求是否成功
				Log.e("Gethbzc", "network OK!");
				// 获取反馈数据  解析json
				byte[] datas = readInputStream(myConn.getInputStream());
				// UTF-8 decode, then the same "[" cut and {"param": ...} wrap as the paged lists.
				String entityString = new String(datas,"utf-8");
				Log.e("Gethbzc entityString:", entityString);
				
				String _param = entityString.substring(entityString
						.indexOf("["));
				Log.e("Gethbzc", "entity = " + _param);
				
				//将服务器端无技术格式按 java 标准处理
				_param = "{\"param\":"+_param+"}";
				
				JSONObject json = new JSONObject(_param);
				Log.e("Gethbzc", "json = " + json);
				myConn.disconnect();
				JSONArray array=json.getJSONArray("param");
				JSONObject newjson=array.getJSONObject(0);
				// As in the other array replies, an empty array throws and gives FAILED, and
				// success stores the whole wrapper.
				if (newjson.getInt("result_code") == 0) {
					result=SUCCESS;
					return_Json = json;
				}
			}
			else
				result=NETWORK_ERROR;

		} catch (Exception e) {
			e.printStackTrace();
			result=FAILED;
		}
        return result;
	}
	
	
	/**
	 * 从输入流中获取数据
	 * 
	 * @param inStream
	 *            输入流
	 * @return 读取到的全部字节
	 * @throws Exception
	 */
	public static byte[] readInputStream(InputStream inStream) throws Exception {
		// 创建一个Buffer字符串
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		// Reads in chunks of up to 1024 bytes, for example a 2500-byte body could arrive as 1024,
		// 1024 and 452 bytes before read returns -1. Fewer bytes per read are also handled,
		// because only len bytes are copied each time.
		byte[] buffer = new byte[1024];
		// 每次读取的字符串长度，如果为-1，代表全部读取完毕
		int len = 0;
		// 从输入流把数据读取到buffer里
		while ((len = inStream.read(buffer)) != -1) {
			// 用输出流往buffer里写入数据，中间参数代表从哪个位置开始读，len代表读取的长度
			outStream.write(buffer, 0, len);
		}
		// The whole body is held in memory, with no size limit. An empty body gives a zero-length
		// array, and the callers' indexOf then returns -1.
		byte[] data = outStream.toByteArray();
		outStream.close();
		// Closes the caller's stream too, so the stream passed in cannot be read again after this
		// method returns.
		inStream.close();
		return data;
	}
}
