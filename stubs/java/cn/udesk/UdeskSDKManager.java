// Stand-in for the Udesk customer-service SDK: keeps the user the app names and, instead of the
// vendor's chat screen, shows a plain dialog that names the conversation it would open.
package cn.udesk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class UdeskSDKManager {
    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();

    private String sdkToken;
    private Map<String, String> userInfo = new HashMap<>();

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public void setUserInfo(Context context, String sdkToken, Map<String, String> info) {
        this.sdkToken = sdkToken;
        this.userInfo = info == null ? new HashMap<String, String>() : new HashMap<>(info);
    }

    public void showRobotOrConversation(Context context) {
        String user = userInfo.get("cellphone");
        String text = "客服会话：" + (user == null || user.isEmpty() ? sdkToken : user);
        if (context instanceof Activity) {
            new AlertDialog.Builder(context).setTitle("在线客服").setMessage(text)
                    .setPositiveButton(android.R.string.ok, null).show();
        } else {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
