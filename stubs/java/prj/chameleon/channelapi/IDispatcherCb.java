// Stand-in for the Chameleon host framework: the callback a channel plug-in reports to.
package prj.chameleon.channelapi;

import org.json.JSONObject;

public interface IDispatcherCb {

    void onFinished(int retCode, JSONObject data);
}
