// Stand-in for the vendor SDK's JSONCMDIO: a JSON IO-control command (command number, channel and
// optional parameters) that ChannelManagement sends after a NewRuleHeadData header.
package com.tutk.IOTC;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONCMDIO {

    private final int cmd;
    private final int channel;
    private final JSONObject param;

    public JSONCMDIO(int cmd, int channel) {
        this(cmd, channel, null);
    }

    public JSONCMDIO(int cmd, int channel, JSONObject param) {
        this.cmd = cmd;
        this.channel = channel;
        this.param = param;
    }

    public String getJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("cmdId", cmd);
            json.put("channel", channel);
            if (param != null) {
                json.put("param", param);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
