/*
 * Adapts the Youwan SDK, called through GameSdkHelper, to the chameleon SingleSDK channel
 * interface. The listener that init registers also receives later login, switch-account and logout
 * events. It reports them to the loginCb saved by the latest login() and to the inherited
 * accountActionListener. buy turns order data into a GameDomainPay. uploadUserData caches role and
 * VIP levels for payments and reports role creation and level-ups. Result codes are 0 for success,
 * 4 for failure and 25 for exit outcomes.
 */
package prj.chameleon.youwan;

import android.app.Activity;
import android.content.Intent;

import com.selvalin.sdk.common.util.Log;
import com.calvora.android.GameSdkHelper;
import com.calvora.android.domain.GameDomainPay;
import com.calvora.android.domain.GameDomainRole;
import com.calvora.android.listener.SdkExitListener;
import com.calvora.android.listener.SdkInitListener;
import com.calvora.android.listener.SdkPayListener;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.JsonMaker;
import prj.chameleon.channelapi.SingleSDKChannelAPI;
import prj.chameleon.channelapi.UserInfo;

public class YouwanChannelAPI extends SingleSDKChannelAPI.SingleSDK {
    /**
     * Callback from the latest login() that runs the SDK; login success, login failure and
     * switch-account results all go to it.
     */
    private IDispatcherCb loginCb;
    /**
     * Levels cached from uploadUserData and sent with every payment; until a report arrives,
     * payments carry VIP "0" and role level "1".
     */
    private String vipLevel = "0";
    private String roleLevel = "1";
    /**
     * Set by onSwitchAccount while it reports the logout, so that a login() made in response is
     * skipped once, because the switch reports its own login result.
     */
    private boolean isSwitch = false;
    
    @Override
    public void init(Activity activity, boolean isDebugModel, final IDispatcherCb cb) {
        Log.d("youwan init");
        // This one listener stays registered for the whole session, so its login and logout
        // methods fire long after init has returned.
        GameSdkHelper.initSDK(activity, "", new SdkInitListener() {
            @Override
            public void onInitSdk(boolean b) {
                Log.d("youwan onInitSdk, b = " + b);
                // Init success maps to code 0 and failure to code 4.
                if (b) {
                    cb.onFinished(0, null);
                }
                else {
                    cb.onFinished(4, null);
                }
            }

            @Override
            public void onLoginSuccess(String token, String msg) {
                Log.d("youwan onLoginSuccess, token = " + token + ", msg = " + msg);
                UserInfo userInfo = new UserInfo();
                // Only the session token comes from the SDK; uid and name are always these fixed
                // strings.
                userInfo.uid = "uid";
                userInfo.name = "name";
                userInfo.sessionID = token;
                // mChannelId is inherited from the superclass and tags the response with this
                // channel.
                JSONObject jsonObject = JsonMaker.makeLoginResponse(userInfo.uid, userInfo.name, userInfo.sessionID, mChannelId, false, "");
                loginCb.onFinished(0, jsonObject);
                Log.d("userInfo = " + userInfo.toString());

            }

            @Override
            public void onLoginFail(String msg) {
                Log.d("youwan onLoginFail, msg = " + msg);
                loginCb.onFinished(4, null);

            }

            @Override
            public void onSwitchAccount(String token, String msg) {
                Log.d("youwan onSwitchAccount, token = " + token + ", msg = " + msg);
                // The flag is set only around onAccountLogout, so a login() made in response is
                // skipped and a later one runs. The new token then goes through the earlier loginCb.
                isSwitch = true;
                accountActionListener.onAccountLogout();
                isSwitch = false;
                UserInfo userInfo = new UserInfo();
                userInfo.uid = "uid";
                userInfo.name = "name";
                userInfo.sessionID = token;
                JSONObject jsonObject = JsonMaker.makeLoginResponse(userInfo.uid, userInfo.name, userInfo.sessionID, mChannelId, false, "");
                loginCb.onFinished(0, jsonObject);
                Log.d("userInfo = " + userInfo.toString());
            }

            @Override
            public void onLogout() {
                Log.d("youwan onLogout");
                // An SDK-side logout is passed straight to the game's account listener.
                accountActionListener.onAccountLogout();
            }
        });
    }
    
    @Override
    public void login(Activity activity, IDispatcherCb cb, IAccountActionListener listener) {
        Log.d("youwan login");
        // Example: onSwitchAccount sets the flag and calls onAccountLogout, the game calls login()
        // from there, and this branch clears the flag and returns without replacing loginCb or
        // opening the SDK login.
        if (isSwitch) {
            isSwitch = false;
        }
        else {
            // Saved before the SDK login starts, so the listener's success or failure callback can
            // find it.
            loginCb = cb;
            super.login(activity, cb, listener);
            GameSdkHelper.login(activity);
        }
    }
    
    @Override
    public void logout(Activity activity, IDispatcherCb cb) {
        Log.d("youwan logout");
        GameSdkHelper.logout(activity);
    }

    @Override
    public void charge(Activity activity, String orderId, String roleId, String roleName, String serverId, String currencyName, String payInfo, int rate, int realPayMoney, boolean allowUserChange, final String notifyUrl, final IDispatcherCb cb) {
    }

    @Override
    public void buy(Activity activity, String orderId, String roleId, String roleName, String serverId, String productName, String productID, String payInfo, int productCount, int realPayMoney, String notifyUrl, final IDispatcherCb cb) {
        // orderId fills both attach and outTradeNo, realPayMoney is passed unchanged as total_fee,
        // and payInfo becomes paymentMeta; the levels are the ones cached by the last
        // uploadUserData.
        GameDomainPay gameDomainPay = new GameDomainPay();
        gameDomainPay.total_fee = realPayMoney;
        gameDomainPay.paymentId = productID;
        gameDomainPay.paymentMeta = payInfo;
        gameDomainPay.roleLevel = roleLevel;//角色等级,
        gameDomainPay.roleVipLevel = vipLevel;//角色vip等级,
        gameDomainPay.attach = orderId;//cp的产生支付账号时的支付ID,
        gameDomainPay.notifyUrl = notifyUrl;//订单交易完成回调
        gameDomainPay.outTradeNo = orderId;//订单号,
        GameSdkHelper.pay(activity, gameDomainPay, new SdkPayListener() {
            // Completion reports 0 and exit reports 4; paymentId and tradeNO are not passed on to
            // cb.
            @Override
            public void onPayComplete(String paymentId, String tradeNO) {
                Log.d("youwan onPayComplete");
                cb.onFinished(0, null);
            }

            @Override
            public void onPayExit(String paymentId, String tradeNO) {
                Log.d("youwan onPayExit");
                cb.onFinished(4, null);
            }
        });
    }

    @Override
    public void exit(final Activity activity, final IDispatcherCb cb) {
        // Both outcomes report code 25 and differ only in the content value: 32 after the exit is
        // confirmed, 33 when the player keeps playing.
        GameSdkHelper.exit(activity, new SdkExitListener() {
            @Override
            public void onExitSuccess() {
                Log.d("退出成功");
                try {
                    JSONObject cbJSon = new JSONObject();
                    cbJSon.put("msg", "退出游戏");
                    cbJSon.put("content", 32);
                    cbJSon.put("extra", "");
                    cb.onFinished(25, cbJSon);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onExitCanceled() {
                Log.d("取消退出，选择继续游戏");
                try {
                    JSONObject cbJSon = new JSONObject();
                    cbJSon.put("msg", "继续游戏");
                    cbJSon.put("content", 33);
                    cbJSon.put("extra", "");
                    cb.onFinished(25, cbJSon);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void uploadUserData(Activity context, JSONObject obj) {
        super.uploadUserData(context, obj);
        try {
            // Action 4 changes nothing. Any other action first refreshes the cached levels. Action
            // 1 then sends role type 2 and action 2 sends type 1, while other values only update
            // the cache.
            int action = obj.getInt("action");
            if (action == 4) {
                // 上传角色升级
            }else{
            // A missing key throws and skips the rest. For example, if roleLevel is absent,
            // vipLevel has already been updated but roleLevel keeps its old value and nothing is
            // sent.
            vipLevel = obj.getInt("vipLevel") + "";
            roleLevel = obj.getInt("roleLevel") + "";
            
            if (action == 1) {
                // 上传角色创建
                GameDomainRole data = new GameDomainRole();
                data.type = 2;
                data.serverId = obj.getString("serverID");// "": 区服编号,
                data.serverName = obj.getString("serverName");// "": 区服名
                data.roleId = obj.getString("roleID");// "": 玩家角色id
                data.roleName = obj.getString("roleName");// "": 玩家角色名
                data.roleLevel = obj.getInt("roleLevel") + "";// "":玩家角色等级
                data.roleVipLevel = obj.getInt("vipLevel") + "";// "": 玩家vip等级
                GameSdkHelper.setRoleInfo(context, data);
            } else if (action == 2) {
                // 上传角色升级
                GameDomainRole data = new GameDomainRole();
                data.type = 1;
                data.serverId = obj.getString("serverID");// "": 区服编号,
                data.serverName = obj.getString("serverName");// "": 区服名
                data.roleId = obj.getString("roleID");// "": 玩家角色id
                data.roleName = obj.getString("roleName");// "": 玩家角色名
                data.roleLevel = obj.getInt("roleLevel") + "";// "":玩家角色等级
                data.roleVipLevel = obj.getInt("vipLevel") + "";// "": 玩家vip等级
                GameSdkHelper.setRoleInfo(context, data);
            }
            }
        } catch (JSONException e) {
            // JSON errors are only printed, so no role report reaches the SDK for that call.
            e.printStackTrace();
        }
    }

    /**
     * Each lifecycle hook calls the superclass first and then the GameSdkHelper method with the
     * same name.
     */
    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        GameSdkHelper.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        GameSdkHelper.onRestart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        GameSdkHelper.onPause(activity);
    }

    @Override
    public void onResume(Activity activity, IDispatcherCb cb) {
        super.onResume(activity, cb);
        GameSdkHelper.onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        GameSdkHelper.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        GameSdkHelper.onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        GameSdkHelper.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        GameSdkHelper.onNewIntent(activity, intent);
    }
}
