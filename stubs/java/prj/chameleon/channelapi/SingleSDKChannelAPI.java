// Stand-in for the Chameleon host framework: the base a single-SDK channel plug-in extends.
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public class SingleSDKChannelAPI {

    public static class SingleSDK {

        protected String mChannelId;
        protected IAccountActionListener accountActionListener;

        public SingleSDK() {
        }

        /** Lets the host set the channel id the plug-in reports. */
        public void setChannelId(String channelId) {
            this.mChannelId = channelId;
        }

        public void init(Activity activity, boolean isDebug, IDispatcherCb cb) {
        }

        public void login(Activity activity, IDispatcherCb cb, IAccountActionListener listener) {
            this.accountActionListener = listener;
        }

        public void logout(Activity activity, IDispatcherCb cb) {
        }

        public void charge(Activity activity, String orderId, String roleId, String roleName,
                String serverId, String currencyName, String payInfo, int rate, int realPayMoney,
                boolean allowUserChange, String notifyUrl, IDispatcherCb cb) {
        }

        public void buy(Activity activity, String orderId, String roleId, String roleName,
                String serverId, String productName, String productID, String payInfo,
                int productCount, int realPayMoney, String notifyUrl, IDispatcherCb cb) {
        }

        public void exit(Activity activity, IDispatcherCb cb) {
        }

        public void uploadUserData(Activity activity, JSONObject data) {
        }

        public void onStart(Activity activity) {
        }

        public void onRestart(Activity activity) {
        }

        public void onPause(Activity activity) {
        }

        public void onResume(Activity activity, IDispatcherCb cb) {
        }

        public void onStop(Activity activity) {
        }

        public void onDestroy(Activity activity) {
        }

        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        }

        public void onNewIntent(Activity activity, Intent intent) {
        }
    }
}
