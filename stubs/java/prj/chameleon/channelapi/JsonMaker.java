// Stand-in for the Chameleon host framework: builds the login response a plug-in reports.
package prj.chameleon.channelapi;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMaker {

    public static JSONObject makeLoginResponse(String uid, String name, String sessionID,
            String channel, boolean isGuest, String others) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", uid);
            obj.put("name", name);
            obj.put("token", sessionID);
            obj.put("channel", channel);
            obj.put("guest", isGuest);
            obj.put("others", others);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
