/*
 * Connects Lua game scripts to an Android SDK for login, payment, logout and role reporting, and
 * to a speech-recognition dialog. Results go back to Lua as comma-separated strings that start
 * with a numeric status. Lua calls the static methods with integer function handles. SDK work runs
 * on the activity's UI thread, and every call into Lua is posted to the GL thread through
 * Cocos2dxHelper.runOnGLThread. All state lives in static fields: setActivity must run first,
 * because most methods dereference mainActivity or mSVProgressHUD. The handles stored by sdkLogin,
 * pay and loginOut are consumed later by the event handler that sdkInit registers.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.cgamex.usdk.api.CGamexSDK;
import com.cgamex.usdk.api.GameInfo;
import com.cgamex.usdk.api.IEventHandler;
import com.cgamex.usdk.api.PayParams;
import com.cgamex.usdk.api.SDKConfig;
import com.cgamex.usdk.api.UserInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.MemoryUtil;
import org.json.JSONObject;

public class LuaJavaBridge {
	private static final String TAG = "SANGUO_CGamexSDK";
	public static Activity mainActivity;
	public static SVProgressHUD mSVProgressHUD;

	/**
	 * Starts as true and is overwritten by the return value of the SDK init call each time sdkInit
	 * runs.
	 */
	public static boolean isInitSuccess = true;
	public static boolean loginEnter = false;
	public static boolean isDirectLoginSuccess = false;
	/**
	 * Read only by luaCheckDirectLogin, which expects the keys "userid" and "ticket".
	 */
	public static Map<String, String> loginData = null;

	public static int directLoginCode = -1;
	public static String directLoginMessage = "";
	/**
	 * Checked first by the delayed task in directLoginSuccess; it is set back to null on the GL
	 * thread once Lua has been told.
	 */
	public static Map<String, String> directLoginData = null;

	public static boolean isOnPause = false;
	public static boolean isDirectLogout = false;
	public static boolean isAccountChange = false;

	public static int loginCallbackFunc = -1;
	public static int loginCallbackFuncPay = -1;
	/**
	 * Keeps the handle of a payment that succeeded, since the success branch does not release it;
	 * -1 means no handle is kept.
	 */
	public static int loginCallbackFuncPayBak = -1;
	public static int loginCallbackFuncZX = -1;

	public static JSONObject openIdResult = null;

	/**
	 * Calling this again replaces both the activity and the progress HUD, which is bound to the
	 * new activity.
	 */
	public static void setActivity(Activity act) {
		mainActivity = act;
		mSVProgressHUD = new SVProgressHUD(mainActivity);
	}

	public static void initSuccess() {
	}

	// init SDK
	public static void sdkInit(final int callbackFuncId) {
        /*初始化参数*/
        SDKConfig sdkConfig = new SDKConfig();
        sdkConfig.setAppId(0L);
        sdkConfig.setAppKey("YOUR_APP_KEY");
        sdkConfig.setOrientation(0);
        /*初始化SDK*/
        boolean init = CGamexSDK.init(sdkConfig, new IEventHandler() {
            @Override
            public void handleEvent(int eventCode, Bundle extras) {
                switch (eventCode) {
                case 17:
                    /*登录成功的回调，保存用户信息*/
                    UserInfo userInfo = (UserInfo)extras.getSerializable("key_user");
                    // Stored in the static userId and token fields so the runnable can build a
                    // message such as "0,登录成功,123,abc" for user 123 with token abc.
                    userId = userInfo.getUserId();
                    token = userInfo.getToken();
                    Log.d(TAG, "登录成功. userid=" + userId);
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(loginCallbackFunc, "0,登录成功," + userId + "," + token);
                            // Released right after its single call, so each sdkLogin handle
                            // answers once.
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(loginCallbackFunc);
                        }
                    });
                    break;
                case 18:
                    /*登录失败的回调*/
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(loginCallbackFunc, "-1,登录失败");
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(loginCallbackFunc);
                        }
                    });
                    break;
                case 20:
                    /*支付成功*/
                    String orderid = extras.getString("key_out_order_id");
                    Log.d(TAG, "支付成功，orderid=" + orderid);
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                        	// Any handle kept from an earlier successful payment is freed first.
                        	// The current handle is then stored instead of released, so it stays
                        	// valid until the next payment result. For example, if payment A
                        	// succeeds, Bak becomes A; if payment B then fails, A is released, B
                        	// is called with "-1,支付失败" and B is released.
                        	if(loginCallbackFuncPayBak!=-1){
                        		Cocos2dxLuaJavaBridge.releaseLuaFunction(loginCallbackFuncPayBak);
                        		loginCallbackFuncPayBak=-1;
                        	}
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(loginCallbackFuncPay, "0,支付成功");
                            loginCallbackFuncPayBak=loginCallbackFuncPay;
                        }
                    });
                    break;
                case 21:
                    /*支付失败*/
                    String errorMsg = extras.getString("key_msg");
                    Log.d(TAG, "支付失败，errorMsg=" + errorMsg);
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                        	if(loginCallbackFuncPayBak!=-1){
                        		Cocos2dxLuaJavaBridge.releaseLuaFunction(loginCallbackFuncPayBak);
                        		loginCallbackFuncPayBak=-1;
                        	}
                            // Failure and cancel release the current handle at once; only success
                            // keeps it.
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(loginCallbackFuncPay, "-1,支付失败");
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(loginCallbackFuncPay);
                        }
                    });
                    break;
                case 22:
                    /*支付取消*/
                	Log.d(TAG, "支付取消");
                	Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                        	if(loginCallbackFuncPayBak!=-1){
                        		Cocos2dxLuaJavaBridge.releaseLuaFunction(loginCallbackFuncPayBak);
                        		loginCallbackFuncPayBak=-1;
                        	}
                            // Cancel reports status -10 so Lua can tell it apart from failure
                            // (-1).
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(loginCallbackFuncPay, "-10,支付取消");
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(loginCallbackFuncPay);
                        }
                    });
                    break;
                case 23:
                	/*注销账号*/
                	Log.d(TAG, "注销账号");
                	Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // The handle comes from loginOut, which stores it before asking the
                            // SDK to log out.
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(loginCallbackFuncZX, "0,注销成功");
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(loginCallbackFuncZX);
                        }
                    });
                	break;
                default:
                    break;
                }
            }
        });
        Log.d(TAG, "sdk init="+init);
		isInitSuccess = init;
		int code;
		String msg;
		// Lua gets "0,..." or "-1,..." based on isInitSuccess, which holds what CGamexSDK.init
		// returned.
		if (isInitSuccess) {
			code = 0;
			msg = "初设化成功";
		} else {
			reInitSDK();
			code = -1;
			msg = "游戏初始化失败，请检查网络是否正常!";
		}
        
		// The init result is delivered once on the GL thread and the handle is then released.
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				System.out.print("lua2java init success Cocos2dxLuaJavaBridge callLuaFunctionWithString");
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
						callbackFuncId, code + "," + msg);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(callbackFuncId);
			}
		});
	}

	// check SDK直接登录
	public static void luaCheckDirectLogin(final int callback) {
		// The flag is cleared before loginData is checked. If loginData is null, or no direct login
		// happened, the callback is released without being invoked.
		if (isDirectLoginSuccess) {
			isDirectLoginSuccess = false;
			if (loginData != null) {
				final String userid = loginData.get("userid");
				final String ticket = loginData.get("ticket");
				Cocos2dxHelper.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						System.out.print("lua2java luaCheckDirectLogin luaCheckDirectLogin luaCheckDirectLogin");
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback,
								ticket + "," + userid);
						Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
					}

				});
				return;
			}
		}
		// Both the no-direct-login case and the null loginData case end here, which frees the Lua
		// function so its reference is not held.
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
			}
		});
	}

	// sdk login
	public static void sdkLogin(final int callbackFuncId) {
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The handle is stored inside the UI runnable before the login call, so the login
				// event handler finds it in loginCallbackFunc.
				loginCallbackFunc = callbackFuncId;
                CGamexSDK.login(mainActivity);
			}

		});
	}

	public static void reInitSDK() {
	}

	// sdk login out
	public static void loginOut(final int callbackFuncId) {
		mainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Stored before the logout call so the logout event reads this handle.
				loginCallbackFuncZX=callbackFuncId;
				CGamexSDK.logout(mainActivity);
			}

		});
	}

	/**
	 * Calls the Lua global sdkLogout by name, so there is no handle to release.
	 */
	public static void directLogout() {
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				System.out.print("lua2java directLogout directLogout directLogout");
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("sdkLogout",
						"directLogout");
			}

		});
	}

	// SDK直接登录成功，延迟通知lua
	public static void directLoginSuccess(final int code, final String message,
			final Map<String, String> data) {
		// A one-shot Timer delays the decision by 1000 ms. The branch is chosen from the static
		// state at the time the timer fires, not at the time of this call. The order is
		// directLoginData first, then isDirectLogout, then isAccountChange with the passed data.
		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				// The timer runs this task once, so its thread ends after it.
				timer.cancel();
				if (directLoginData != null) {
					final String userid = directLoginData.get("userid");
					final String ticket = directLoginData.get("ticket");
						System.out.print("lua2java login success EVENT_ACCOUNT_CHANGED EVENT_ACCOUNT_CHANGED ");
						Cocos2dxHelper.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								System.out.print("lua2java login success EVENT_ACCOUNT_CHANGED EVENT_ACCOUNT_CHANGED ");
								Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
										"sdkLoginSucess", ticket + "," + userid);
								// Resetting here, on the GL thread after the Lua call, keeps a
								// later timer from sending the same login again.
								directLoginCode = -1;
								directLoginData = null;
							}
						});
				} else if (isDirectLogout) {
					isDirectLogout = false;
					// 判断用户注销
					Cocos2dxHelper.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							System.out.print("lua2java directLogout directLogout directLogout");
							Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
									"sdkLogout", "directLogout");
						}

					});
				} else {
					// 接收到ACCOUNT_CHANGE这个回调之后，call sdkLoginSucess lua function
					if (isAccountChange) {
						// A code of -2 sends nothing to Lua, even when an account change is
						// pending.
						if (code == -2) {
							// do nothing
						} else {
							System.out.print("直接登录成功");
							// data is dereferenced without a null check on this path.
							final String userid = data.get("userid");
							final String ticket = data.get("ticket");
							Cocos2dxHelper.runOnGLThread(new Runnable() {
								@Override
								public void run() {
									System.out.print("call sdkLoginSucess lua function");
									Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
											"sdkLoginSucess", ticket + "," + userid);
								}
							});
						}
					}
				}
			}
		};
		Log.d("dragon_app", "准备延迟发送登录成功的消息");
		timer.schedule(task, 1000);
	}

	// sdk pay
	public static void pay(final String orderId, final String areaId,
			final String productId, final String extend, final String money, final int callbackFuncId) {
		System.out.println("orderId = " + orderId + " areaId = " + areaId + " productId = "
                           + productId + "extend = " + extend);
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
                // The handle is stored before the pay call so the payment events can find it.
                loginCallbackFuncPay=callbackFuncId;
                PayParams payParams = new PayParams();
                //购买道具的唯一标识
                String orderid = UUID.randomUUID().toString();
                Log.d(TAG, "生成订单号，orderid="+orderid);
                
                // money must be a plain integer string; Integer.parseInt throws
                // NumberFormatException for a value such as "6.00", and here that happens on the
                // UI thread.
                payParams.setPrice(Integer.parseInt(money)); // 订单金额
                payParams.setOrderId(orderid); //订单唯一标识
                // Role data comes from AppActivity.gameInfo, which setRoleInfo assigns, so that
                // method needs to have run before pay.
                payParams.setRoleId(AppActivity.gameInfo.getRoleId()); //角色id
                payParams.setRoleName(AppActivity.gameInfo.getRoldName());
                payParams.setExt1(extend);
                payParams.setExt2(orderId);
                payParams.setServerId(areaId);
                CGamexSDK.pay(mainActivity, payParams);
			}
		});
	}

	public static void setLoginArea(String areaId, String roleName,
			String extendInfo) {
		System.out.println("areaId = " + areaId + " roleName = " + roleName + " extendInfo = " + extendInfo);
		// Any Lua exception saved by reportLuaException is logged and removed before the memory
		// check.
		uploadLuaException();
		// check内存
		long totalMemory = MemoryUtil.getTotalMemoryNum();
		// Without braces, only the post to Lua depends on this test. Lua's androidCheckMemory
		// receives "low" when MemoryUtil reports under 1024; nothing is sent otherwise.
		if (totalMemory < 1024)
			Cocos2dxHelper.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
							"androidCheckMemory", "low");
				}

			});
	}

    /**
     * Filled by the login event in sdkInit and used only to build the login success message.
     */
    static String userId = "";
    static String token = "";
	public static void setRoleInfo(final String areaId,
			final String areaName, final String roleId, final String roleName,
			final String level, final String extendInfo) {
        Log.d(TAG, "发送觉得信息. roleId="+roleId+", roleName="+roleName+", level="+level+", areaId="+areaId+", areaName="+areaName);

        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    //游戏信息
                    GameInfo gameInfo = new GameInfo();
                    gameInfo.setRoleId(roleId);
                    gameInfo.setRoldName(roleName);
                    gameInfo.setRoleLevel(level);
                    gameInfo.setServerId(areaId);
                    gameInfo.setServerName(areaName);
                    // gameInfo is assigned before the submit call, so pay can use it even if the
                    // submit throws. The empty catch swallows any such exception without a sign.
                    AppActivity.gameInfo = gameInfo;
                    CGamexSDK.submitGameInfo(gameInfo);
                } catch (Exception ex) {
                }
            }
        });
	}

	// 显示正在加载
	public static void showProgressBar() {
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
                // The mask type None shows the HUD without a mask.
                mSVProgressHUD.showWithMaskType(SVProgressHUD.SVProgressHUDMaskType.None);
			}
		});
	}

	// 隐藏正在加载
	public static void hideProgressBar() {
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
                mSVProgressHUD.dismiss();
			}
		});
	}

	public static void reportLuaException(String luaException) {
		Log.d("dragon_app", "reportLuaException~~~~~~~~~~~ luaException = " + luaException);
		// This is the same path that uploadLuaException reads and deletes.
		File file = new File(mainActivity.getFilesDir().getAbsolutePath()+"/luaexception");
		Log.d("dragon_app", "reportLuaException file path = " + file);
		try {
			file.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		FileOutputStream out;
		try {
			// A FileOutputStream that is not in append mode overwrites the file, so only the
			// latest reported exception is kept.
			out = new FileOutputStream(file);
			out.write(luaException.getBytes());
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void uploadLuaException() {
		File file = new File(mainActivity.getFilesDir().getAbsolutePath()+"/luaexception");
		Log.d("dragon_app", "uploadLuaException file path = " + file);
		if (file.exists()) {
			StringBuilder sb = new StringBuilder("");
			BufferedReader reader = null;
			try {
				System.out.println("以行为单位读取文件内容，一次读一整行：");
				reader = new BufferedReader(new FileReader(file));
				String tempString = null;
				int line = 1;
				// 一次读入一行，直到读入null为文件结束
				while ((tempString = reader.readLine()) != null) {
					// 显示行号
					System.out.println("line " + line + ": " + tempString);
					sb.append(tempString);
					line++;
				}
				reader.close();
				// The file is deleted only after a full read, so a read that fails keeps it for
				// the next setLoginArea call.
				file.delete();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e1) {
					}
				}
			}
			// The collected text is placed in the file-name slot of a single StackTraceElement,
			// with line number 10, so Log.e prints it as part of a stack trace. This runs even
			// after a failed read, using whatever was read, possibly an empty string.
			Throwable luaex = new Throwable();
			StackTraceElement[] elements = new StackTraceElement[1];
			elements[0] = new StackTraceElement("exception", "exception", sb.toString(), 10);
			luaex.setStackTrace(elements);
			Log.e("dragon_app", "uploadLuaException", luaex);
		}
	}

	// 语音识别
	static String recognition_result = "";
	public static void showVoiceRecognizer() {
		// Background music is paused here and resumed when the dialog closes, whatever its result.
		Cocos2dxHelper.pauseBackgroundMusic();

		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Bundle params = new Bundle();

				params.putString("open_api_key", "YOUR_API_KEY");
				params.putString("open_secret_key", "YOUR_SECRET_KEY");

				BaiduASRDigitalDialog mDialog = new BaiduASRDigitalDialog(mainActivity, params);

				mDialog.setDialogRecognitionListener(new DialogRecognitionListener() {

					@Override
					public void onResults(Bundle results) {
						// Only the first candidate is used; null or empty results send nothing to
						// Lua.
						ArrayList<String> rs = results != null ? results
								.getStringArrayList("results_recognition")
								: null;
						if (rs != null && rs.size() > 0) {
							// Kept in a static field that the GL runnable reads later, so a newer
							// result could replace it before the runnable runs.
							recognition_result = rs.get(0);
							System.out.println("识别结果: " + recognition_result);
							// Music is resumed here and again on dismiss; the second resume comes
							// after the first.
							Cocos2dxHelper.resumeBackgroundMusic();
							Cocos2dxHelper.runOnGLThread(new Runnable() {
								@Override
								public void run() {
									System.out.print("call getVoiceChanceText getVoiceChanceText lua function");
									Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("getVoiceChanceText",
											recognition_result);
								}
							});
						}
					}
				});
				mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						Cocos2dxHelper.resumeBackgroundMusic();
					}
				});
				mDialog.show();
			}
		});
	}
}
