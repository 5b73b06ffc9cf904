/*
 * Wraps the user-account calls of PublicApi so callers get one result shape: login, registration,
 * password reset, login by code, and sending a verification code. Each public method fetches the
 * API from ApiClient, starts an asynchronous Retrofit call and maps the outcome onto a listener's
 * load method. A body whose code is 200 gives true plus the response. Any other code gives false,
 * null and the server's message, and a RetrofitError gives false, null and a fixed failure text.
 * The methods return at once, and results arrive only through the listener.
 */
package com.galmevex.ui.Utils;

import com.galmevex.bean.LoginResponse;
import com.galmevex.network.ApiClient;
import com.galmevex.network.PublicApi;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserUtils {
	/*
	 * 获取相关Api
	 * */
	private static PublicApi getHomeApi() {
		return ApiClient.getPublicApi();
	}

	/**
	 * Sends mobile and password exactly as given, so any hashing is the caller's job. The listener
	 * is final because the anonymous callback captures it.
	 */
	public static void getLoginInfo(String mobile, String password,
			final getLoginListener listener) {
		PublicApi api = getHomeApi();
		api.getlogin(mobile, password, new Callback<LoginResponse>() {
			@Override
			public void success(LoginResponse goodsResponse, Response response) {
				// Success is decided by the body's code field, so a reply Retrofit accepts but
				// whose code is, say, 401 ends in the else branch with the server's message.
				if (goodsResponse.getCode() == 200) {
					listener.load(true, goodsResponse, "获取信息成功");
				} else {
					listener.load(false, null, goodsResponse.getMessage());
				}
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				// Network, conversion and HTTP errors all collapse into the same fixed text, and
				// the RetrofitError details are not passed on.
				listener.load(false, null, "获取信息失败");
			}
		});
	}

	/**
	 * Same mapping as getLoginInfo, but for registration with an SMS code, reporting through
	 * getRegisterListener.
	 */
	public static void getRegisterInfo(String mobile, String password,
			String code, final getRegisterListener listener) {
		PublicApi api = getHomeApi();
		api.getRegister(mobile, password, code, new Callback<LoginResponse>() {
			@Override
			public void success(LoginResponse goodsResponse, Response response) {
				if (goodsResponse.getCode() == 200) {
					listener.load(true, goodsResponse, "获取信息成功");
				} else {
					listener.load(false, null, goodsResponse.getMessage());
				}
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				listener.load(false, null, "获取信息失败");
			}
		});
	}

	/**
	 * Used by FindPassWordActivity.register, which passes the result of MD5Utils.md5 rather than
	 * the typed password.
	 */
	public static void forgetPwd(final String mobile, String password, String code, final getRegisterListener listener) {
		PublicApi api = getHomeApi();
		api.forgetpwd(mobile, password, code, new Callback<LoginResponse>() {
			@Override
			public void success(LoginResponse goodsResponse, Response response) {
				if (goodsResponse.getCode() == 200) {
					listener.load(true, goodsResponse, "获取信息成功");
				} else {
					listener.load(false, null, goodsResponse.getMessage());
				}
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				listener.load(false, null, "获取信息失败");
			}
		});
	}

	/**
	 * Logs in with mobile and verification code instead of a password.
	 */
	public static void getVerifylogin(String mobile, String code,
			final getRegisterListener listener) {
		PublicApi api = getHomeApi();
		api.verifylogin(mobile, code, new Callback<LoginResponse>() {
			@Override
			public void success(LoginResponse goodsResponse, Response response) {
				if (goodsResponse.getCode() == 200) {
					listener.load(true, goodsResponse, "获取信息成功");
				} else {
					listener.load(false, null, goodsResponse.getMessage());
				}
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				listener.load(false, null, "获取信息失败");
			}
		});
	}

	/**
	 * Asks the server to send a code, where type selects the purpose; FindPassWordActivity passes
	 * "forgotten".
	 */
	public static void getVerifyInfo(String mobile, String type,
			final getLoginListener listener) {
		PublicApi api = getHomeApi();
		api.getVerify(mobile, type, new Callback<LoginResponse>() {
			@Override
			public void success(LoginResponse goodsResponse, Response response) {
				if (goodsResponse.getCode() == 200) {
					listener.load(true, goodsResponse, "获取信息成功");
				} else {
					listener.load(false, null, goodsResponse.getMessage());
				}
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				listener.load(false, null, "获取信息失败");
			}
		});
	}

	/**
	 * Both listener interfaces declare the same single method, and info is null whenever isSuccess
	 * is false.
	 */
	public interface getLoginListener {
		public void load(boolean isSuccess, LoginResponse info, String mgs);
	}

	public interface getRegisterListener {
		public void load(boolean isSuccess, LoginResponse info, String mgs);
	}

}
